package unnamed;

class TrackFileItem extends InfoBubble {
    private final TrackFileScreen owner;

    TrackFileItem(TrackFileScreen owner, String fileName) {
        super(fileName);
        this.owner = owner;
    }

    public void onUpdate() {
        // The label holds the file name given to the constructor; the track loads before the menus
        // close.
        owner.loadTrack(getLabelText());
        owner.closeAll();
    }
}
