package unnamed;

/**
 * Text field that switches off track drawing once text is entered
 */
class ToggleItem2 extends MultiTapField
{
	/**
	 * Containing widget
	 */
	private final FeedSearchScreen owner;

	/**
	 * Constructor
	 * 
	 * @param owner Containing widget
	 * @param toggleName Field label
	 * @param namespace Value passed on to the field
	 */
	ToggleItem2(FeedSearchScreen owner, String toggleName, int namespace)
	{
		super(toggleName, namespace);
		
		this.owner = owner;
	}

	public void setEditText(String text) {
		super.setEditText(text);
		Settings.smsTracking[0] = false;
	}
}
