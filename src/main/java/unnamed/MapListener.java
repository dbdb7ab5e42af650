package unnamed;

public interface MapListener {
	void selectCategory(String text);

	void moveTo(GeoPoint point);
}
