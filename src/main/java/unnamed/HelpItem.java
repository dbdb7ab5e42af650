package unnamed;

class HelpItem extends InfoBubble {
    private final MainMenuScreen5 owner;

    HelpItem(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Each press opens a new HelpScreen.
        owner.openSubmenu(new HelpScreen());
    }

    public void showDefaultInfo() {
        showInfoCode(25);
    }
}
