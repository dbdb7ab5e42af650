package unnamed;

import javax.microedition.lcdui.Graphics;

public class ListMenu extends Menu {
    int itemCount;

    public ListMenu() {
        super(Translations.getTranslation(Translations.textIndex76), new GeoPoint(viewWidth + 20, 45.0));
        itemCount = 0;
        loadItems();
    }


    private void loadItems() {
        clearItems();

        // Only layer 2 is read, and it must be a PlaceList; with no layer the menu is left empty.
        PlaceList serviceList = (PlaceList) MapCanvas.getLayer(2);
        if (serviceList == null) {
            return;
        }

        for (int i = 0; i < serviceList.places.size(); i++) {
            Buddy s = (Buddy) serviceList.places.elementAt(i);

            // The entry named "hprice" is never listed as a menu item.
            if (s.name.equals("hprice")) {
                continue;
            }

            InfoBubble ib = new ActionItem(this, s.name, s.enabled);
            ib.setIcon(s.image);
            ib.setTag(s);
            addItem(ib);
        }
        // Items start hidden; positionItem clears the flag when openMenu slides them in.
        markItemsHidden();
    }


    public void paintChild(MapObject o, int elapsed, Graphics g) {
        super.paintChild(o, elapsed, g);
    }


}
