/*
 * Same steps as EnglishLanguageItem: loads the English text and help resources, sets romanNames,
 * reloads menu labels and closes the owner's menus.
 */
package unnamed;

class EnglishLanguageItem2 extends InfoBubble {

	private final ChinMenuScreen owner;

	EnglishLanguageItem2(ChinMenuScreen owner, String name) {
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
