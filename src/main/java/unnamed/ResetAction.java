package unnamed;

class ResetAction extends InfoBubble
{
	/**
	 * Containing widget
	 */
	private final FeedSearchScreen owner;
	/**
	 * Constructor
	 * 
	 * @param owner Containing widget
	 * @param label Label the button displays 
	 */
	ResetAction(FeedSearchScreen owner, String label)
	{
		super(label);
		
		this.owner = owner;
	}
	
	/**
	 * Action target
	 */
	public void onUpdate()
	{
	    // Submits the owning screen's feed; no menus are closed here.
	    owner.submitFeed();
	}
	
	/**
	 * Redirect from parent
	 */	
	public void showDefaultInfo()
	{
		showInfoCode(40);
	}
}
