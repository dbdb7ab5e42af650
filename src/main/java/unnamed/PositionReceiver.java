package unnamed;

// Receives a position and asks the directions menu to compute the route.
class PositionReceiver implements MapListener {
	public GeoPoint position;
	private final DirectionsMenu owner;
	PositionReceiver(DirectionsMenu owner) {
		this.owner = owner;
		position = null;
	}
	public void setAddress(String address) {}
	public void moveTo(GeoPoint point) {
		System.out.println("setting pos " + point);
		// The position is stored first so it is already set when computeRoute runs.
		this.position = point;
		owner.computeRoute();
	}
}
