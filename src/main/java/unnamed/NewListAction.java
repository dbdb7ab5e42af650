package unnamed;

class NewListAction extends InfoBubble
{
	/**
	 * Containing widget
	 */
	private final MainMenu owner;
	/**
	 * Constructor
	 * 
	 * @param owner Containing widget
	 * @param label Label the button displays 
	 */
	NewListAction(MainMenu owner, String label)
	{
		super(label);
		
		this.owner = owner;
	}
	
	/**
	 * Action target
	 */
	public void onUpdate()
	{
	    // A new ListScreen is built each time, so its toggles reflect layer 1 at that moment.
	    owner.openSubmenu(new ListScreen());
	}
	
	/**
	 * Redirect from parent
	 */	
	public void showDefaultInfo()
	{
		showInfoCode(35);
	}
}
