/*
 * Builds the main menu as a fixed list of command items with translated labels, the first bound to
 * the shared gpsEnabled state.
 */
package unnamed;

public class MainMenuScreen extends Menu {

	public MainMenuScreen() {
		super(Translations.getTranslation(Translations.textIndex5),new GeoPoint(screenWidth+20,45));
		buildItems();
	}

	private void buildItems() {
		addItem(new ToggleItem4(this, Translations.getTranslation(Translations.textIndex9), gpsEnabled));
		addItem(new OpenBgCommand(this, Translations.getTranslation(Translations.textIndex111)));
		addItem(new OpenAlCommand(this, Translations.getTranslation(Translations.textIndex142)));
		addItem(new StartTaskCommand(this, Translations.getTranslation(Translations.textIndex12)));	
		// The flag is read once during construction, so changing it later does not add or remove
		// the trace item.
		if (osmTracesEnabled) {
			addItem(new ShowTraceMenuCommand(this, "'Open Street Maps' Traces"));	
		}
		addItem(new ShowMokConverterCommand(this, Translations.getTranslation(Translations.textIndex141)));
		markItemsHidden();
	}

}
