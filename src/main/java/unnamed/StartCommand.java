/*
 * Zooms to the home position, then, when gpsEnabled is false, shows a translated notice and opens
 * MainMenuScreen; otherwise it closes all menus, first showing another notice if hasGpsFix is
 * false. Its default info shows code 1.
 */
package unnamed;

class StartCommand extends InfoBubble
{
    StartCommand(MainMenu menu, String caption)
    {
        super(caption);
        mainMenu = menu;
    }


    public void onUpdate()
    {
        appContext.zoomTo(homeLatLng, 0);

        if (!gpsEnabled[0])
        {
            appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex49), 5000);
            mainMenu.openSubmenu(new MainMenuScreen());
        }
        else
        {

            if (!hasGpsFix)
            {
                appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex50), 5000);
            }
            mainMenu.closeAll();
        }
    }


    public void showDefaultInfo()
    {
        showInfoCode(1);
    }

    private final MainMenu mainMenu;
}
