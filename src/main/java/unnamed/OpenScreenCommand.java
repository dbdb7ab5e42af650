package unnamed;

class OpenScreenCommand extends InfoBubble {
    private final MainMenu2 owner;

    OpenScreenCommand(MainMenu2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // A new MapFolderScreen is built on each update, so no chooser state carries over.
        owner.openSubmenu(new MapFolderScreen());
    }
}
