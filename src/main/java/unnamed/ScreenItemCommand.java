package unnamed;

class ScreenItemCommand extends GaugeItem {

	private final MainMenu2 owner;

	/**
	 * All gauge arguments go unchanged to GaugeItem; this class adds no behaviour of its own.
	 */
	ScreenItemCommand(MainMenu2 owner, String name, String unit, GeoPoint range, double[] value, boolean linear) {
		super(name, unit, range, value, linear);
		this.owner = owner;
	}
}
