/*
 * Builds one toggle item for each place in layer 0, a PlaceList, labelled with the buddy's name
 * and set from its enabled flag. Each item carries tags, the last set being the Buddy itself. If
 * the layer is missing, the menu stays empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PlacesMenu extends Menu
	{
	int selectedIndex4 = 0;

	public PlacesMenu()
		{
		super(Translations.getTranslation(Translations.textIndex38),new GeoPoint(screenWidth+20,45));
		this.buildItems();
		}


	private void buildItems()
		{
		// Clearing first means a rebuild never duplicates items.
		this.clearItems();

		PlaceList layer = (PlaceList) appContext.getLayer(0);
		if ( layer == null )
			{
			return;
			}
		for (int i = 0; i < layer.places.size(); i++)
			{
			Buddy buddy = (Buddy) layer.places.elementAt(i);

			InfoBubble item = new ToggleItem3(buddy.name,buddy.enabled);
			item.setTag(buddy.index);
			item.setTag(buddy);
			this.addItem(item);
			}
		markItemsHidden();
		}


	public void paintChild(MapObject tree,int elapsedTime,Graphics g)
		{
		super.paintChild(tree,elapsedTime,g);
		}
	}
