/*
 * Toggle for the house-price layer. Turning it on saves the current map flag, forces mapFlags[0]
 * to 1, zooms to level 17 and starts a background TraceUpload for the tagged Buddy over the view
 * bounds. Turning it off restores the saved flag and clears the Buddy.
 */
package unnamed;

class HouseToggleItem extends ToggleItem3 {

	private final HousePriceScreen owner;

	HouseToggleItem(HousePriceScreen owner, String name, boolean[] value) {
		super(name, value);
		this.owner = owner;
	}

	public void onUpdate() {

		// The check runs before super.onUpdate, so it sees the value before the item's own update;
		// outside Australia that case is refused with a message.
		if (appContext.mapView.isInAustralia()== false){
			if(checked[0]==false){

				appContext.showMessage("Info","Must be inside Australia to turn on 197House",5000);
				return;
			}
		}

		super.onUpdate();
		// The tag must be a Buddy, or the cast throws.
		Buddy buddy = (Buddy) getTag();
		if (checked[0] == false) {
			// mapFlagOverride of -1 means no flag is saved, so nothing is restored twice.
			if (mapFlagOverride != -1) {
				mapFlags[0] = mapFlagOverride;
				mapFlagOverride = -1;
				appContext.refreshMap(false);
			}
			buddy.clear();
		} else {
			mapFlagOverride = mapFlags[0];
			mapFlags[0] = 1;
			this.owner.closeAll();
			appContext.showMessage("Info","Zooming in close. Properties that have a recorded last sale price will appear on map",3000);
			appContext.jumpNow(null,17);
			TraceUpload houses = new TraceUpload();	// the house-price markers of the view
			houses.names.addElement(buddy.name);
			houses.descriptions.addElement(buddy.description);
			houses.regions.addElement(buddy.region);
			houses.type = 2;
			houses.setBounds(appContext.getViewBounds());
			houses.start();
		}

	}

}
