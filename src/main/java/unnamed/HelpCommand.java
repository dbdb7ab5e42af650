/*
 * Menu entry whose update opens a HelpScreen under the main menu; its default info shows code 25.
 */
package unnamed;

class HelpCommand extends InfoBubble
{
    HelpCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        mainMenu.openSubmenu(new HelpScreen());
    }


    public void showDefaultInfo()
    {
        showInfoCode(25);
    }

    private final MainMenu mainMenu;
}
