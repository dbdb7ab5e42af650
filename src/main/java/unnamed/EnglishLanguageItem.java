/*
 * Menu entry that switches the interface to the English text and help resources with romanNames
 * on, reloads the menu labels, then closes the owner's menus.
 */
package unnamed;

class EnglishLanguageItem extends InfoBubble {

	private final ChinMenuScreen owner;

	EnglishLanguageItem(ChinMenuScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		language="english.txt";
		romanNames=true;
		Translations.loadTranslations("/" + language);
		Translations.loadHelpTexts("/help" + language);
		Settings.appContext.menu.reloadLabels();
		this.owner.closeAll();
	}

}
