package unnamed;

class ListCommand extends GaugeItem {

	ListCommand(SettingsScreen owner, String name, String abbrev, GeoPoint location, double[] value, boolean scale) {
		super(name, abbrev, location, value, scale);
	}

	public void showDefaultInfo() {
		showInfoCode(15);
	}
}
