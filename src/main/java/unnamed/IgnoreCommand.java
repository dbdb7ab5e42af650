package unnamed;

/* 
 * Menu item of the SettingsScreen.
 */
class IgnoreCommand extends InfoBubble
{
    /* The screen this menu item belongs to */
    private final SettingsScreen editScreen;
  
    
    /**
     * Clicking this item does nothing; onUpdate is empty.
     */
    IgnoreCommand(SettingsScreen screen, String label)
    {
        super(label);        
        editScreen = screen;
    }

    /* What to do when the menu item is clicked */
    public void onUpdate()
    {
    }
}
