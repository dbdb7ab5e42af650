package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 5-8: address search, places, the address of the map centre, directions. */
public class SearchJobsTest {
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	static MapCanvas app() {
		return Settings.appContext;
	}

	static void idle() throws Exception {
		Phone.waitFor("no message", new Phone.Check() { public boolean ok() { return !app().dialogBox.showing; } });
	}

	/** From the map: opens the root menu and runs the items at these indices, one menu deep each. */
	static void menu(int... path) throws Exception {
		idle();
		Phone.press(-6);
		for (int i : path)
			select(i);
	}

	static void select(int i) throws Exception {
		idle();
		for (int n = 0; n < 12 && app().controls.selectedIndex3 != i; n++)
			Phone.press(Canvas.DOWN);
		Phone.fire();
	}

	/** Multi-tap digits; a space waits for the letter to be taken. */
	static MultiTapField type(String keys) throws Exception {
		idle();
		for (char k : keys.toCharArray())
			if (k == ' ')
				Thread.sleep(1700);
			else
				Phone.press(k);
		Thread.sleep(1700);
		return (MultiTapField) app().controls.items.elementAt(app().controls.selectedIndex3);
	}

	/** Waits for the address helper's suggestions and chooses the first. */
	static void suggestion(final MultiTapField f, String first) throws Exception {
		Phone.waitFor("suggestions", new Phone.Check() { public boolean ok() { return f.candidates.size() > 0 && !"no suggestions".equals(f.candidates.elementAt(0)); } });
		assertEquals(first, f.candidates.elementAt(0));
		Phone.press(Canvas.DOWN);
		Phone.fire();
	}

	static void at(final double lon, final double lat) throws Exception {
		Phone.waitFor("the map at " + lon + " " + lat, new Phone.Check() { public boolean ok() {
			GeoPoint c = app().mapView.center;
			return Math.abs(c.x - lon) < 0.001 && Math.abs(c.y - lat) < 0.001; } });
	}

	static String log() throws Exception {
		return new String(Files.readAllBytes(new File(Phone.dir, "server/requests.log").toPath()));
	}

	@Test
	public void addressSearch() throws Exception {
		menu(1, 0);
		suggestion(type("22666"), "Bondi Beach Campbell Pde Bondi Beach NSW 2026");
		Phone.fire();
		at(151.2743, -33.8908);
		assertTrue(((RecentSearches) MapCanvas.getLayer(7)).items.contains("Bondi Beach Campbell Pde Bondi Beach NSW 2026"));
		assertTrue(log().contains("xls geocode Bondi Beach Campbell Pde Bondi Beach NSW 2026 -> Bondi Beach"));
	}

	@Test
	public void goToPlace() throws Exception {
		menu(6);
		for (int n = 0; n < 12 && !((InfoBubble) app().controls.items.elementAt(app().controls.selectedIndex3)).caption.text.equals("Federation Square"); n++)
			Phone.press(Canvas.DOWN);
		Phone.fire();
		at(144.9691, -37.818);
		menu(6, 0);
		select(1);
		final MultiTapField f = (MultiTapField) app().controls.items.elementAt(0);
		Phone.waitFor("the centre's address", new Phone.Check() { public boolean ok() { return f.getCompositeText().length() > 0; } });
		assertEquals("Federation Square, Swanston St, Melbourne VIC 3000, Australia", f.getCompositeText());
		Phone.press(-7);
		menu(6, 0);
		type("4555332233");
		Phone.fire();
		at(151.186, -33.8795);
		assertTrue(log().contains("sll=144.9691%2C-37.81799999999999&oe=utf-8&q=%47%6c%65%62%65"));
	}

	@Test
	public void centreAddress() throws Exception {
		menu(2, 3);
		Phone.waitFor("the address", new Phone.Check() { public boolean ok() { return app().dialogBox.showing && !app().dialogBox.autoDismiss; } });
		EntryList saved = (EntryList) MapCanvas.getLayer(5);
		String address = saved.getName(0);
		assertTrue(log().contains("google reverse " + saved.getValue(0).y + "," + saved.getValue(0).x + " -> " + address));
		assertEquals(app().dialogBox.splitWords(address).firstElement(), app().dialogBox.lines.firstElement());
		Phone.press(-7);
	}

	@Test
	public void directions() throws Exception {
		menu(2, 2);
		suggestion(type("222777666966"), "300 Crown St Surry Hills NSW 2010");
		Phone.press(Canvas.DOWN);
		suggestion(type("4555332233"), "100 Glebe Point Rd Glebe NSW 2037");
		select(2);
		final MapCanvasLayer s = app().sidebar;
		Phone.waitFor("the route", new Phone.Check() { public boolean ok() { return s.steps.size() == 3; } });
		assertEquals("Arrive at 100 Glebe Point Rd, Glebe", s.steps.lastElement());
		GeoPoint a = ((Waypoint) s.route.firstElement()).location, b = ((Waypoint) s.route.lastElement()).location;
		System.out.println("T2X " + a + " " + b + " " + s.route.size());
		at(151.214, -33.885);
		menu(2, 2, 3);
		assertEquals(0, s.route.size());
		Phone.press(-7);
		menu(2, 2);
		suggestion(type("777755999"), "Sky Tower Victoria St Auckland AKL 1010");
		select(2);
		Phone.waitFor("the message", new Phone.Check() { public boolean ok() { return app().dialogBox.showing; } });
		assertEquals("Error", app().dialogBox.title);
		Phone.press(-7);
	}
}
