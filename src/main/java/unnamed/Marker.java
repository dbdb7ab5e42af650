/*
 * A label and an optional location, tied to the EntryList that owns it.
 */
package unnamed;

class Marker {
	String label;
	GeoPoint location;
	private final EntryList owner;

	Marker(EntryList owner) {
		this.owner = owner;
		label = "";
		location = null;
	}
}
