package unnamed;

class TraceListAction extends InfoBubble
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
	TraceListAction(MainMenu owner, String label)
	{
		super(label);
		
		this.owner = owner;
	}
	
	/**
	 * Action target
	 */
	public void onUpdate()
	{
	    // A new ListMenu is created on every selection and opened as a submenu.
	    owner.openSubmenu(new ListMenu());
	}
	
	/**
	 * Redirect from parent
	 */	
	public void showDefaultInfo()
	{
		showInfoCode(36);
	}
}
