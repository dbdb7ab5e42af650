/*
 * Menu entry that, when activated, opens a MainMenu submenu from its owner screen and shows info
 * code 4 by default.
 */
package unnamed;

class AboutItem extends InfoBubble {
    private final MainMenuScreen5 owner;

    AboutItem(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }


    public void onUpdate() {
        owner.openSubmenu(new MainMenu());
    }

    public void showDefaultInfo() {
        showInfoCode(4);
    }
}
