/*
 * Gauge item in MainMenu3 that passes its label, unit, range and value straight to GaugeItem and
 * shows info code 15 as default help.
 */
package unnamed;

class MapLayerItem extends GaugeItem {

	private final MainMenu3 owner;

	MapLayerItem(MainMenu3 owner, String label, String unit, GeoPoint range, double[] value, boolean linear) {
		super(label, unit, range, value, linear);
		this.owner = owner;
	}

	public void showDefaultInfo() {
		showInfoCode(15);
	}

}
