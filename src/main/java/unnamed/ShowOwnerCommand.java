package unnamed;

class ShowOwnerCommand extends InfoBubble {
    private final MainMenuScreen5 owner;

    ShowOwnerCommand(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a new MenuHost over owner; each update makes another instance.
        owner.openSubmenu(new MenuHost());
    }
}
