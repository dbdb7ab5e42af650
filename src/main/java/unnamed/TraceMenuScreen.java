/*
 * Builds the trace menu with a fixed title and five command items in order, mixing fixed English
 * labels with translated ones.
 */
package unnamed;

public class TraceMenuScreen extends Menu {

	public TraceMenuScreen() {
		super("OSM Trace",new GeoPoint(screenWidth+20,45));
		buildItems();
	}

	private void buildItems() {
		addItem(new GpsItem(this, "Start Trace"));
		addItem(new ConnectItem(this, Translations.getTranslation(Translations.textIndex78)));
		addItem(new ProfileItem(this, "View Saved Traces"));
		addItem(new ErrorCheckItem(this, "Save Trace"));
		addItem(new ReviewItem(this, Translations.getTranslation(Translations.textIndex112)));
		markItemsHidden();
	}
}
