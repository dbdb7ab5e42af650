package unnamed;

class MapLayerItem extends GaugeItem {

	private final MainMenu3 owner;

	MapLayerItem(MainMenu3 owner, String name, String abbrev, GeoPoint location, double[] value, boolean scale) {
		super(name, abbrev, location, value, scale);
		this.owner = owner;
	}

	public void showDefaultInfo() {
		showInfoCode(15);
	}

}
