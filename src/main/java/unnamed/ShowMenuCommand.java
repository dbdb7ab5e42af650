package unnamed;

class ShowMenuCommand extends InfoBubble {
    private final MainMenuScreen5 owner;

    ShowMenuCommand(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Builds a new ChinMenuScreen on each update and opens it over owner.
        owner.openSubmenu(new ChinMenuScreen());
    }
}
