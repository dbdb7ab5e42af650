package unnamed;

class MainMenuCommand extends InfoBubble {
    private final MainMenuScreen2 owner;

    MainMenuCommand(MainMenuScreen2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new DirectorySearchScreen());
    }
}
