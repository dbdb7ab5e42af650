/*
 * Menu entry that opens a MainMenu3 submenu from its owner screen and shows info code 44 by
 * default.
 */
package unnamed;

class MainMenuItem extends InfoBubble {
    private final MainMenuScreen5 owner;

    MainMenuItem(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new MainMenu3());
    }


    public void showDefaultInfo() {
        showInfoCode(44);
    }
}
