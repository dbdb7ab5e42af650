/*
 * Menu entry whose update opens a MainMenuScreen under the main menu; its default info shows code
 * 5.
 */
package unnamed;

class ScreenCommand extends InfoBubble
{
    ScreenCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        mainMenu.openSubmenu(new MainMenuScreen());
    }


    public void showDefaultInfo()
    {
        showInfoCode(5);
    }

    private final MainMenu mainMenu;
}
