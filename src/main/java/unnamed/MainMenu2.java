package unnamed;

public class MainMenu2 extends Menu {
	public MainMenu2() {
		super(Translations.getTranslation(Translations.textIndex55), new GeoPoint(viewWidth + 20, 45));
		buildItems();
	}
	
	private void buildItems() {
		addItem(new OpenScreenCommand(this, Translations.getTranslation(Translations.textIndex56)));
		// This option starts checked while showSetupPrompt[0] is false, the inverse of the stored
		// value.
		addItem(new ToggleItemScreen(this, Translations.getTranslation(Translations.textIndex57), !showSetupPrompt[0]));
		addItem(new OptionItem(this, Translations.getTranslation(Translations.textIndex58), offlineMode));
		addItem(new ToggleCommand(this, Translations.getTranslation(Translations.textIndex59)));
		addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex60), pythonEnabled));
		addItem(new ScreenItemCommand(this, Translations.getTranslation(Translations.textIndex61), "", 
							new GeoPoint(6, 200), tileCacheSize, true));
		addItem(new ScreenSelectCommand(this, Translations.getTranslation(Translations.textIndex62), "", 
							new GeoPoint(1, 20), maxTiles, true));
		// Items are built from the setting values current at construction, in this order, and then
		// marked hidden.
		markItemsHidden();
	}
}
