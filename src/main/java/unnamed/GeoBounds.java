package unnamed;

// rectangle from (minX,minY) to (maxX,maxY): lon/lat, Mercator metres or pixels
public class GeoBounds
{
	public double minX, minY, maxX, maxY;

	public GeoBounds(double minX, double minY, double maxX, double maxY)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public boolean contains(GeoPoint p)
	{
		// Edges are inclusive.
		return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY;
	}

	// WMS BBOX "minX,minY,maxX,maxY" in plain decimals
	public String toString()
	{
		return plain(minX) + "," + plain(minY) + "," + plain(maxX) + "," + plain(maxY);
	}

	static String plain(double v)
	{
		// Rounds to 6 decimals; the added 1000000 keeps leading zeros, so 0.05 gives n = 50000 and
		// "0.050000".
		long n = (long)(Math.abs(v) * 1000000 + 0.5);
		return (v < 0 ? "-" : "") + n / 1000000 + "." + ("" + (1000000 + n % 1000000)).substring(1);
	}
}
