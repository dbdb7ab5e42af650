/*
 * Builds a menu with one toggle item for each place in map layer 1, each showing the place's name
 * and image, bound to its enabled state and tagged with the place itself. If that layer is absent,
 * the menu stays empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ListScreen extends Menu {

	int count = 0;
	
	public ListScreen() {
		super(Translations.getTranslation(Translations.textIndex37),new GeoPoint(screenWidth+20,45)); 
		buildItems();
	}

	private void buildItems() {
		
		clearItems();
		
		//get the compass layer
		PlaceList cl = (PlaceList)MapCanvas.getLayer(1);
		if ( cl == null )
			return;
		
		//create a toggle item for each buddy in the compass layer
		for ( int i = 0; i < cl.places.size(); i++){
			Buddy b = (Buddy)cl.places.elementAt(i);
			InfoBubble item = new BuddyToggleItem(this,b.name,b.enabled);
			item.setIcon(b.image);
			item.setTag(b);
			addItem(item);
		}
		markItemsHidden();
	}
	
	public void paintChild(MapObject mo, int elapsed, Graphics g) {
		super.paintChild(mo, elapsed, g);
	}
}
