/*
 * Toggle that, after the base update, acts when terrainOn[0] is set: with GPS enabled it zooms to
 * the home location, otherwise it shows a GPS-required message.
 */
package unnamed;

class ToggleItem197 extends ToggleItem3 {

	private final MainMenu3 owner;

	ToggleItem197(MainMenu3 owner, String name, boolean[] value) {
		super(name, value);
		this.owner = owner;
	}

	public void onUpdate() {

		super.onUpdate();
		if (terrainOn[0] == true){

	        if (Settings.gpsEnabled[0] == true){
				// move to the home location
			 	Settings.appContext.zoomTo(Settings.homeLatLng ,0);

	        }else{
	            Settings.appContext.showMessage("Info",Translations.getTranslation(Translations.msgGpsRequired) , 2000);
	            // Clears terrainOn[0] again so the setting stays off without GPS.
	            terrainOn[0] = false;
	        }
		}
	}

	public void showDefaultInfo() {
		showInfoCode(13);
	}

}
