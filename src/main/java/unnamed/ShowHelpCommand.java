package unnamed;

class ShowHelpCommand extends InfoBubble {
    private final HomeScreen owner;

    ShowHelpCommand(HomeScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a new FeedSearchScreen as owner's submenu on every update.
        owner.openSubmenu(new FeedSearchScreen());
    }
}
