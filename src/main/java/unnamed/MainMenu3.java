/*
 * Builds the map settings menu: offline maps, GPS, toggles for the shared settings gpsEnabled,
 * terrainOn and autoSendPosition, and a map layer item using refreshInterval.
 */
package unnamed;

// map and other settings
public class MainMenu3 extends Menu {

    public MainMenu3() {
        super(Translations.getTranslation(Translations.textIndex77), new GeoPoint(screenWidth + 20, 45));
        buildItems();
    }

    private void buildItems() {
            // Items appear in the order added, and all are marked hidden at the end.
            addItem(new OfflineMapItem(this, Translations.getTranslation(Translations.textIndex78)));
            addItem(new GpsMenuItem(this, Translations.getTranslation(Translations.textIndex79)));
            addItem(new ToggleItemTimer(this, Translations.getTranslation(Translations.textIndex9), gpsEnabled));
            addItem(new ToggleItem197(this, Translations.getTranslation(Translations.textIndex10), terrainOn));
            addItem(new ToggleItemGps(this, Translations.getTranslation(Translations.textIndex14), autoSendPosition));
            addItem(new MapLayerItem(this, Translations.getTranslation(Translations.textIndex11), Translations.getTranslation(Translations.textIndex13), new GeoPoint(3.0, 10000), refreshInterval, false));
            markItemsHidden();
    }

}
