package unnamed;

// perpendicular vectors (screen y points down) and the gauge angle
public class PointRotator
{
	public static GeoPoint rotateLeft(GeoPoint v)
	{
		return new GeoPoint(v.y, -v.x);
	}

	public static GeoPoint rotateRight(GeoPoint v)
	{
		return new GeoPoint(-v.y, v.x);
	}

	/**
	 * f counts quarter turns: 1 gives pi/2, 2 gives pi, -1 gives -pi/2.
	 */
	public static double toAngle(double f)
	{
		return f * Math.PI / 2;
	}
}
