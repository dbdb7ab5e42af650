/*
 * Menu entry whose update opens a new PlacesMenu as a submenu of the main menu.
 */
package unnamed;

class ExitAppCommand extends InfoBubble
{
    ExitAppCommand(MainMenu menu, String caption)
    {
        super(caption);
        menu2 = menu;
    }


    public void onUpdate()
    {
        menu2.openSubmenu(new PlacesMenu());
    }


    private final MainMenu menu2;
}
