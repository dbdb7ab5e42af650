package unnamed;

// map type: one radio item per tile provider (the value set into mapFlags[0])
public class ToggleGroup extends Menu
{
	/**
	 * names[i] pairs with types[i]; the loop runs over types, so names must be at least as long
	 * and in the same order.
	 */
	static final String[] names = { "TerraPages", "Google Maps", "OpenStreetMap", "Bing Maps", "Bing Hybrid", "Google Hybrid", "Google Terrain", "Google Satellite" };
	static final int[] types = { 1, 2, 4, 5, 6, 7, 8, 9 };

	public ToggleGroup()
	{
		super(Translations.getTranslation(Translations.textIndex3), new GeoPoint(viewWidth + 20, 45.0));
		for (int i = 0; i < types.length; i++)
			addItem(new ToggleItem(this, names[i], mapFlags, types[i]));
		markItemsHidden();
	}

	public void refresh()
	{
		refreshItems();
	}
}
