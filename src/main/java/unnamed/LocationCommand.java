/*
 * Menu entry that zooms the map to the GeoPoint stored as its tag, then closes every open menu.
 */
package unnamed;

class LocationCommand extends InfoBubble
{
    LocationCommand(ZoomMenu menu, String caption)
    {
        super(caption);
        bannerMenu = menu;
    }


    public void onUpdate()
    {
        GeoPoint geoPoint = (GeoPoint) getTag();
        appContext.zoomTo(geoPoint, 0);
        bannerMenu.closeAll();

    }

    private final ZoomMenu bannerMenu;
}
