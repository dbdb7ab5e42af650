package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Buddy Finder, account, trial and purchase, language, settings kept, help and about, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppJobsTest {
	/**
	 * All tests share one emulator and run in name order; account runs first because it expects
	 * the trial menu shown at startup.
	 */
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
	}

	static String label() {
		Menu m = Settings.appContext.controls;
		return ((InfoBubble) m.items.elementAt(m.selectedIndex3)).getLabelText();
	}

	/** Selects the item with this caption in the open menu (DOWN) and runs it (FIRE). */
	static void pick(String caption) throws Exception {
		// Gives up after 12 presses; the assert then reports the caption actually reached.
		for (int i = 0; i < 12 && !label().equals(caption); i++)
			Phone.press(Canvas.DOWN);
		assertEquals(caption, label());
		Phone.fire();
	}

	/** From the map: opens the root menu and runs the items with these captions (translation indices). */
	static void open(int... captions) throws Exception {
		Phone.press(-6);
		for (int i : captions)
			pick(Translations.getTranslation(i));
	}

	/** Waits for the message box, returns its text and closes it with a key. */
	static String said(final String part) throws Exception {
		Phone.waitFor(part, new Phone.Check() { public boolean ok() { return text().contains(part); } });
		String s = text();
		Phone.fire();
		return s;
	}

	static String text() {
		DialogBox d = Settings.appContext.dialogBox;
		StringBuffer b = new StringBuffer();
		for (int i = 0; d.showing && i < d.lines.size(); i++)
			b.append(d.lines.elementAt(i));
		// Lines join with no separator, then whitespace runs collapse to one space so line
		// wrapping doesn't change the text; a closed box gives "".
		return b.toString().replaceAll("\\s+", " ").trim();
	}


	static boolean running() {
		return org.microemu.MIDletBridge.getCurrentMIDlet() instanceof main.MokbeeMaps;
	}

	static boolean fresh = true; // the start menus of the running MIDlet are still to be closed

	/**
	 * A MIDlet ended by an earlier test is started again; the start menus are closed once per
	 * start.
	 */
	static void onMap() throws Exception {
		if (!running()) {
			Phone.restart();
			fresh = true;
		}
		if (fresh)
			Phone.toMap();
		fresh = false;
	}

	/**
	 * Returns only after the MIDlet has really ended.
	 */
	static void exit() throws Exception {
		open(8);
		Phone.waitFor("the MIDlet to end", new Phone.Check() { public boolean ok() { return !running(); } });
	}

	@Test
	public void account() throws Exception {
		Phone.waitFor("the trial menu and the new version", new Phone.Check() { public boolean ok() {
			return Settings.appContext.controls instanceof PurchaseMenu && Settings.appContext.dialogBox.showing; } });
		Phone.fire();
		pick("Continue free trial. You have 30 days left");
		assertTrue(Settings.appContext.controls instanceof AccountScreen);
		pick("Create Account");
		Phone.type("bob smith");
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		Phone.type("secret");
		Phone.press(Canvas.DOWN);
		Phone.fire();
		// The user name is stored with its first letter raised: "bob smith" becomes "Bob smith".
		assertEquals("Account Bob smith created.", said("created"));
		Phone.press(-6);
		pick("Login");
		pick("Login");
		assertEquals("Welcome back, Bob smith. You are logged in.", said("Welcome"));
		// One extra letter is typed, so the credentials no longer match and the login must fail.
		Phone.press(Canvas.UP);
		Phone.type("t");
		Phone.press(Canvas.DOWN);
		Phone.fire();
		assertEquals("Wrong user name or password.", said("Wrong"));
		Phone.press(-7);
		// This test closed the start menus by hand, so onMap must not close them again.
		fresh = false;
	}

	@Test
	public void buddyFinder() throws Exception {
		onMap();
		open(36, 35);
		// The first try types "secre", one letter short, and the feed answers with no buddies; the
		// second adds "t".
		Phone.type("0412345678");
		Phone.press(Canvas.DOWN);
		Phone.type("secre");
		pick(Translations.getTranslation(100));
		Phone.waitFor("the feed", new Phone.Check() { public boolean ok() throws Exception { return Phone.log().contains("buddies of 0412345678: 0"); } });
		Thread.sleep(500);
		BuddyStore layer = (BuddyStore) MapCanvas.getLayer(8);
		assertEquals(0, layer.places.size());
		open(36, 35);
		Phone.press(Canvas.DOWN);
		Phone.type("t");
		pick(Translations.getTranslation(100));
		// Waits until the buddy is both present and enabled, not just added.
		Phone.waitFor("the buddies", new Phone.Check() { public boolean ok() { return layer.places.size() == 1 && ((Buddy) layer.places.elementAt(0)).enabled[0]; } });
		Buddy b = (Buddy) layer.places.elementAt(0);
		assertEquals(2, b.getCount());
		// location.y holds latitude and location.x longitude.
		assertEquals(-33.8688, b.places.itemAt(0).location.y, 1e-4);
		assertEquals(151.2093, b.places.itemAt(0).location.x, 1e-4);
		open(36, 35);
		pick(Translations.getTranslation(138));
		pick(Translations.getTranslation(139));
		Phone.waitFor("the links", new Phone.Check() { public boolean ok() { return Phone.shown.toString().contains("about.do"); } });
		assertTrue(Phone.shown.toString().contains("URL: http://www.app.example/app-mobile/newUser.do"));
		Phone.press(-7);
	}

	static String captions() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < Settings.appContext.menu.items.size(); i++)
			b.append(((InfoBubble) Settings.appContext.menu.items.elementAt(i)).getLabelText()).append('|');
		return b.toString();
	}

	static File props() throws Exception {
		File[] f = new File(Phone.dir, ".microemulator/filesystem").listFiles();
		return new File(f[f.length - 1], "Mokbee_prop.txt");
	}

	@Test
	public void exitReportsSavesAndEnds() throws Exception {
		onMap();
		// The file is deleted first, so a non-empty one afterwards proves exit wrote it.
		props().delete();
		exit();
		assertTrue(Settings.appContext.quitting);
		assertTrue(Phone.log().contains("DiscoverServices.php?reg=" + Settings.accountId + "&flags=exit -> 200"));
		assertTrue(props().length() > 0);
	}

	@Test
	public void helpAboutUpdateAndUpgrade() throws Exception {
		onMap();
		open(7);
		assertTrue(Settings.appContext.helpText.endsWith("1.0.0 Edition:MokbeeRegId: " + Settings.accountId));
		Phone.press(Canvas.DOWN);
		assertEquals(Translations.getHelpText(8), Settings.appContext.helpText);
		// A reported version above 1.0.0 makes the update check offer 1.0.2.
		System.setProperty("stubs.appVersion", "1.0.2");
		Phone.press(-7);
		open(6, 4, 121);
		assertEquals(Translations.getTranslation(Translations.INSTALL_INSTRUCTIONS), said("new version"));
		Phone.toMap();
		open(85, 85);
		Phone.waitFor("the MIDlet to end", new Phone.Check() { public boolean ok() { return !running(); } });
		// The version goes as "v" plus the digits with dots turned to underscores: 1.0.2 becomes
		// v1_0_2.
		assertTrue(Phone.shown.lastElement().endsWith("URL: http://services.example/download/MokbeeMaps.jad?app=mokbee&platform=Java"
				+ "&manufacturer=MicroEmulator&device=Default&version=v1_0_2&user=" + Settings.terraUser + "&regkey=" + Settings.accountId + "&fileType=jad"));
	}

	@Test
	public void language() throws Exception {
		onMap();
		open(6, 102);
		pick("\u4e2d\u6587");
		// a text wider than a line wraps with none of its characters lost
		String wide = "";
		for (char c = '\u5730'; c < '\u5750'; c++)
			wide += c;
		assertEquals(wide, String.join("", Settings.appContext.dialogs.wrapText(wide)));
		Settings.appContext.showMessage("Info", wide, 0);
		assertEquals(wide, text());
		Phone.fire();
		assertEquals("\u6211\u7684\u4f4d\u7f6e|\u641c\u7d22|\u5de5\u5177|\u66f4\u591a|\u5173\u4e8e|\u9000\u51fa|\u5730\u70b9|\u5347\u7ea7|\u5e94\u7528\u7a0b\u5e8f|", captions());
		// Exit and restart show the language choice was saved.
		exit();
		onMap();
		assertEquals("chinese.txt", Settings.language);
		assertEquals("\u83dc\u5355", Settings.appContext.backButton.getLabelText());
		open(6, 102);
		// English is chosen again so later tests find English captions.
		pick("English");
		assertEquals("My position|Search|Tools|More|About|Exit|Places|Upgrade|Applications|", captions());
	}

	@Test
	public void purchase() throws Exception {
		onMap();
		open(6, 4, 121);
		Phone.waitFor("the trial menu", new Phone.Check() { public boolean ok() {
			return Settings.appContext.controls instanceof PurchaseMenu && !Settings.appContext.dialogBox.showing; } });
		Phone.press(-7);
		Phone.press(-6);
		// The trial menu replaces the map view, which stays inactive.
		assertTrue(Settings.appContext.controls instanceof PurchaseMenu && !Settings.appContext.mapView.active);
		assertEquals("Continue free trial. You have 30 days left", ((InfoBubble) Settings.appContext.controls.items.elementAt(1)).getLabelText());
		pick("Purchase Trailfox");
		Phone.waitFor("the MIDlet to end", new Phone.Check() { public boolean ok() { return !running(); } });
		assertTrue(Phone.shown.lastElement().endsWith("URL: http://mapservice.example/DiscoverServices.php?reg=" + Settings.accountId + "&activate=true"));
	}

	@Test
	public void settingsKept() throws Exception {
		onMap();
		MapView v = Settings.appContext.mapView;
		Phone.press(Canvas.KEY_NUM6);
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(Canvas.KEY_POUND);
		Phone.press(Canvas.KEY_NUM9);
		Thread.sleep(1000);
		// The view is recorded after the key presses and a pause, then compared after a restart.
		GeoPoint c = new GeoPoint(v.center);
		int zoom = v.zoomLevel;
		exit();
		onMap();
		assertEquals(c.x, Settings.appContext.mapView.center.x, 1e-3);
		assertEquals(c.y, Settings.appContext.mapView.center.y, 1e-3);
		assertEquals(zoom, Settings.appContext.mapView.zoomLevel);
		// lightLevel is kept as 60; the item opened next puts it back to 50 and recentres on the
		// start position.
		assertEquals(60, Settings.lightLevel[0], 0);
		open(6, 87);
		Phone.waitFor("the start position", new Phone.Check() { public boolean ok() {
			return Math.abs(Settings.appContext.mapView.center.x - 151.20854324) < 1e-3 && Math.abs(Settings.appContext.mapView.center.y + 33.85973095) < 1e-3; } });
		assertEquals(50, Settings.lightLevel[0], 0);
	}
}
