package unnamed;

class ListCommand extends GaugeItem {

	/**
	 * The owner is not kept; range and value array go to the gauge.
	 */
	ListCommand(SettingsScreen owner, String label, String unit, GeoPoint range, double[] value, boolean linear) {
		super(label, unit, range, value, linear);
	}

	public void showDefaultInfo() {
		showInfoCode(15);
	}
}
