package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** GPS, traces, sharing the location by SMS, SMS phone tracking, house prices. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GpsSmsJobsTest {
	/**
	 * Every test reads the same running app, so state left by one test is what the next one starts
	 * from.
	 */
	static final MapCanvas app() { return Settings.appContext; }

	@BeforeClass
	public static void up() throws Exception {
		// Phone.start returns at once after its first call in this JVM, so the MIDlet and its
		// settings carry over from other test classes.
		Phone.start();
		Phone.toMap();
		// the phone's settings allow the MIDlet to read and write files
		org.microemu.app.util.MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.read", 1);
		org.microemu.app.util.MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.write", 1);
	}

	/** Each test starts on the map with no menu and no message open. */
	@Before
	public void toMap() throws Exception {
		// At most 8 presses, so a screen that will not close ends in the later assertions instead
		// of looping.
		for (int n = 0; n < 8 && (!app().mapView.active || app().dialogBox.showing); n++) {
			// A timed message holds the keys, so wait for it to go; an untimed one is closed by
			// the -7 press.
			Phone.waitFor("a timed message to go", new Phone.Check() { public boolean ok() { return !app().dialogBox.showing || !app().dialogBox.autoDismiss; } });
			Phone.press(-7);
		}
	}

	/** Opens the root menu from the map and chooses these items. */
	static void menu(String... labels) throws Exception {
		Phone.press(-6);
		for (String l : labels)
			Phone.choose(l);
	}

	/**
	 * Joins the message lines with no separator, so a wrapped sentence reads as one string.
	 */
	static String message() {
		String s = "";
		for (Object l : app().dialogBox.lines)
			s += l;
		return s.trim();
	}

	/**
	 * The outbox holds one SMS per line. split drops trailing empty strings, so a final newline
	 * does not make the last element empty.
	 */
	static String lastSms() throws Exception {
		String[] l = new String(Files.readAllBytes(Phone.outbox.toPath()), "UTF-8").split("\n");
		return l[l.length - 1];
	}

	/**
	 * The centre's y is latitude and x is longitude; 1e-5 degrees is the match tolerance.
	 */
	static void waitCentre(final double lat, final double lon) throws Exception {
		Phone.waitFor(lat + "," + lon, new Phone.Check() { public boolean ok() {
			return Math.abs(app().mapView.center.y - lat) < 1e-5 && Math.abs(app().mapView.center.x - lon) < 1e-5; } });
	}

	/**
	 * Moves the centre more than 1e-3 degrees from the last fix, so a later "my position" command
	 * must visibly move it back.
	 */
	static void panAway() throws Exception {
		for (int i = 0; i < 3; i++)
			Phone.press(Canvas.RIGHT);
		Thread.sleep(300);
		assertTrue(Math.abs(app().mapView.center.x - Settings.homeLatLng.x) > 1e-3);
	}

	@Test
	public void step1Gps() throws Exception {
		// One fix per line, "lat lon", read in order: the two waits below see the centre at each
		// fix in turn.
		Files.write(Phone.gps.toPath(), "-33.8700 151.2000\n-33.8703 151.2003\n".getBytes());
		menu("Tools", "Follow GPS");
		assertTrue(Settings.gpsEnabled[0]);
		waitCentre(-33.8700, 151.2000);
		waitCentre(-33.8703, 151.2003);
		toMap();
		panAway();
		menu("More", "GPS", "Show my position");
		waitCentre(-33.8703, 151.2003);
		Phone.fire();
		Phone.choose("3 s GPS interval");
		Phone.press(Canvas.RIGHT);
		// RIGHT raises the interval above 3 s. It is set back to 3 so that the 4 s sleep below
		// covers a whole interval.
		assertTrue(Settings.refreshInterval[0] > 3);
		Settings.refreshInterval[0] = 3;
		Phone.choose("Follow GPS");
		// Choosing Follow GPS again turns it off and drops the fix.
		assertFalse(Settings.gpsEnabled[0] || Settings.hasGpsFix);
		// The appended fix would be read within the 4 s if GPS were still on.
		Files.write(Phone.gps.toPath(), "-33.8706 151.2006\n".getBytes(), StandardOpenOption.APPEND);
		Thread.sleep(4000);
		// The position is still the last fix read before GPS went off, not the appended one.
		assertEquals(151.2003, Settings.homeLatLng.x, 1e-9);
		toMap();
		panAway();
		menu("More", "GPS", "Go to my position");
		waitCentre(-33.8703, 151.2003);
		assertTrue(app().mapView.active);
	}

	@Test
	public void step2TraceRecordSaveLoad() throws Exception {
		Files.write(Phone.gps.toPath(), "-33.8800 151.2100\n-33.8805 151.2105\n".getBytes());
		menu("Tools", "'Open Street Maps' Traces", "Save Trace");
		// Saving before any recording gives this error.
		assertEquals("Error: No track recorded yet.", app().dialogBox.title + ": " + message());
		toMap();
		menu("Tools", "'Open Street Maps' Traces", "Start Trace");
		final MapCanvasLayer s = app().sidebar;
		Phone.waitFor("two fixes", new Phone.Check() { public boolean ok() { return s.getItemCount() >= 2; } });
		toMap();
		// Stopping GPS freezes the track, so the count n and first point stay the ones that get
		// saved.
		menu("Tools", "Follow GPS");
		assertFalse(Settings.gpsEnabled[0]);
		int n = s.getItemCount();
		Waypoint first = (Waypoint) s.track.elementAt(0);
		toMap();
		menu("Tools", "'Open Street Maps' Traces", "Save Trace", "Track folder", "c/tracking/");
		Phone.press(-6);
		Phone.press(Canvas.UP);
		Phone.type("run");
		Phone.fire();
		assertTrue(new File(Phone.dir, ".microemulator/filesystem/c/tracking/Run.track").exists());
		// Clearing first means the counts below can only come from the loaded file.
		s.clearTrack();
		toMap();
		menu("Tools", "'Open Street Maps' Traces", "View Saved Traces", "Run.track");
		assertEquals(n, s.getItemCount());
		assertEquals(first.location.toString(), ((Waypoint) s.track.elementAt(0)).location.toString());
		waitCentre(-33.8800, 151.2100);
		// Waits until the save and the load have closed their file connections before the next
		// test.
		Phone.filesClosed();
	}

	@Test
	public void step3TraceUpload() throws Exception {
		// no user name: the server refuses the upload, and the phone says so
		menu("Tools", "'Open Street Maps' Traces", "Upload");
		Phone.choose("Upload Trace");
		Phone.waitFor("the refusal", new Phone.Check() { public boolean ok() { return message().contains("401"); } });
		assertEquals("Error", app().dialogBox.title);
		toMap();
		menu("Tools", "'Open Street Maps' Traces", "Upload");
		Phone.type("jo");
		Phone.press(Canvas.DOWN);
		Phone.type("pw");
		Phone.choose("Upload Trace");
		Phone.waitFor("the upload", new Phone.Check() { public boolean ok() { return message().equals("Uploaded Successfully!"); } });
		File up = new File(Phone.dir, "server/uploads/gpx-1.txt");
		String b = "-----------------------------41184676334\r\nContent-Disposition: form-data; name=\"trace[gpx_file]\"; filename=\"trace3.gpx\"\r\n";
		// The Basic header carries the user name and password typed above, joined by a colon and
		// Base64-encoded, ahead of the multipart body.
		assertTrue(new String(Files.readAllBytes(up.toPath())).startsWith("Authorization: Basic Sm86cHc=\r\n" + b + "Content-Type: application/octet-stream\r\n\r\n<?xml"));
	}

	@Test
	public void step4ShareLocationBySms() throws Exception {
		// GeoPoint takes longitude first, then latitude.
		app().mapView.centerOn(new GeoPoint(151.2085, -33.8597), 1, 1.0);
		menu("More", "Share by SMS", "Use current map centre");
		final MultiTapField address = (MultiTapField) app().controls.items.elementAt(0);
		Phone.waitFor("the centre's address", new Phone.Check() { public boolean ok() { return address.getCompositeText().length() > 0; } });
		assertTrue(address.getCompositeText().contains("140 George St"));
		Phone.choose("Get Map URL via SMS");
		// The first choice only warns of the charge; once that timed message goes, choosing again
		// sends.
		assertTrue(message().startsWith("You will be charged"));
		Phone.idle();
		Phone.choose("Get Map URL via SMS");
		// An outbox line is the recipient, a tab, then the text.
		assertEquals("15550100\t" + address.getCompositeText(), lastSms());
	}

	@Test
	public void step5SmsTrackingAndSendMyPosition() throws Exception {
		menu("Tools", "Tracking", "SMS tracking", "Send tracking request");
		// With no number entered yet, the request cannot be sent.
		assertEquals("Could not send SMS.", message());
		Phone.press(-7);
		Phone.press(Canvas.UP);
		Phone.type("5550");
		Phone.choose("Send tracking request");
		assertEquals("+5550\t5550", lastSms());
		// A file in the inbox folder is the reply: sender on the first line, text on the second.
		Files.write(new File(Phone.inbox, "reply").toPath(), "+5550\n5550".getBytes());
		Phone.waitFor("tracking on", new Phone.Check() { public boolean ok() { return Settings.smsTracking[0]; } });
		assertEquals("Tracking reply received: 5550", message());
		Phone.press(-7);
		Phone.choose("Send tracking request");
		assertEquals("Tracking is already on.", message());
		Phone.press(-7);
		Phone.press(-6);
		Phone.choose("Send my position");
		GeoPoint c = app().mapView.center;
		// The position goes out as latitude,longitude.
		assertEquals("5550\t" + c.y + "," + c.x, lastSms());
	}

	@Test
	public void step6HousePrices() throws Exception {
		// Kept so that turning the layer off can be checked to restore the map type.
		int flags = Settings.mapFlags[0];
		app().mapView.centerOn(new GeoPoint(151.215, -33.886), 1, 1.0);
		menu("Applications", "197House", "Turn on/off 197House!");
		assertEquals(1, Settings.mapFlags[0]);
		assertEquals(17, app().mapView.zoomLevel);
		java.util.Vector<?> pois = ((PlaceList) MapCanvas.getLayer(2)).places;
		int i = 0;
		// Throws if no category is named "hprice".
		while (!((Buddy) pois.elementAt(i)).name.equals("hprice"))
			i++;
		final Buddy houses = (Buddy) pois.elementAt(i);
		assertTrue(houses.enabled[0]);
		Phone.waitFor("a house marker at the cursor", new Phone.Check() { public boolean ok() {
			for (int j = 0; j < houses.getCount(); j++)
				if (houses.places.itemAt(j).hovered)
					return true;
			return false; } });
		GeoBounds view = app().getViewBounds(); // the zoom-17 view's markers
		// The server log shows the marker request with the view's bounds as minX,minY,maxX,maxY.
		assertTrue(Phone.log().contains("geo=" + view.minX + "," + view.minY + "," + view.maxX + "," + view.maxY));
		toMap();
		Phone.press(Canvas.KEY_STAR); // house markers hidden: not chosen
		Phone.fire();
		assertTrue(app().mapView.active);
		// Zooming back in brings the markers back, and FIRE opens the hovered one's menu.
		Phone.press(Canvas.KEY_POUND);
		Phone.fire();
		Phone.choose("Get last sale price");
		assertEquals("19000000\tSurry Hills 2010", lastSms());
		toMap();
		menu("Applications", "197House", "Turn on/off 197House!");
		assertEquals(flags, Settings.mapFlags[0]);
		assertEquals(0, houses.getCount());
	}
}
