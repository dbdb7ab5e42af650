package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

// the projection, tile bounds and the quad key
public class ProjectionTest {
	/**
	 * GeoPoint is (longitude, latitude).
	 */
	static final GeoPoint OPERA = new GeoPoint(151.2153, -33.8568), LONDON = new GeoPoint(-0.1276, 51.5072),
			BEIJING = new GeoPoint(116.4, 40);

	@Test
	public void pixelsAndDegreesRoundTrip() throws Exception {
		Phone.start();
		MapView v = new MapView(new GeoPoint(), 1);
		GeoPoint[] points = { OPERA, LONDON, new GeoPoint(0, 0), new GeoPoint(179.99, 84.9), new GeoPoint(-179.99, -84.9) };
		for (int z = 1; z < 20; z++)
			for (int i = 0; i < points.length; i++) {
				v.zoomLevel = z;
				GeoPoint px = v.geoToPixel(points[i]);
				GeoPoint back = v.pixelToGeo(px);
				assertEquals(points[i].x, back.x, 1e-9);
				// Latitude goes through the Mercator log and exp, so it gets a looser tolerance
				// than longitude.
				assertEquals(points[i].y, back.y, 1e-7);
				assertEquals(px.y, MapView.geoToPixelAt(points[i], z).y, 1e-9);
			}
		// the world at zoom 3 is 2048 pixels square around (0,0), north up
		GeoPoint corner = MapView.geoToPixelAt(new GeoPoint(180, 85.0511287798), 3);
		// 85.0511287798 is the Web Mercator latitude limit. At zoom 3 the world is 256 × 8 = 2048
		// px, so the edge is 1024 px from the centre.
		assertEquals(1024, corner.x, 1e-6);
		assertEquals(-1024, corner.y, 1e-3);
		// past the poles the view stays on the world's edge
		assertEquals(-1024, MapView.geoToPixelAt(new GeoPoint(0, 90), 3).y, 1e-3);
		assertEquals(1024, MapView.geoToPixelAt(new GeoPoint(0, -91), 3).y, 1e-3);
	}

	@Test
	public void tileBoundsGiveTheWmsBbox() throws Exception {
		Phone.start();
		MapView v = new MapView(OPERA, 3);
		// (896, 128) is the middle of column 7 and row 4 of 8: (896 + 1024) / 256 = 7.5 and (128 +
		// 1024) / 256 = 4.5.
		GeoPoint tileCentre = v.pixelToGeo(new GeoPoint(896, 128));
		assertEquals("15028131.253800,-5009377.084600,20037508.338400,0.000000", v.computeTileBounds(tileCentre, 3).toString());
		GeoBounds b = MapView.tileBoundsAt(OPERA, 3);
		assertTrue(b.contains(OPERA) && b.contains(new GeoPoint(135, -40.9)));
		assertFalse(b.contains(new GeoPoint(134, -33.8)) || b.contains(new GeoPoint(151.2, 0.5)));
		// Bounds print with six decimals each.
		assertEquals("-0.250000,-33.000001,12.500000,3.000000", new GeoBounds(-0.25, -33.000001, 12.5, 3).toString());
	}

	static MapTile tileAt(GeoPoint p, int zoom) {
		MapView v = new MapView(p, zoom);
		v.addTileAt(v.geoToPixel(p));
		return (MapTile) v.tiles.elementAt(0);
	}

	@Test
	public void quadKeyNamesTheMicrosoftTile() throws Exception {
		Phone.start();
		try {
			Settings.mapFlags[0] = 5;
			MapTile t = tileAt(OPERA, 12);
			// A zoom-12 quad key has 12 digits, one per level, from tile 3768, 2457.
			assertEquals(Settings.tileUrls[5] + "311230133002.png?g=1", t.url);
			assertEquals(3768, t.tileX);
			assertEquals(2457, t.tileY);
			assertEquals(Settings.tileUrls[5] + "03131313113.png?g=1", tileAt(LONDON, 11).url);
			assertEquals("http://r1.tiles.ditu.live.com/tiles/r1321001033.png?g=44", tileAt(BEIJING, 10).url);
			Settings.mapFlags[0] = 2;
			assertTrue(tileAt(OPERA, 12).url.contains("&x=3768&y=2457&z=12"));
		} finally {
			// Back to OpenStreetMap, the type the other tests expect.
			Settings.mapFlags[0] = 4;
		}
	}
}
