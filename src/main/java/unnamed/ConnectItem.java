/*
 * Menu entry whose action depends on the GPS state: with a fix it only shows an info message;
 * without one it recentres the app on the map's current centre and closes the owner's menus.
 */
package unnamed;

class ConnectItem extends InfoBubble {
    private final TraceMenuScreen owner;

    ConnectItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        if (hasGpsFix) {
            appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex137), 0);
        } else {
            appContext.setCentre(appContext.mapView.center);
            owner.closeAll();
        }
    }
}
