package unnamed;

public class MainMenuScreen extends Menu {

	public MainMenuScreen() {
		super(Translations.getTranslation(Translations.textIndex5),new GeoPoint(screenWidth+20,45));
		buildItems();
	}

	private void buildItems() {
		addItem(new ToggleMenuCommand(this, Translations.getTranslation(Translations.textIndex9), mainToggleState));
		addItem(new SettingsMenuCommand(this, Translations.getTranslation(Translations.textIndex111)));
		addItem(new ExtraMenuCommand(this, Translations.getTranslation(Translations.textIndex142)));
		addItem(new OptionsMenuCommand(this, Translations.getTranslation(Translations.textIndex12)));	
		if (osmTracesEnabled) {
			addItem(new ShowAsScreenCommand(this, "'Open Street Maps' Traces"));	
		}
		addItem(new ShowQScreenCommand(this, Translations.getTranslation(Translations.textIndex141)));
		markItemsHidden();
	}

}
