/*
 * Toggle menu entry: after super.onUpdate() runs, the shared checked flag picks between showing
 * version, edition and registration id text or showing info code 0.
 */
package unnamed;

class AboutCommand extends ToggleItem3
{
    AboutCommand(MainMenu menu, String caption, boolean[] state)
    {
        super(caption, state);
        mainMenu = menu;
    }

    public void onUpdate()
    {
        super.onUpdate();
        if (checked[0])
        {
            showDefaultInfo();
        }
        else
        {
            appContext.infoPanel.showInfoCode(0);
        }
    }

    public void showDefaultInfo()
    {
        String version = Translations.getHelpText(7);
        // getAppProperty returns null for a key missing from the descriptor, and concatenation
        // then appends the text null.
        version = version + appContext.midlet.getAppProperty("MIDlet-Version");
        version = version + " Edition:" + appContext.midlet.getAppProperty("Edition");
        version = version + "RegId: " + accountId;

        showInfoText(version);
    }

    private final MainMenu mainMenu;
}
