package unnamed;

/**
 * Action of an SmsAddressScreen whose update reverse-geocodes the current map centre.
 */
class ScreenAction extends InfoBubble {
	
	/**
	 * Reference to the owning SmsAddressScreen.
	 */
	private final SmsAddressScreen parentScreen;

	/**
	 * The constructor of the Action class. It calls the super
	 * constructor with the action name.
	 * @param owner The owning screen
	 * @param actionName The action name as it appears to the user 
	 */
	ScreenAction(SmsAddressScreen owner, String actionName) {
		super(actionName);
		parentScreen = owner;		
	}
	/**
	 * Starts a ReverseGeocodeTask on a new thread.
	 */
	public void onUpdate()
	{
		try {
			// The listener is set only when the active controls are an SmsAddressScreen; otherwise
			// the task runs without one.
			ReverseGeocodeTask task = new ReverseGeocodeTask(appContext.mapView.center);											
			if (appContext.controls instanceof SmsAddressScreen)
				task.listener = (SmsAddressScreen)appContext.controls;												
			Thread loadThread = new Thread(task);
			loadThread.start();
		} catch (Exception e)
		{
			System.out.println(e.toString());
		}
	}

}
