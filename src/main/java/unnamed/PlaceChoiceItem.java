/*
 * Choice menu whose selection, after ChoiceMenu's own update, shows its BannerWidget tag in the
 * sidebar and closes the owner's menus.
 */
package unnamed;

class PlaceChoiceItem extends ChoiceMenu {

	private final PagedResultsScreen owner;

	PlaceChoiceItem(PagedResultsScreen owner, String[] choices, BannerWidget tag) {
		super(choices, tag);
		this.owner = owner;
	}

	public void onUpdate() {
		super.onUpdate();
		BannerWidget tag = (BannerWidget) getTag();
		Settings.appContext.sidebar.showBanner(tag);
		this.owner.closeAll();
	}
}
