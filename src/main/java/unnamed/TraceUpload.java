/*
 * Holds the fields of one search request and runs it by handing itself to a search task on a new
 * thread, so start returns at once.
 */
package unnamed;

import java.util.Vector;

public class TraceUpload implements SearchRequest {

	public String bbox = "";
	public String description = "";
	public Vector names = new Vector(5);
	public Vector descriptions = new Vector(5);;
	public String searchText = "";
	public String maxResults = "500";
	public String extra = "";
	public Vector regions = new Vector(5);
	public int type = 0;
	public GeoPoint sw = new GeoPoint();
	public GeoPoint ne = new GeoPoint();

	public void setBounds(GeoBounds t) {
		sw = new GeoPoint();
		sw.x = t.minX;
		sw.y = t.minY;
		ne = new GeoPoint();
		ne.x = t.maxX;
		ne.y = t.maxY;
		// bbox lists the corners as minX,minY,maxX,maxY, for example "1.0,2.0,3.0,4.0".
		bbox = ""+ sw.x + "," + sw.y + "," + ne.x + "," + ne.y;
	}

	public void start() {
		SearchTask s = new SearchTask(this);
		new Thread(s).start();
	}
}
