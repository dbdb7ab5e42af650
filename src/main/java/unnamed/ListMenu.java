package unnamed;

import javax.microedition.lcdui.Graphics;

public class ListMenu extends Menu {
    int itemCount;

    public ListMenu() {
        super(Translations.getTranslation(Translations.nearbyShops), new GeoPoint(scrollX + 20, 45.0));
        itemCount = 0;
        loadItems();
    }


    private void loadItems() {
        clearItems();

        ItemList serviceList = (ItemList) MapCanvas.getLayer(2);
        if (serviceList == null) {
            return;
        }

        for (int i = 0; i < serviceList.items.size(); i++) {
            Buddy s = (Buddy) serviceList.items.elementAt(i);

            if (s.key.equals("hprice")) {
                continue;
            }

            InfoBubble ib = new ActionItem(this, s.label, s.price);
            ib.setIcon(s.icon);
            ib.setTag(s);
            addItem(ib);
        }
        markItemsHidden();
    }


    public void paintChild(MapObject o, int clipW, Graphics g) {
        super.paintChild(o, clipW, g);
    }


}
