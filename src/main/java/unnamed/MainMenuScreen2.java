/*
 * Menu placed at viewWidth that holds four commands: HelpMenuCommand, SettingsMenuCommand,
 * MainMenuCommand and OpenScreenCommand2. They are added in that order with translated labels, and
 * markItemsHidden is called after the last one is added.
 */
package unnamed;

public class MainMenuScreen2 extends Menu {

    public MainMenuScreen2() {
        super(Translations.getTranslation(Translations.textIndex1), new GeoPoint(viewWidth, 45D));
        buildItems();
    }

    private void buildItems() {
        addItem(new HelpMenuCommand(this, Translations.getTranslation(Translations.textIndex17)));
        addItem(new SettingsMenuCommand(this, Translations.getTranslation(Translations.textIndex46)));
        addItem(new MainMenuCommand(this, Translations.getTranslation(Translations.textIndex22)));
        addItem(new OpenScreenCommand2(this, Translations.getTranslation(Translations.textIndex48)));
        markItemsHidden();
    }
}
