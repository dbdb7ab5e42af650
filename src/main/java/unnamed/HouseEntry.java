package unnamed;

import java.util.Vector;

// one parsed feed entry
class HouseEntry {
	/**
	 * Only id and geoPoint start null; the other strings start empty.
	 */
	String id = null;
	String title = "";
	String summary = "";
	String content = "";
	String link = "";
	String searchUrl = "";
	String directory = "";
	String category = "";
	String imageUrl = "";
	String number = "";
	String updated = "";
	String mobileUrl = "";
	String country = "";
	boolean creator = false;
	Vector reviews = new Vector(1);
	Vector reviewUrls = new Vector(1);
	GeoPoint geoPoint = null;

	/**
	 * The owner is not kept.
	 */
	HouseEntry(XlsFetcher owner) {
	}
}
