/*
 * Menu entry that opens a FeedSearchScreen submenu from its owning main menu screen.
 */
package unnamed;

class SecondaryMenuItem extends InfoBubble {
    private final MainMenuScreen5 owner;

    SecondaryMenuItem(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new FeedSearchScreen());
    }
}
