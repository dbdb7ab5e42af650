package unnamed;

class SettingsMenuCommand extends InfoBubble {
    private final MainMenuScreen2 owner;

    SettingsMenuCommand(MainMenuScreen2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Each update builds a new DirectorySearchScreen2 and opens it as owner's submenu.
        owner.openSubmenu(new DirectorySearchScreen2());
    }
}
