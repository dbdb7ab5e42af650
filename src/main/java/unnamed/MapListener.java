package unnamed;

public interface MapListener {
	void setAddress(String address);

	void moveTo(GeoPoint point);
}
