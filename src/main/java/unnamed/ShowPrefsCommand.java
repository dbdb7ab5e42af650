package unnamed;

class ShowPrefsCommand extends InfoBubble {
    private final MainMenuScreen5 owner;

    ShowPrefsCommand(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a newly built MainMenu2 as a submenu nested under owner.
        owner.openSubmenu(new MainMenu2());
    }
}
