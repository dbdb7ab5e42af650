package unnamed;

class GpsMenuItem extends InfoBubble {

	private final MainMenu3 owner;

	GpsMenuItem(MainMenu3 owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Jumps to the stored home point, not a live fix.
	 */
	public void onUpdate() {

		// we just move to the home location
		Settings.appContext.zoomTo(Settings.homeLatLng ,0);
		this.owner.closeAll();
	}

	public void showDefaultInfo() {
		// Default help is info code 11.
		showInfoCode(11);
	}
}
