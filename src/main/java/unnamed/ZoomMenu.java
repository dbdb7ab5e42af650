package unnamed;

// the saved places, and the screen to enter an address
public class ZoomMenu extends Menu
{
	public ZoomMenu()
	{
		super(Translations.getTranslation(Translations.textIndex2), new GeoPoint(viewWidth + 20, 45));
		addItem(new ImportCommand(this, Translations.getTranslation(Translations.textIndex16)));
		EntryList places = (EntryList) MapCanvas.getLayer(5);
		// A null layer leaves only the import item; each place's value rides along as the item's
		// tag.
		for (int i = 0; places != null && i < places.getCount(); i++)
		{
			InfoBubble item = new LocationCommand(this, places.getName(i));
			item.setTag(places.getValue(i));
			addItem(item);
		}
		markItemsHidden();
	}

	// looks the address up near origin; the map goes to the result
	public void select(String query, GeoPoint origin)
	{
		// The lookup runs on its own thread, so select returns at once.
		new Thread(new GoogleGeocodeTask(query, origin)).start();
	}
}
