/*
 * Reports the exit, runs the main menu's outgoing transition, then quits; its default info shows
 * code 8.
 */
package unnamed;

class ExitCommand extends InfoBubble
{
    ExitCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }

    public void onUpdate()
    {
        ExitReporter.reportExit();
        mainMenu.transitionOut(1);
        appContext.quit();

    }

    public void showDefaultInfo()
    {
        showInfoCode(8);
    }

    private final MainMenu mainMenu;
}
