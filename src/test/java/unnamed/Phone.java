package unnamed;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import stubs.server.StandInServer;

/**
 * Test helper: runs Mokbee Maps in MicroEmulator's headless device, once per JVM, against the stand-in
 * server on 127.0.0.1 (all HTTP and HTTPS through the JVM's proxy settings), with the GPS and SMS stand-ins
 * fed from files in a fresh folder, and presses the phone's keys.
 */
public class Phone {
	public static File dir, gps, outbox, inbox;
	public static StandInServer server;
	/** What MicroEmulator was asked to show: platformRequest(url) arrives here as "... URL: url". */
	public static final java.util.Vector<String> shown = new java.util.Vector<String>();
	static boolean started;

	/**
	 * One emulator per JVM: later calls return at once, so every test class shares this folder,
	 * server and MIDlet.
	 */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		dir = Files.createTempDirectory("mokbee").toFile();
		// MicroEmulator keeps its file system under user.home, hence the paths of the form
		// dir/.microemulator/filesystem in the tests.
		System.setProperty("user.home", dir.getPath());
		gps = new File(dir, "gps.txt");
		outbox = new File(dir, "outbox.txt");
		inbox = new File(dir, "inbox");
		inbox.mkdirs();
		Files.write(gps.toPath(), "-33.8597 151.2085\n-33.8610 151.2100\n".getBytes());
		System.setProperty("mokbee.gps.file", gps.getPath());
		System.setProperty("mokbee.sms.outbox", outbox.getPath());
		System.setProperty("mokbee.sms.inbox", inbox.getPath());
		server = new StandInServer(new File("stubs/data"), new File(dir, "server"));
		// Port 0 lets the server pick a free port, and start returns it.
		String port = "" + server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", "stubs/data/truststore.jks");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		org.microemu.app.ui.Message.addListener((level, title, text, e) -> shown.add(text));
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
				"main.MokbeeMaps", "--propertiesjad", "src/main/jad/mokbee-maps.jad" });
		waitFor("the map", new Check() { public boolean ok() { return MapCanvas.mainCanvas != null; } });
	}

	/** Starts the MIDlet again after it ended, as a fresh VM would: no language chosen, no feed entry seen yet. */
	public static void restart() throws Exception {
		waitFor("the MIDlet to end", new Check() { public boolean ok() { return !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof main.MokbeeMaps); } });
		// These statics outlive the MIDlet in this JVM and are cleared by hand so the new start
		// behaves like a fresh one.
		MapCanvas.mainCanvas = null;
		Settings.language = null;
		ServiceDiscovery.seenIds.removeAllElements();
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
				"main.MokbeeMaps", "--propertiesjad", "src/main/jad/mokbee-maps.jad" });
		waitFor("the map", new Check() { public boolean ok() { return MapCanvas.mainCanvas != null; } });
		// the saved Google key does not tell toMap() that the feed is read: its last entry does
		waitFor("the feed", new Check() { public boolean ok() { return ServiceDiscovery.seenIds.contains("tag:mokbee:languages"); } });
	}

	/** The requests the stand-in server answered, one line each. */
	public static String log() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "server/requests.log").toPath()));
	}

	/** The category (Buddy) of a result layer with the given name. */
	static Buddy category(int layer, String name) {
		PlaceList l = (PlaceList) MapCanvas.getLayer(layer);
		for (int i = 0; i < l.places.size(); i++)
			if (((Buddy) l.places.elementAt(i)).name.equals(name))
				return (Buddy) l.places.elementAt(i);
		return null;
	}

	public interface Check {
		boolean ok() throws Exception;
	}

	/**
	 * Up to 300 × 50 ms ≈ 15 s. A RuntimeException in the check counts as "not yet"; other
	 * exceptions and assertion errors propagate.
	 */
	public static void waitFor(String what, Check c) throws Exception {
		for (int i = 0; i < 300; i++) {
			try {
				if (c.ok())
					return;
			} catch (RuntimeException e) {
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Presses and releases a key as the phone does: a key code, or a game action such as Canvas.FIRE. */
	public static void press(int key) throws Exception {
		MainCanvas c = MapCanvas.mainCanvas;
		// Values 0 to 20 are game actions (UP, DOWN, FIRE and so on) mapped to this device's key
		// codes. Soft keys such as -6 and -7, and digit or star codes, pass through as key codes.
		int code = key < 0 || key > 20 ? key : c.getKeyCode(key);
		c.keyPressed(code);
		Thread.sleep(120);
		java.lang.reflect.Field pending = MainCanvas.class.getDeclaredField("pendingKey");
		pending.setAccessible(true);
		// Releasing before a frame takes the press would lose it; waits at most 300 × 10 ms.
		for (int i = 0; i < 300 && pending.getInt(c) == code; i++) // a slow frame has not taken the key yet
			Thread.sleep(10);
		c.keyReleased(code);
		Thread.sleep(120);
	}

	/** Waits until the MIDlet holds no file connection open (MicroEmulator's file system lists the open ones). */
	static void filesClosed() throws Exception {
		// Reads MicroEmulator's list of open file connections by reflection.
		final Object files = org.microemu.microedition.ImplFactory.getCGFImplementation("file:///");
		final java.lang.reflect.Field open = files.getClass().getDeclaredField("openConnection");
		open.setAccessible(true);
		waitFor("every file closed", new Check() { public boolean ok() throws Exception { return ((java.util.List<?>) open.get(files)).isEmpty(); } });
	}

	/** Waits until no message shows (a timed one holds the menu's keys). */
	static void idle() throws Exception {
		waitFor("no message", new Check() { public boolean ok() { return !Settings.appContext.dialogBox.showing; } });
	}

	/** Holds LEFT on the selected gauge until it shows that value. */
	static void holdLeft(final double[] gauge, final double end) throws Exception {
		MainCanvas c = MapCanvas.mainCanvas;
		c.keyPressed(c.getKeyCode(Canvas.LEFT));
		// Compared exactly, so end must be a value the gauge's steps land on.
		waitFor("the gauge at " + end, new Check() { public boolean ok() { return gauge[0] == end; } });
		c.keyReleased(c.getKeyCode(Canvas.LEFT));
	}

	public static void fire() throws Exception {
		press(Canvas.FIRE);
	}

	/** Types text in the selected multi-tap field: a tap is released once dispatched; letters on one key wait for the commit. */
	public static void type(String text) throws Exception {
		final MainCanvas c = MapCanvas.mainCanvas;
		final java.lang.reflect.Field pending = MainCanvas.class.getDeclaredField("pendingKey");
		pending.setAccessible(true);
		Menu m = Settings.appContext.controls;
		final MultiTapField f = (MultiTapField) m.items.elementAt(m.selectedIndex3);
		int last = -1;
		for (int i = 0; i < text.length(); i++) {
			String ch = text.substring(i, i + 1).toLowerCase();
			int k = 0;
			// k is the digit key whose letters hold the character. A character on no key runs past
			// the table.
			while (MultiTapField.KEY_CHARS[k].indexOf(ch) < 0)
				k++;
			// Two letters on the same key in a row would merge into one, so wait up to 5 s for the
			// first to commit.
			for (int t = 0; k == last && f.pendingChar.length() > 0 && t < 1000; t++)
				Thread.sleep(5);
			// Taps = the character's position on its key + 1. With bit 0 of inputMode set (digits
			// only), it is one tap.
			for (int n = (f.inputMode & 1) != 0 ? 0 : MultiTapField.KEY_CHARS[k].indexOf(ch); n >= 0; n--) { // digits-only: one tap
				c.keyPressed(Canvas.KEY_NUM0 + k);
				// Release only once the canvas has dispatched the press, waiting at most 1000 × 2
				// ms.
				for (int t = 0; pending.getInt(c) != 20001 && t < 1000; t++)
					Thread.sleep(2);
				c.keyReleased(Canvas.KEY_NUM0 + k);
			}
			last = k;
		}
		// Lets the last pending letter commit.
		Thread.sleep(300);
	}

	/** In the open menu, presses DOWN until the item whose caption starts with label is selected, then FIRE. */
	public static void choose(String label) throws Exception {
		Menu m = Settings.appContext.controls;
		// Up to size + 1 presses, then FIRE on whatever is selected.
		for (int i = 0; i <= m.items.size() && !((InfoBubble) m.items.elementAt(m.selectedIndex3)).getLabelText().startsWith(label); i++)
			press(Canvas.DOWN);
		fire();
	}

	/** Continues the free trial, closes the account screen and messages that the discovery feed opened. */
	public static void toMap() throws Exception {
		waitFor("the trial menu", new Check() { public boolean ok() { return Settings.appContext.controls instanceof PurchaseMenu; } });
		for (int i = 0; i < 8 && (!Settings.appContext.mapView.active || Settings.appContext.dialogBox.showing); i++) {
			// On the trial menu, DOWN then FIRE continues the trial; any other screen or message
			// is closed with -7.
			if (Settings.appContext.controls instanceof PurchaseMenu && !Settings.appContext.dialogBox.showing) {
				press(Canvas.DOWN);
				fire();
			} else
				press(-7);
		}
		Thread.sleep(300);
	}
}
