package unnamed;

class Show1976MapsCommand extends InfoBubble {
    private final HomeScreen owner;

    Show1976MapsCommand(HomeScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens the same map-type ToggleGroup that several other commands open, newly built.
        owner.openSubmenu(new ToggleGroup());
    }
}
