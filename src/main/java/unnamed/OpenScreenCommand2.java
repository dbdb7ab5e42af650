package unnamed;

/* 
 * Menu item of the MainMenuScreen2.
 */
class OpenScreenCommand2 extends InfoBubble
{
	/* The screen this menu item belongs to */
	private final MainMenuScreen2 owner;

	OpenScreenCommand2(MainMenuScreen2 owner0, String labelText0)
	{
		super(labelText0);        
		owner = owner0;
	}

	/* What to do when the menu item is clicked */
	public void onUpdate()
	{
	    // Each click opens a new MenuHost.
	    owner.openSubmenu(new MenuHost());
	}

    public void showDefaultInfo()
    {
    	showInfoCode(24);
    }
}
