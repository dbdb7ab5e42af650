package unnamed;

/* 
 * Menu item of the SettingsScreen.
 */
class ContinueCommand extends InfoBubble
{
    /* The screen this menu item belongs to */
    private final SettingsScreen parentScreen;

    ContinueCommand(SettingsScreen parent, String label)
    {
        super(label);        
        parentScreen = parent;
    }

    /* What to do when the menu item is clicked */
    public void onUpdate()
    {
    	// The form needs at least one sidebar item; with none an error is shown instead.
    	if(appContext.sidebar.getItemCount() == 0)
    	{
    		appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex118), 0);
    	}
    	else
    	{
            parentScreen.openSubmenu(new FormScreen());
    	}
    }
}
