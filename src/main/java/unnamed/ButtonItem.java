package unnamed;

/**
 * A text field item of the main screen
 */
class ButtonItem extends MultiTapField
{
	/**
	 * Containing widget
	 */
	private final MainScreen widget;
	
	/**
	 * Constructor
	 * 
	 * @param widget Containing widget
	 * @param label Text label
	 * @param inputMode Input mode of the field
	 */
	ButtonItem(MainScreen widget, String label, int inputMode)
	{
		// The label and input mode go to the field; the containing widget is only stored.
		super(label, inputMode);
		
		this.widget = widget;
	}
	
	/**
	 * Action target
	 */
	public void setEditText(String text)
	{
		// Text is handed to the field unchanged, with nothing else done when it is set.
		super.setEditText(text);
	}
	
}
