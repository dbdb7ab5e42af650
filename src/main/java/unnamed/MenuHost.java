package unnamed;

// the result categories of the search layers, each opening its paged result list
public class MenuHost extends Menu
{
	public MenuHost()
	{
		super(Translations.getTranslation(Translations.textIndex48), new GeoPoint(viewWidth + 20, 45));
		// l is the position in this array, so l == 2 means layer 4 and l == 3 layer 8.
		int[] layers = { 0, 1, 4, 8 };
		for (int l = 0; l < layers.length; l++)
		{
			PlaceList list = (PlaceList) MapCanvas.getLayer(layers[l]);
			// Missing layers are skipped, and so are empty categories below.
			for (int i = 0; list != null && i < list.places.size(); i++)
			{
				Buddy b = (Buddy) list.places.elementAt(i);
				if (b.getCount() == 0)
					continue;
				InfoBubble item = l == 0 ? new OpenResultsCommand(this, b.name) : l == 1 ? new OpenListCommand(this, b.name)
						: l == 2 ? new OpenDetailCommand(this, b.name) : new OpenMapCommand(this, b.name);
				item.setIcon(b.image);
				item.setTag(b);
				addItem(item);
			}
		}
		addItem(new ShowMenuCommand2(this, Translations.getTranslation(Translations.textIndex94)));
		markItemsHidden();
	}
}
