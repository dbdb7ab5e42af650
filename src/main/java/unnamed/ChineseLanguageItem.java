/*
 * Menu entry that switches the interface to the Chinese text resources with romanNames off,
 * reloads the menu labels, then closes the owner's menus.
 */
package unnamed;

class ChineseLanguageItem extends InfoBubble {

	private final ChinMenuScreen owner;

	ChineseLanguageItem(ChinMenuScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		// The debug resource is used when debugEnabled[0] is set, and help texts are then not
		// loaded.
		if(debugEnabled[0])	language="chineseDebug.txt";
		else			language="chinese.txt";
		romanNames=false;
		Translations.loadTranslations("/" + language);
		if(debugEnabled[0]==false)Translations.loadHelpTexts("/help" + language);
		Settings.appContext.menu.reloadLabels();
		this.owner.closeAll();
	}

}
