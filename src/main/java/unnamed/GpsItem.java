package unnamed;

class GpsItem extends InfoBubble {
    private final TraceMenuScreen owner;

    GpsItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        showLabels[0] = true;
        if (!gpsEnabled[0]) {
            game.showMessage("Info", "Turning your GPS on", 0);
            gpsEnabled[0] = true;
            game.refreshView();
        } else if (mapReady) {
            game.zoomTo(homeLatLng, 0);
        }
        panStep[0] = 100.0;
        game.itemList.refresh();
        owner.closeAll();
    }

}
