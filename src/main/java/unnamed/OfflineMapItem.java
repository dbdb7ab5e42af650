/*
 * Menu entry that, without a GPS fix, centres on the map view's current centre, starts a location
 * upload and closes the menus; with a fix it only shows a message.
 */
package unnamed;

class OfflineMapItem extends InfoBubble {

	private final MainMenu3 owner;

	OfflineMapItem(MainMenu3 owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		if (hasGpsFix) {
			Settings.appContext.showMessage("Info" ,Translations.getTranslation(Translations.textIndex137) ,  0);
		} else {
			// centre on the map view's last centre
			Settings.appContext.setCentre(Settings.appContext.mapView.center);

			Settings.appContext.startLocationUpload();
			this.owner.closeAll();
		}
	}

	public void showDefaultInfo() {
		showInfoCode(10);
	}

}
