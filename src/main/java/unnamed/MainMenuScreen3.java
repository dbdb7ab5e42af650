/*
 * Search menu holding the address field, the region toggles and the suggestion gauge; search
 * starts geocoding on a background thread, records the query in recent searches and closes the
 * menus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MainMenuScreen3 extends Menu
{
    MultiTapField mainForm = null;

    public MainMenuScreen3()
    {
        super(Translations.getTranslation(Translations.textIndex17), new GeoPoint(viewWidth, 45.0));
        buildScreen();
    }

    public void openMenu()
    {
        super.openMenu();
    }

    // geocodes the address in the chosen region (1 Google, 0 Australia); the map goes to it
    public void search(String text)
    {
        if (searchRegion[0] == 1)
            new Thread(new GoogleGeocodeTask(text, appContext.mapView.center)).start();
        else
            new Thread(new GeocodeParser(text)).start();
        ((RecentSearches) MapCanvas.getLayer(7)).addItem(text);
        closeAll();
    }

    private void buildScreen()
    {
        // When romanNames is false a text item replaces the address field, so mainForm stays null
        // and only the first region toggle is added.
        if (romanNames)
        {
            mainForm = new AddressEditItem(this, Translations.getTranslation(Translations.textIndex18), 0);
            addItem(mainForm);
        }
        else
        {
            addItem(new InfoTextItem(this, Translations.getTranslation(Translations.textIndex26), Translations.getTranslation(Translations.textIndex109)));
        }
        addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex19), searchRegion, 1));
        if (romanNames)
        {
            addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex20), searchRegion, 0));
            addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex21), "", new GeoPoint(0.0, 10.0), suggestionCount));
        }
        markItemsHidden();

    }

    public void paintChild(MapView mapView, int width, Graphics g)
    {
        super.paintChild(mapView, width, g);
    }
}
