package unnamed;

import java.util.Vector;

public class ResultList {
	/**
	 * Only BannerWidget items belong here: itemAt casts, so any other type fails there.
	 */
	Vector items = new Vector(10);

	public int size() {
		return items.size();
	}

	public BannerWidget itemAt(int i) {
		return (BannerWidget) items.elementAt(i);
	}
}
