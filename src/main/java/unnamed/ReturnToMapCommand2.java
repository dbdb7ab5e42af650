package unnamed;

/**
 * Menu item whose update closes owner's menus instead of opening another submenu.
 */
class ReturnToMapCommand2 extends InfoBubble {
    private final SettingsScreen owner;

    ReturnToMapCommand2(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.closeAll();
    }
}
