/*
 * Turns tracing on, then either switches GPS on when it is off or, if it was already on with a
 * fix, zooms to the home position. Afterwards it sets panStep to 100, clears the sidebar track and
 * closes the menus.
 */
package unnamed;

class GpsItem extends InfoBubble {
    private final TraceMenuScreen owner;

    GpsItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        tracing[0] = true;
        if (!gpsEnabled[0]) {
            appContext.showMessage("Info", "Turning your GPS on", 0);
            gpsEnabled[0] = true;
            appContext.startGps();
        } else if (hasGpsFix) {
            appContext.zoomTo(homeLatLng, 0);
        }
        panStep[0] = 100.0;
        appContext.sidebar.clearTrack();
        owner.closeAll();
    }

}
