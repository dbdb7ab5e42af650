/*
 * Help menu placed at viewWidth + 20 with a single OpenUrlCommand entry; markItemsHidden is called
 * once that entry is added.
 */
package unnamed;

public class HelpScreen extends Menu {

    public HelpScreen() {
        super(Translations.getTranslation(Translations.textIndex85), new GeoPoint(viewWidth + 20, 45D));
        buildItems();
    }

    private void buildItems() {
        addItem(new OpenUrlCommand(this, Translations.getTranslation(Translations.textIndex85)));
        markItemsHidden();
    }
}
