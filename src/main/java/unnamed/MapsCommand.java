/*
 * Menu entry whose update opens a MainMenuScreen2 under the main menu; its default info shows code
 * 2.
 */
package unnamed;

class MapsCommand extends InfoBubble
{
    MapsCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        mainMenu.openSubmenu(new MainMenuScreen2());
    }


    public void showDefaultInfo()
    {
        showInfoCode(2);
    }

    private final MainMenu mainMenu;
}
