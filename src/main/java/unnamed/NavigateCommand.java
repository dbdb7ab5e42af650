/*
 * Menu entry whose update opens a MainMenuScreen5 under the main menu; its default info shows code
 * 6.
 */
package unnamed;

class NavigateCommand extends InfoBubble
{
    NavigateCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }

    public void onUpdate()
    {
        mainMenu.openSubmenu(new MainMenuScreen5());
    }


    public void showDefaultInfo()
    {
        showInfoCode(6);
    }

    private final MainMenu mainMenu;
}
