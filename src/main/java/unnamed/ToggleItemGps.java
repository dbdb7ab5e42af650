/*
 * Toggle whose update, after the base toggle, starts a location upload only while a GPS fix
 * exists; info code 14 is its help.
 */
package unnamed;

class ToggleItemGps extends ToggleItem3 {

	private final MainMenu3 owner;

	ToggleItemGps(MainMenu3 owner, String name, boolean[] value) {
		super(name, value);
		this.owner = owner;
	}

	public void onUpdate() {
		super.onUpdate();

		if (Settings.hasGpsFix==true) Settings.appContext.startLocationUpload();
	}

	public void showDefaultInfo() {
		showInfoCode(14);
	}
}
