package unnamed;

class ExitAction extends InfoBubble
{

	private final MainMenu owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner Containing widget
	 */
	ExitAction(MainMenu owner, String title)
	{
		super(title);
		this.owner = owner;
	}
	
	/**
	 * Action target
	 */
	public void onUpdate()
	{
		Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex124), 5000);
		appContext.startUpdater();
		owner.closeAll();
	}
	
	/**
	 * Redirect from parent
	 */	
	public void showDefaultInfo()
	{
		showInfoCode(33);
	}
}
