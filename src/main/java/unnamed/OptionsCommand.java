/*
 * Menu entry whose update opens a HomeScreen under the main menu; its default info shows code 37.
 */
package unnamed;

class OptionsCommand extends InfoBubble
{
    OptionsCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }

    public void onUpdate()
    {
        mainMenu.openSubmenu(new HomeScreen());
    }

    public void showDefaultInfo()
    {
        showInfoCode(37);
    }

    private final MainMenu mainMenu;
}
