package unnamed;

class ToggleCommand extends InfoBubble {
    private final MainMenu2 owner;

    ToggleCommand(MainMenu2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a newly built map-type ToggleGroup as owner's submenu.
        owner.openSubmenu(new ToggleGroup());
    }
}
