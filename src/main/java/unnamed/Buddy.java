package unnamed;

import java.util.Vector;

// one category (directory) of map listings
public class Buddy extends ListItem {
	/**
	 * Static, so one list is shared by every category.
	 */
	public static Vector directories = new Vector(10);
	/**
	 * A one-element array, so a toggle item can hold and flip this same flag by reference.
	 */
	public boolean[] enabled = { false };
	public ResultList places = new ResultList();
	int position = 0;
	public int index = 0;
	public Object value = null;
	PlaceList owner = null;

	public boolean commit(BannerWidget listing) {
		places.items.addElement(listing);
		return true;
	}

	public int getCount() {
		return places.size();
	}

	public int getPosition() {
		return position;
	}

	public void clear() {
		places.items.removeAllElements();
	}

	/**
	 * Pausing a category drops all of its listings.
	 */
	public void pause() {
		clear();
	}

	public void setOwner(PlaceList owner) {
		this.owner = owner;
	}

	public void refresh() {
		loadImage();
	}
}
