package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.junit.BeforeClass;
import org.junit.Test;

/** The answers of the geocoders, the route service and the address helper: well-formed (from the stand-in), empty, broken. */
public class GeocodeParsersTest {
	static MapCanvas app;
	static EntryList saved;

	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
		app = Settings.appContext;
		saved = (EntryList) MapCanvas.getLayer(5);
	}

	static InputStreamReader xml(String s) {
		return new InputStreamReader(new ByteArrayInputStream(s.getBytes()));
	}

	static String dialog() {
		String t = "";
		for (int i = 0; i < app.dialogBox.lines.size(); i++)
			t += app.dialogBox.lines.elementAt(i);
		return t.trim();
	}

	/**
	 * Waits until the map centre is within 0.001 degrees of lon and lat.
	 */
	static void at(final double lon, final double lat) throws Exception {
		Phone.waitFor("the map at " + lon + " " + lat, new Phone.Check() { public boolean ok() {
			return Math.abs(app.mapView.center.x - lon) < 0.001 && Math.abs(app.mapView.center.y - lat) < 0.001; } });
	}

	@Test
	public void openLsGeocode() throws Exception {
		new GeocodeParser("Kings Park").run();
		at(115.832, -31.9605);
		// A found address is saved at index 0 of the saved places.
		assertEquals("Kings Park", saved.getName(0));
		assertEquals(-31.9605, saved.getValue(0).y, 1e-9);
		int n = saved.getCount();
		// Unknown, broken and empty answers must neither move the map nor add a saved place.
		new GeocodeParser("Xyzzy").run();
		new GeocodeParser("Broken").parseStream(xml("<xls:XLS><gml:pos>-33.8 oops</gml:pos>"));
		new GeocodeParser("Empty").parseStream(xml(""));
		Thread.sleep(500);
		at(115.832, -31.9605);
		assertEquals(n, saved.getCount());
	}

	@Test
	public void googleGeocode() throws Exception {
		new GoogleGeocodeTask("Salamanca", app.mapView.center).run();
		at(147.332, -42.888);
		// The message is the "address found" text followed directly by the query.
		assertEquals(Translations.getTranslation(Translations.msgAddressFound) + "Salamanca", dialog());
		assertEquals("Salamanca", saved.getName(0));
		new GoogleGeocodeTask("Xyzzy", app.mapView.center).run();
		assertEquals("Error", app.dialogBox.title);
		assertEquals(Translations.getTranslation(Translations.msgAddressNotFound), dialog());
		int n = saved.getCount();
		new GoogleGeocodeTask("Broken", app.mapView.center).parseStream(xml("<kml><coordinates>oops</coordinates>"));
		Thread.sleep(500);
		at(147.332, -42.888);
		assertEquals(n, saved.getCount());
	}

	@Test
	public void reverseGeocode() throws Exception {
		GeoPoint hall = new GeoPoint(151.2061, -33.8732);
		new ReverseGeocodeTask(hall).run();
		assertEquals("Sydney Town Hall 483 George St Sydney, NSW, Australia", dialog());
		assertEquals("Sydney Town Hall 483 George St Sydney, NSW, Australia", saved.getName(0));
		assertEquals(151.2061, saved.getValue(0).x, 1e-9);
		int n = saved.getCount();
		new ReverseGeocodeTask(hall).parseStream(xml("<xls:XLS><xls:Address countryCode="));
		GoogleGeocoder g = new GoogleGeocoder(hall);
		// Status 602 ends quietly, while an unclosed address element must throw.
		g.parseStream(xml("<kml><Response><Status><code>602</code></Status></Response></kml>"));
		try {
			g.parseStream(xml("<kml><address>"));
			fail("a broken answer must not pass");
		} catch (Exception e) {
		}
		assertEquals(n, saved.getCount());
	}

	@Test
	public void route() throws Exception {
		GeoPoint a = new GeoPoint(151.2061, -33.8732), b = new GeoPoint(151.2153, -33.8568);
		MapCanvasLayer s = app.sidebar;
		s.clearRoute();
		new RouteRequest(a, b).run();
		// Three instructions; waypoints are numbered from 1, with element 5 already on the second.
		assertEquals(3, s.steps.size());
		assertEquals("Arrive at Bennelong Pt, Sydney", s.steps.lastElement());
		Waypoint first = (Waypoint) s.route.firstElement(), last = (Waypoint) s.route.lastElement();
		assertEquals(a.y, first.location.y, 1e-9);
		assertEquals(b.x, last.location.x, 1e-9);
		assertEquals(1, first.index);
		assertEquals(2, ((Waypoint) s.route.elementAt(5)).index);
		assertEquals(3, last.index);
		// After routing, the map centres on the start point a.
		at(a.x, a.y);
		s.clearRoute();
		new RouteRequest(a, b).parseStream(xml("<xls:XLS><xls:RouteGeometry><gml:pos>oops</gml:pos>"));
		// Broken route geometry shows the textIndex148 message.
		assertEquals(Translations.getTranslation(Translations.textIndex148), dialog());
	}

	@Test
	public void addressSuggestions() throws Exception {
		AddressSuggestionTask f = new AddressSuggestionTask("Address", 0);
		f.setEditText("Kent");
		f.run();
		assertEquals("[200 Kent St Sydney NSW 2000]", f.candidates.toString());
		f.setEditText("Opera");
		f.run();
		assertEquals("[Sydney Opera House Bennelong Pt Sydney NSW 2000]", f.candidates.toString());
		f.setEditText("Xyzzy");
		f.run();
		// No match gives one "no suggestions" entry rather than an empty list.
		assertEquals("[no suggestions]", f.candidates.toString());
		// a letter beyond one byte goes as its UTF-8 bytes
		f.setEditText("\u4e2d");
		f.run();
		Phone.waitFor("the UTF-8 request", new Phone.Check() { public boolean ok() throws Exception { return Phone.log().contains("address=%e4%b8%ad&"); } });
	}
}
