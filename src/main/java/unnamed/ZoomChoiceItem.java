/*
 * Menu entry that zooms the map to the GeoPoint held in its tag and closes the zoom menu.
 */
package unnamed;

class ZoomChoiceItem extends InfoBubble {

	private final ZoomMenu owner;

	ZoomChoiceItem(ZoomMenu owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		GeoPoint p = (GeoPoint) getTag();
		Settings.appContext.zoomTo(p,0);
		this.owner.closeAll();
	}
}
