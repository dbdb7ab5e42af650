package unnamed;

class TraceSendAction extends ToggleItem3
{
	/**
	 * Containing widget
	 */
	private final MainScreen widget;

	/**
	 * Constructor
	 * 
	 * @param widget Containing widget
	 * @param toggleName Name of the toggle
	 * @param state Toggle state
	 */
	TraceSendAction(MainScreen widget, String toggleName, boolean[] state)
	{
		super(toggleName, state);
		
		this.widget = widget;
	}

	/**
	 * Action target
	 */
	public void onUpdate()
	{
		// While SMS tracking is on, only a message shows. Otherwise the number in the widget's
		// phone field is passed on for verification.
		if(smsTracking[0] == true)
		{
			appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex128), 0);
		}
		else
			Settings.geoTracker.verifySms(widget.phoneField.getCompositeText());
	}
	
	/**
	 * Redirect from parent
	 */
	public void showDefaultInfo()
	{
		this.showInfoCode(39);
	}
}
