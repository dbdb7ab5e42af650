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
		if(debugLanguage[0])
		{
		languageFile="chineseDebug.txt";
		}else
		languageFile="chinese.txt";
		defaultLanguage=false;
		Translations.loadTranslations("/" + languageFile);
		if(!debugLanguage[0]){
			Translations.loadHelpTexts("/help" + languageFile);	
		}
		appContext.menu.rebuild();
		owner.closeAll();
	}
}
