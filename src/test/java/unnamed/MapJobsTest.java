package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// start, move the map, map type, offline maps, adverts
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapJobsTest {
	static MapCanvas app() { return Settings.appContext; }


	static void assertLogged(final String part) throws Exception {
		Phone.waitFor(part, new Phone.Check() { public boolean ok() throws Exception { return Phone.log().contains(part); } });
	}

	/**
	 * Counts overlapping matches, because the search restarts one character on: count("aaa", "aa")
	 * is 2.
	 */
	static int count(String s, String part) {
		int n = 0;
		for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1))
			n++;
		return n;
	}

	/** Selects the item of the open menu of that class (or caption) with DOWN. */
	static void select(Object what) throws Exception {
		Menu m = app().controls;
		// At most items.size() presses, so a missing item fails the assertion instead of looping.
		for (int i = 0; i < m.items.size() && !is(m.items.elementAt(m.selectedIndex3), what); i++)
			Phone.press(Canvas.DOWN);
		assertTrue("" + what, is(m.items.elementAt(m.selectedIndex3), what));
	}

	static void choose(Object what) throws Exception {
		select(what);
		Phone.fire();
	}

	static boolean is(Object item, Object what) {
		// A Class is matched exactly, not by subclass; any other value is matched against the
		// item's caption.
		return what instanceof Class ? item.getClass() == what : ((InfoBubble) item).getLabelText().equals(what);
	}

	/** The tile under the map centre, once loaded. */
	static MapTile centreTile() throws Exception {
		final MapView v = app().mapView;
		Phone.waitFor("the centre tile", new Phone.Check() { public boolean ok() {
			MapTile t = v.findTile(v.geoToPixel(v.center));
			// A failed tile also counts as settled, so the offline test can wait on one.
			return t != null && (!t.loading || t.failed);
		} });
		return v.findTile(v.geoToPixel(v.center));
	}

	static void assertCentre(double x, double y) {
		assertEquals(x, app().mapView.center.x, 1e-6);
		assertEquals(y, app().mapView.center.y, 1e-6);
	}

	/**
	 * Only the first test that opens this class runs Phone.toMap; later ones find the map already
	 * shown.
	 */
	static boolean onMap;

	static void open() throws Exception {
		Phone.start();
		if (!onMap)
			Phone.toMap();
		onMap = true;
	}

	@Test
	public void step1Start() throws Exception {
		open();
		assertCentre(151.20854324, -33.85973095);
		assertEquals(3, app().mapView.zoomLevel);
		String id = RegistrationStore.readRegistrationId();
		assertEquals(32, id.length());
		assertLogged("DiscoverServices.php?reg=" + id);
		MapTile t = centreTile();
		assertTrue(t.url, t.url.startsWith(Settings.tileUrls[Settings.mapFlags[0]]));
		assertLogged(t.url + " -> 200 image/png");
		// One zoom-3 tile in Web Mercator metres. The tile is 40075016.68 / 8 = 5009377.08 wide,
		// so this is the east-most column, just south of the equator.
		assertTrue(t.url.contains("BBOX=15028131.253800,-5009377.084600,20037508.338400,0.000000"));
		assertEquals(3, ((PlaceList) MapCanvas.getLayer(0)).places.size());
		assertEquals(3, ((PlaceList) MapCanvas.getLayer(2)).places.size());
		assertEquals(3, ((PlaceList) MapCanvas.getLayer(4)).places.size());
		assertEquals(2, ((EntryList) MapCanvas.getLayer(5)).entries.size());
		assertEquals(6, ((EntryList2) MapCanvas.getLayer(6)).items.size());
		assertEquals("STANDIN-GOOGLE-KEY-1", Settings.mapsKey);
		assertTrue(MapCanvas.getLayer(9).selected);
	}

	@Test
	public void step2Move() throws Exception {
		open();
		MapView v = app().mapView;
		double x = v.center.x, y = v.center.y;
		Phone.press(Canvas.KEY_NUM6);
		Phone.press(Canvas.KEY_NUM2);
		Thread.sleep(500);
		// At zoom 3 the world is 2048 px, so 11.25 degrees is a 64 px step east.
		assertEquals(x + 11.25, v.center.x, 1e-6);
		// Latitude is not linear in pixels, so the north step is checked only as more than 5
		// degrees.
		assertTrue(v.center.y > y + 5);
		MapTile t = centreTile();
		assertLogged(t.url + " -> 200");
		x = v.center.x;
		y = v.center.y;
		Phone.press(Canvas.KEY_POUND);
		Thread.sleep(300);
		assertEquals(4, v.zoomLevel);
		assertCentre(x, y);
		Phone.press(Canvas.KEY_STAR);
		Thread.sleep(300);
		assertEquals(3, v.zoomLevel);
		assertCentre(x, y);
		MainCanvas c = MapCanvas.mainCanvas;
		c.pointerPressed(50, 50);
		c.pointerDragged(90, 50);
		Thread.sleep(300);
		// Dragging 40 px right moves the centre west by 40 × 360 / 2048 ≈ 7.03 degrees.
		assertCentre(x - 40 * 45 / 256.0, y);
		x = v.center.x;
		Phone.press(Canvas.RIGHT); // at a phone's frame rate: a few pixels a frame
		assertTrue(v.center.x != x && Math.abs(v.center.x - x) < 10);
		assertEquals(y, v.center.y, 1e-6);
		double light = Settings.lightLevel[0];
		Phone.press(Canvas.KEY_NUM7);
		// NUM7 lowers the light level by 10, and NUM9 raises it by the same amount.
		assertEquals(light - 10, Settings.lightLevel[0], 0);
		Phone.press(Canvas.KEY_NUM9);
		assertEquals(light, Settings.lightLevel[0], 0);
	}

	@Test
	public void step3MapType() throws Exception {
		open();
		Phone.press(-6);
		choose(NavigateCommand.class);
		choose(NewScreenCommand.class);
		choose("Bing Maps");
		// Bing Maps is map type 5 and OpenStreetMap is 4.
		assertEquals(5, Settings.mapFlags[0]);
		MapTile t = centreTile();
		assertTrue(t.url, t.url.startsWith(Settings.tileUrls[5]));
		assertLogged(t.url + " -> 200");
		choose("OpenStreetMap");
		assertEquals(4, Settings.mapFlags[0]);
		assertTrue(centreTile().url.startsWith(Settings.tileUrls[4]));
		Phone.press(-7);
	}

	@Test
	public void step4OfflineMaps() throws Exception {
		open();
		final MapView v = app().mapView;
		Phone.press(-6);
		choose(NavigateCommand.class);
		choose(ShowPrefsCommand.class);
		choose(OpenScreenCommand.class);
		choose(ConfirmOption.class);
		assertEquals("c/maps/", Settings.saveDirectory);
		Phone.press(-6);
		select(ScreenItemCommand.class);
		double cache = Settings.tileCacheSize[0];
		Phone.press(Canvas.LEFT); // a tap: a few steps
		assertTrue(Settings.tileCacheSize[0] < cache && Settings.tileCacheSize[0] > cache - 10);
		Phone.holdLeft(Settings.tileCacheSize, 6);
		select(ScreenSelectCommand.class);
		Phone.holdLeft(Settings.maxTiles, 1);
		choose(ToggleItem3.class);
		assertTrue(Settings.pythonEnabled[0]);
		Phone.press(-7);
		Phone.press(Canvas.KEY_POUND);
		MapTile t = centreTile();
		File maps = new File(Phone.dir, ".microemulator/filesystem/c/maps/");
		String xy = String.format("%09d%09d", t.tileX, t.tileY);
		// Tile x and y are padded to 9 digits each and split into 3-digit folders: x 14, y 9 gives
		// 000/000/014/000/000/009.mok.
		final File desktop = new File(maps, "python/openstreet/4/" + xy.replaceAll("(...)(?=.)", "$1/") + ".mok");
		Phone.waitFor("the tile file", new Phone.Check() { public boolean ok() { return desktop.length() > 0; } });
		Phone.press(-6);
		choose(ScreenCommand.class);
		choose(ShowMokConverterCommand.class);
		choose(FileRootItem.class);
		// The quad key is split into 2-character folders: "31123" gives 31/12/3.
		File phone = new File(maps, "openstreet/" + t.quadKey.replaceAll("(..)(?=.)", "$1/") + ".mok");
		// The converted phone tile must match the desktop-layout file byte for byte.
		assertArrayEquals(Files.readAllBytes(desktop.toPath()), Files.readAllBytes(phone.toPath()));
		Phone.press(-7);
		Phone.press(-7);
		Phone.press(-6);
		choose(NavigateCommand.class);
		choose(ShowPrefsCommand.class);
		choose(ToggleItem3.class);
		choose(OptionItem.class);
		assertTrue(Settings.offlineMode[0] && !Settings.pythonEnabled[0]);
		Phone.press(-7);
		// Tiles fetched so far. Offline panning must not raise this count.
		int tiles = count(Phone.log(), "image 256x256");
		Phone.press(Canvas.KEY_STAR);
		Phone.press(Canvas.KEY_POUND);
		t = centreTile();
		assertFalse(t.failed);
		for (int i = 0; i < 6; i++)
			Phone.press(Canvas.KEY_NUM6);
		Phone.waitFor("pruning", new Phone.Check() { public boolean ok() { return v.tiles.size() <= 6; } });
		boolean failed = false;
		for (int i = 0; i < v.tiles.size(); i++)
			failed |= ((MapTile) v.tiles.elementAt(i)).failed;
		// Panning six steps reaches tiles that are not cached, and offline at least one of them
		// fails.
		assertTrue(failed);
		assertEquals(tiles, count(Phone.log(), "image 256x256"));
		// Back online for the tests that follow.
		Settings.offlineMode[0] = false;
		Phone.filesClosed();
	}

	/** The top-left pixel the advert leaves on a white screen. */
	static int advertPixel(AdvertImage ad) {
		// A new mutable MIDP image starts white, so -1 (opaque white) means the advert drew
		// nothing.
		Image img = Image.createImage(10, 10);
		ad.paintChild(null, 0, img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 1, 1, 1, 1);
		return rgb[0];
	}

	@Test
	public void step5Adverts() throws Exception {
		open();
		AdvertImage found = null;
		// Keeps the last AdvertImage child. If there is none, ad is null and the test fails with
		// an exception.
		for (int i = 0; i < app().children.size(); i++)
			if (app().children.elementAt(i) instanceof AdvertImage)
				found = (AdvertImage) app().children.elementAt(i);
		final AdvertImage ad = found;
		final String url = MapCanvas.getLayer(3).url;
		ad.elapsedTime = 89000; // the 90-second refresh is near
		Phone.waitFor("an advert", new Phone.Check() { public boolean ok() throws Exception { return count(Phone.log(), url) > 0; } });
		final int n = count(Phone.log(), url);
		// Near the refresh again, so a second request must follow.
		ad.elapsedTime = 89000;
		Phone.waitFor("a new advert", new Phone.Check() { public boolean ok() throws Exception { return count(Phone.log(), url) > n; } });
		assertTrue(advertPixel(ad) != -1);
		Phone.press(-6);
		choose(NavigateCommand.class);
		choose(ToggleItem3.class);
		assertFalse(Settings.showAdverts[0]);
		Phone.press(-7);
		int m = count(Phone.log(), url);
		ad.elapsedTime = 89000;
		// Past the refresh time with adverts off: no new request, and nothing drawn.
		Phone.waitFor("a refresh time", new Phone.Check() { public boolean ok() { return ad.elapsedTime > 90000; } });
		assertEquals(m, count(Phone.log(), url));
		assertEquals(-1, advertPixel(ad));
	}
}
