package unnamed;

class ShowNewScreenCommand extends InfoBubble {
    private final MainMenuScreen5 owner;

    ShowNewScreenCommand(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Opens a newly built SmsAddressScreen as a submenu of owner.
        owner.openSubmenu(new SmsAddressScreen());
    }
}
