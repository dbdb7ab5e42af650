/*
 * One point of a route. It holds its location, its pixel position on screen, the distance from the
 * previous point and the running total from the first point.
 */
package unnamed;

class Waypoint
	{
	public GeoPoint location;
	public GeoPoint layoutPosition;
	public double segmentDistance;
	public double totalDistance;
	public int index;
	public int zoom;
	private final MapCanvasLayer owner;

	public Waypoint(MapCanvasLayer layer,GeoPoint point,GeoPoint layoutPosition)
		{
		this.owner=layer;
		index = 0;
		this.location = point;
		this.layoutPosition = layoutPosition;
		this.segmentDistance = 0;
		this.totalDistance = 0;
		this.zoom = 24;
		}

	/**
	 * Straight-line distance in coordinate units. It must run in order along the route, since the
	 * total builds on the previous point's total. Example: previous (0,0) with total 5, and this
	 * point at (3,4), give segment 5 and total 10.
	 */
	public void computeDistance(Waypoint previous)
		{
		double dx = location.x - previous.location.x;
		double dy = location.y - previous.location.y;
		segmentDistance = Math.sqrt(dx*dx + dy*dy);
		totalDistance = segmentDistance + previous.totalDistance;
		}

	/**
	 * Must run again after the map view moves or zooms, because the pixel position is not updated
	 * on its own.
	 */
	public void layout()
		{
		layoutPosition = Settings.appContext.mapView.geoToPixel(location);
		}
	}
