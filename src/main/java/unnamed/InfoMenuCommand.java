package unnamed;

class InfoMenuCommand extends ToggleItem3 {

	InfoMenuCommand(SettingsScreen owner, String name, boolean[] value) {
		super(name, value);
	}

	public void onUpdate() {
		super.onUpdate();
		// Every press sends my position when there is a GPS fix; startLocationUpload checks the
		// SMS setting.
		if (hasGpsFix) appContext.startLocationUpload();
	}

	public void showDefaultInfo() {
		showInfoCode(14);
	}
}
