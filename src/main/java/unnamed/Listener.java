/*
 * Callback receiving the fields of one parsed place record, such as address, location, phone and
 * reviews, one setter per field.
 */
package unnamed;

import java.util.Vector;

public interface Listener {
	void setAddress(String address);
	void setTitle(String title);
	void setImageUrl(String url);
	void setIconUrl(String url);
	void setLocation(GeoPoint location);
	void setCategory(String category);
	void setPhone(String number);
	void setReviews(Vector reviews);
	void setReviewUrls(Vector urls);
	void setMobileUrl(String url);
	void setUpdated(String updated);
	void setOnline(boolean online);
}
