package unnamed;

class SettingsToggleCommand extends ToggleItem3 {

	SettingsToggleCommand(SettingsScreen owner, String name, boolean[] value) {
		super(name, value);
	}

	public void onUpdate() {
		super.onUpdate();
		// Terrain needs GPS: with it the map zooms to homeLatLng; without it a message shows and
		// terrainOn reverts to false.
		if (terrainOn[0]) {
			if (gpsEnabled[0]) appContext.zoomTo(homeLatLng, 0);
			else {
				appContext.showMessage("Info", Translations.getTranslation(Translations.msgGpsRequired), 2000);
				terrainOn[0] = false;
			}
		}
	}

	public void showDefaultInfo() {
		showInfoCode(13);
	}
}
