package unnamed;

class ScreenSelectCommand extends GaugeItem {

	private final MainMenu2 owner;

	/**
	 * Passes name, unit, range, value and linear straight to GaugeItem, adding no behaviour.
	 */
	ScreenSelectCommand(MainMenu2 owner, String name, String unit, GeoPoint range, double[] value, boolean linear) {
		super(name, unit, range, value, linear);
		this.owner = owner;
	}
}
