package unnamed;

class HelpMenuCommand extends InfoBubble {
    private final MainMenuScreen2 owner;

    HelpMenuCommand(MainMenuScreen2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Each press opens a new MainMenuScreen3 as a submenu.
        owner.openSubmenu(new MainMenuScreen3());
    }
}
