package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.junit.BeforeClass;
import org.junit.Test;

/** SearchTask's answer parser, and the layer each discovery entry goes to. */
public class DiscoveryAndSearchParserTest {
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	static InputStreamReader reader(String xml) throws Exception {
		return new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
	}


	static String message() {
		return Settings.appContext.dialogBox.title + ": " + Settings.appContext.dialogBox.lines;
	}

	@Test
	public void searchAnswerWellFormedEmptyOrBroken() throws Exception {
		Buddy shops = Phone.category(0, "shops");
		// Three entries: a full one, a US one with a bare phone number, and one with no point,
		// which is dropped.
		String e = "<entry><title>Pitt%20Street Books</title><summary>150 Pitt St, Sydney NSW 2000</summary><directory>shops</directory>"
				+ "<georss:point>151.2085 -33.869</georss:point><link rel=\"enclosure\" href=\"http://i.example/e.png\"/>"
				+ "<country>AU</country><phone>61255500301</phone><mobile_url>http://m.example/pitt</mobile_url><review>Good</review>"
				+ "<review_url>http://r.example/pitt</review_url><updated>2009-05-01T09:30:00Z</updated></entry>"
				+ "<entry><title>US shop</title><directory>shops</directory><georss:point>-74 40.7</georss:point><country>US</country>"
				+ "<phone>5551234</phone></entry><entry><title>No point</title><directory>shops</directory></entry>";
		new SearchTask(null, 0).parseStream(reader("<feed xmlns:georss=\"g\">" + e + "</feed>"));
		assertEquals(2, shops.getCount());
		BannerWidget w = shops.places.itemAt(0);
		// %20 in the title is decoded to a space.
		assertEquals("Pitt Street Books", w.text);
		// The summary splits at its comma into two label lines.
		assertEquals("150 Pitt St|Sydney NSW 2000", w.labels[0] + "|" + w.labels[1]);
		// georss:point is "lon lat": x = 151.2085, y = -33.869.
		assertEquals(151.2085, w.location.x, 1e-9);
		assertEquals(-33.869, w.location.y, 1e-9);
		// AU gives "+" before 61255500301; US gives +1 before 5551234.
		assertEquals("+61255500301", w.phone);
		assertEquals("http://m.example/pitt", w.mobileUrl);
		assertEquals("http://i.example/e.png", w.imageUrl);
		assertEquals("Good http://r.example/pitt", w.reviews.elementAt(0) + " " + w.reviewUrls.elementAt(0));
		// 2009-05-01T09:30:00Z is shown as 2009-05-01 09:30 GMT.
		assertEquals("2009-05-01 09:30 GMT", w.updated);
		assertEquals("+15551234", shops.places.itemAt(1).phone);
		assertTrue(shops.enabled[0]);
		assertTrue(message(), message().startsWith("Search finished: [2 results"));

		// An empty feed reports "No results" as an error.
		new SearchTask(null, 0).parseStream(reader("<feed></feed>"));
		assertTrue(message(), message().startsWith("Error: [No results"));
		// A cut-off answer must clear the busy flag and keep the two earlier results.
		new SearchTask(null, 0).parseStream(reader("<feed><entry><title>Cut off<directory>shops</dir"));
		assertFalse(XlsFetcher.busy);
		assertEquals(2, shops.getCount());
	}

	static String entry(String id, String title, String more) {
		// Discovery ids take the form tag:mokbee:kind:name; the kind picks the layer or setting.
		return "<entry><id>tag:mokbee:" + id + "</id><title>" + title + "</title>" + more + "</entry>";
	}

	@Test
	public void discoveryEntriesGoToTheirLayers() throws Exception {
		// directories go to layer 0, layer to 1, pois to 2, ads to 3, quicksearch to 4 and
		// favorite to 5; maps2 fills tileUrls[2], app sets the latest version and gkey adds to
		// layer 11.
		String feed = "<feed xmlns:georss=\"g\">"
				+ entry("directories:zoo", "Zoo", "<content>http://icons.example/zoo.png</content><link title=\"Directory Search\" href=\"http://search.example/zoo\"/>")
				+ entry("layer:bars", "Bars", "") + entry("pois:parks", "Parks", "")
				+ entry("ads:9", "Advert", "<content>http://ads.example/a9.png</content>")
				+ entry("quicksearch:tea", "Tea", "<link href=\"cat=tea\"/>")
				+ entry("favorite:9", "Uluru", "<georss:point>131.0369 -25.3444</georss:point>")
				+ entry("server:maps2", "Tiles", "<link href=\"http://tiles.example/t?\"/>")
				+ entry("app:9.9.9", "Mokbee Maps 9.9.9", "<link href=\"http://services.example/get.jad?app=mokbee\"/>")
				+ entry("server:gkey9", "Google key", "<content>KEY-9</content>") + "</feed>";
		new ServiceDiscovery().parseStream(reader(feed));
		assertEquals("http://search.example/zoo", Phone.category(0, "zoo").region);
		assertEquals("Zoo", Phone.category(0, "zoo").description);
		assertNotNull(Phone.category(1, "bars"));
		assertNotNull(Phone.category(2, "parks"));
		assertEquals("http://ads.example/a9.png", MapCanvas.getLayer(3).url);
		assertEquals("cat=tea", Phone.category(4, "Tea").versionUrl);
		EntryList favourites = (EntryList) MapCanvas.getLayer(5);
		Marker uluru = (Marker) favourites.entries.lastElement();
		assertEquals("Uluru 131.0369 -25.3444", uluru.label + " " + uluru.location.x + " " + uluru.location.y);
		assertEquals("http://tiles.example/t?", Settings.tileUrls[2]);
		assertEquals("9.9.9", Settings.latestVersion);
		// Platform parameters are appended to the given update link.
		assertTrue(Settings.updateUrl.startsWith("http://services.example/get.jad?app=mokbee&platform=Java"));
		assertTrue(((GoogleKeyPicker) MapCanvas.getLayer(11)).keys.contains("KEY-9"));

		// Parsing the same feed twice adds no second copy to places or favourites.
		int places = ((PlaceList) MapCanvas.getLayer(0)).places.size(), favs = favourites.getCount();
		new ServiceDiscovery().parseStream(reader(feed));
		assertEquals(places, ((PlaceList) MapCanvas.getLayer(0)).places.size());
		assertEquals(favs, favourites.getCount());
	}
}
