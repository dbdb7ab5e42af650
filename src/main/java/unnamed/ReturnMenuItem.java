/*
 * Resets settings to defaults, closes the owner's menus, then centres the map on the start
 * position; default info shows code 45.
 */
package unnamed;

class ReturnMenuItem extends InfoBubble {
    private final MainMenuScreen5 owner;

    ReturnMenuItem(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        Settings.resetDefaults();
        owner.closeAll();
        appContext.mapView.centerOn(startLatLng, 1, 1.0);
    }

    public void showDefaultInfo() {
        showInfoCode(45);
    }
}
