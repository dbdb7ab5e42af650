/*
 * Entry whose update opens a new MokConverter as a submenu of the main menu.
 */
package unnamed;

class ShowMokConverterCommand extends InfoBubble {
    private final MainMenuScreen owner;

    ShowMokConverterCommand(MainMenuScreen mainMenu, String label) {
        super(label);
        owner = mainMenu;
    }

    public void onUpdate() {
        owner.openSubmenu(new MokConverter());
    }
}
