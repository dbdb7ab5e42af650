/*
 * Menu entry whose update opens a fresh InputScreen as a submenu of the owning ZoomMenu.
 */
package unnamed;

class ImportCommand extends InfoBubble
{
    ImportCommand(ZoomMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        InputScreen screen = new InputScreen();
        mainMenu.openSubmenu(screen);
    }



    private final ZoomMenu mainMenu;
}
