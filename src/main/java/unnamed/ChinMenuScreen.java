package unnamed;

// language menu
public class ChinMenuScreen extends Menu {

	public ChinMenuScreen() {
		// Starts just off the right edge of the screen, 20 pixels past its width.
		super(Translations.getTranslation(Translations.textIndex102), new GeoPoint(viewWidth + 20, 45));
		addItem(new ChineseLanguageItem(this, "\u4e2d\u6587"));
		addItem(new EnglishLanguageItem(this, "English"));
		markItemsHidden();
	}
}
