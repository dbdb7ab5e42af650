package unnamed;

class TrackListCommand extends InfoBubble {
    private final TrackFileScreen owner;

    TrackListCommand(TrackFileScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a new TrackingRootsScreen as a submenu of the track file screen.
        owner.openSubmenu(new TrackingRootsScreen());
    }
}
