/*
 * Entry whose update opens a new TraceMenuScreen as a submenu of the main menu.
 */
package unnamed;

class ShowTraceMenuCommand extends InfoBubble {
    private final MainMenuScreen owner;

    ShowTraceMenuCommand(MainMenuScreen mainMenu, String label) {
        super(label);
        owner = mainMenu;
    }

    public void onUpdate() {
        owner.openSubmenu(new TraceMenuScreen());
    }
}
