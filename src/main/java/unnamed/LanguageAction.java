package unnamed;

class LanguageAction extends InfoBubble
{
	/**
	 * Containing widget
	 */
	private final ChinMenuScreen owner;

	/**
	 * Constructor
	 * 
	 * @param owner Containing widget
	 * @param label Label the button displays 
	 */
	LanguageAction(ChinMenuScreen owner,String label)
	{
		super(label);
		this.owner = owner;
	}

	/**
	 * Action target
	 */
	public void onUpdate()
	{
		if(debugEnabled[0])
		{
		// Debug mode loads the debug file and skips help texts; otherwise help loads from
		// "/helpchinese.txt".
		language="chineseDebug.txt";
		}else
		language="chinese.txt";
		romanNames=false;
		Translations.loadTranslations("/" + language);
		if(!debugEnabled[0]){
			Translations.loadHelpTexts("/help" + language);	
		}
		// Labels reload before the owner's menus close.
		appContext.menu.reloadLabels();
		owner.closeAll();
	}
}
