/*
 * Hands the configured update URL to the platform and quits; nothing happens when no URL is set,
 * and a failed request is shown as an error message.
 */
package unnamed;

class OpenUrlCommand extends InfoBubble
{
    OpenUrlCommand(HelpScreen menu, String caption)
    {
        super(caption);
        addressMenu = menu;
    }


    public void onUpdate()
    {
        try
        {
            if (updateUrl != null)
            {
                appContext.midlet.platformRequest(Settings.updateUrl);
                appContext.quit();
            }
        }
        catch (Exception ex)
        {
            appContext.showMessage("Error", ex.toString(), 0);
        }
    }

    private final HelpScreen addressMenu;
}
