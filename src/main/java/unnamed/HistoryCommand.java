/*
 * Menu entry whose update opens a ZoomMenu under the main menu; its default info shows code 9.
 */
package unnamed;

class HistoryCommand extends InfoBubble
{
    HistoryCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        mainMenu.openSubmenu(new ZoomMenu());
    }


    public void showDefaultInfo()
    {
        showInfoCode(9);
    }

    private final MainMenu mainMenu;
}
