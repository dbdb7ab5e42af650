package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The properties file round trip, the key dispatch. */
public class SettingsAndDispatchTest {
	/**
	 * Each test here works on the one app this starts, so state left by one test stays visible to
	 * the next.
	 */
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	/**
	 * Joins every saved value into one string, so a single assertEquals reports any field that was
	 * lost. View and zoom are passed in because before saving they come from the live map view,
	 * and after loading from Settings.startLatLng and startZoom.
	 */
	static String kept(GeoPoint view, int zoom) {
		EntryList fav = (EntryList) MapCanvas.getLayer(5);
		java.util.TreeSet<String> favs = new java.util.TreeSet<String>(); // their order is not kept
		for (int i = 0; i < fav.getCount(); i++)
			favs.add(fav.getName(i) + " " + fav.getValue(i).x + "," + fav.getValue(i).y);
		return Settings.mapFlags[0] + " " + Settings.refreshInterval[0] + " " + Settings.lightLevel[0] + " " + Settings.romanNames + " "
				+ Settings.homeLatLng.x + " " + Settings.homeLatLng.y + " " + Settings.maxTiles[0] + " " + Settings.tileCacheSize[0] + " " + view.x + " "
				+ view.y + " " + zoom + " " + Settings.mapsKey + " " + Settings.debugEnabled[0] + Settings.gpsEnabled[0] + Settings.pythonEnabled[0] + " "
				+ favs + " " + ((RecentSearches) MapCanvas.getLayer(7)).items + " "
				+ Settings.saveDirectory + Settings.trackingDir + Settings.phoneNumber + Settings.trackingPhone + Settings.trackingPassword + " "
				+ Settings.userName + Settings.osmPassword + Settings.osmUser + Settings.terraPass + Settings.email + Settings.terraUser + " " + Settings.language;
	}

	@Test
	public void propertiesFileKeepsEveryValue() throws Exception {
		Settings.mapFlags[0] = 5;
		Settings.refreshInterval[0] = 7;
		Settings.lightLevel[0] = 30;
		Settings.romanNames = false;
		Settings.homeLatLng = new GeoPoint(150.123456789, -34.987654321);
		Settings.maxTiles[0] = 3;
		Settings.tileCacheSize[0] = 33;
		Settings.mapsKey = "KEY-2";
		Settings.debugEnabled[0] = Settings.gpsEnabled[0] = Settings.pythonEnabled[0] = true;
		((EntryList) MapCanvas.getLayer(5)).addEntry("My home", new GeoPoint(151.25, -33.75));
		((RecentSearches) MapCanvas.getLayer(7)).addItem("pizza");
		Buddy dir = new Buddy();
		dir.name = "food";
		dir.enabled[0] = true;
		((PlaceList) MapCanvas.getLayer(0)).places.addElement(dir);
		Settings.saveDirectory = "e:/maps/";
		Settings.trackingDir = "e:/tracks/";
		Settings.phoneNumber = "0411";
		Settings.trackingPhone = "0422";
		Settings.trackingPassword = "tp";
		Settings.userName = "0412345678";
		Settings.osmPassword = "op";
		Settings.osmUser = "ou";
		Settings.terraPass = "p";
		Settings.email = "e@x";
		Settings.terraUser = "u";
		Settings.language = "chinese.txt";
		MapView v = Settings.appContext.mapView;
		// Taken before saving, so the expected string holds the values set above.
		String saved = kept(new GeoPoint(v.center), v.zoomLevel);
		Settings.saveProperties();
		// These are changed after saving, so the assertion passes only if loadProperties writes
		// them back, not because they simply stayed.
		Settings.romanNames = true;
		Settings.mapsKey = Settings.email = Settings.language = null;
		Buddy.directories.removeAllElements();
		Settings.loadProperties();
		assertEquals(saved, kept(Settings.startLatLng, Settings.startZoom));
		// The directory added to layer 0 before saving must come back into Buddy.directories,
		// which was emptied.
		assertEquals("[food]", Buddy.directories.toString());
		// Loading a saved file leaves the setup prompt off.
		assertFalse(Settings.showSetupPrompt[0]);
	}

	@Test
	public void keysGoToMessageThenDetailsThenMenuThenMap() throws Exception {
		MapCanvas app = Settings.appContext;
		Phone.press(-6);
		int selected = app.controls.selectedIndex3, zoom = app.mapView.zoomLevel;
		BannerWidget marker = (BannerWidget) MapCanvas.getLayer(8).createListing();
		marker.setLocation(new GeoPoint(151.2093, -33.8688));
		marker.onUpdate();
		// A message on top takes the first key: it closes, the details stay shown and the
		// selection does not move.
		app.showMessage("Info", "Message", 0);
		Phone.press(Canvas.DOWN);
		assertTrue(!app.dialogBox.showing && !app.dialogs.hidden && selected == app.controls.selectedIndex3);
		// The next key hides the details without moving the selection or handing keys to the map.
		Phone.press(-7);
		assertTrue(app.dialogs.hidden && !app.mapView.active && selected == app.controls.selectedIndex3);
		// Only now does the menu take DOWN, moving the selection by one.
		Phone.press(Canvas.DOWN);
		assertEquals(selected + 1, app.controls.selectedIndex3);
		Phone.press(-7);
		assertTrue(app.mapView.active);
		MapCanvas.mainCanvas.keyPressed(Canvas.KEY_POUND); // released before a frame takes it: still one step
		MapCanvas.mainCanvas.keyReleased(Canvas.KEY_POUND);
		assertEquals(zoom + 1, app.mapView.zoomLevel);
	}
}
