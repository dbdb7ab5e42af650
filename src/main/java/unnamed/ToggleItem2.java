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
	 * @param label Field label
	 * @param inputMode Input mode of the field
	 */
	ToggleItem2(FeedSearchScreen owner, String label, int inputMode)
	{
		super(label, inputMode);
		
		this.owner = owner;
	}

	public void setEditText(String text) {
		super.setEditText(text);
		// Any text set here turns smsTracking off, even if it is empty or unchanged.
		Settings.smsTracking[0] = false;
	}
}
