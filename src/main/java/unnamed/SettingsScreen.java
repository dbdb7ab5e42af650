/*
 * Builds the settings menu as a fixed, ordered list of command items with translated labels.
 * Several items are bound to shared settings: one to autoSendPosition, one to terrainOn, and one
 * to refreshInterval, given a range point of 3 and 10000 and its own unit label. The item list is
 * built once, in the constructor.
 */
package unnamed;

public class SettingsScreen extends Menu {

	public SettingsScreen() {
		super(Translations.getTranslation(Translations.textIndex111),new GeoPoint(screenWidth+20,45));
		buildItems();
	}

	private void buildItems() {
		addItem(new NamedRequestTask(this, Translations.getTranslation(Translations.textIndex136)));
		addItem(new InfoMenuCommand(this, Translations.getTranslation(Translations.textIndex14), autoSendPosition));
		addItem(new CommitCommand(this, Translations.getTranslation(Translations.textIndex78)));
		addItem(new ListCommand(this, Translations.getTranslation(Translations.textIndex11), Translations.getTranslation(Translations.textIndex13) , new GeoPoint(3,10000), refreshInterval, false));
		addItem(new SettingsToggleCommand(this, Translations.getTranslation(Translations.textIndex10), terrainOn));
		addItem(new OpenSettingsCommand(this, Translations.getTranslation(Translations.textIndex114)));
		addItem(new ContinueCommand(this, Translations.getTranslation(Translations.textIndex115)));
		addItem(new IgnoreCommand(this, Translations.getTranslation(Translations.textIndex112)));
		addItem(new DismissCommand(this, Translations.getTranslation(Translations.textIndex113)));
		addItem(new ReturnToMapCommand2(this, Translations.getTranslation(Translations.textIndex108)));
		markItemsHidden();
	}

}
