package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Address search, go to a place, the address of the map centre, directions. */
public class SearchJobsTest {
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	static MapCanvas app() {
		return Settings.appContext;
	}

	/** Closes what an earlier test left open, opens the root menu and chooses these items, one menu deeper each. */
	static void menu(String... path) throws Exception {
		// An untimed message is closed first; a timed one is waited out, since it holds the keys.
		if (app().dialogBox.showing && !app().dialogBox.autoDismiss)
			Phone.press(-7);
		Phone.idle();
		// A screen other than the map is closed before the root menu is opened.
		if (!app().mapView.active)
			Phone.press(-7);
		Phone.press(-6);
		for (String label : path) {
			Phone.idle();
			Phone.choose(label);
		}
	}

	static MultiTapField type(String text) throws Exception {
		Phone.idle();
		Phone.type(text);
		return (MultiTapField) app().controls.items.elementAt(app().controls.selectedIndex3);
	}

	/** Waits for the address helper's suggestions and chooses the first. */
	static void suggestion(final MultiTapField f, String first) throws Exception {
		// "no suggestions" is a placeholder entry, not a result.
		Phone.waitFor("suggestions", new Phone.Check() { public boolean ok() { return f.candidates.size() > 0 && !"no suggestions".equals(f.candidates.elementAt(0)); } });
		assertEquals(first, f.candidates.elementAt(0));
		// DOWN moves from the field onto the first suggestion.
		Phone.press(Canvas.DOWN);
		Phone.fire();
	}

	/**
	 * Takes longitude first, unlike waitCentre in GpsSmsJobsTest.
	 */
	static void at(final double lon, final double lat) throws Exception {
		Phone.waitFor("the map at " + lon + " " + lat, new Phone.Check() { public boolean ok() {
			GeoPoint c = app().mapView.center;
			return Math.abs(c.x - lon) < 0.001 && Math.abs(c.y - lat) < 0.001; } });
	}

	static void close() throws Exception {
		Phone.idle();
		Phone.press(-7);
	}

	static String dialog() {
		String t = "";
		for (int i = 0; i < app().dialogBox.lines.size(); i++)
			t += app().dialogBox.lines.elementAt(i);
		return t.trim();
	}


	@Test
	public void addressSearch() throws Exception {
		menu("Search", "Address search");
		suggestion(type("Bo"), "Bondi Beach Campbell Pde Bondi Beach NSW 2026");
		// FIRE on the field after choosing a suggestion runs the search.
		Phone.fire();
		at(151.2743, -33.8908);
		assertTrue(((RecentSearches) MapCanvas.getLayer(7)).items.contains("Bondi Beach Campbell Pde Bondi Beach NSW 2026"));
		assertTrue(Phone.log().contains("xls geocode Bondi Beach Campbell Pde Bondi Beach NSW 2026 -> Bondi Beach"));
	}

	@Test
	public void goToPlace() throws Exception {
		menu("Places", "Federation Square");
		at(144.9691, -37.818);
		menu("Places", "Enter address", "Map centre address");
		final MultiTapField f = (MultiTapField) app().controls.items.elementAt(0);
		Phone.waitFor("the centre's address", new Phone.Check() { public boolean ok() { return f.getCompositeText().length() > 0; } });
		assertEquals("Federation Square, Swanston St, Melbourne VIC 3000, Australia", f.getCompositeText());
		close();
		menu("Places", "Enter address");
		type("Glebe");
		Phone.fire();
		at(151.186, -33.8795);
		// The request carries the previous centre as sll=longitude,latitude, printed with full
		// double digits.
		assertTrue(Phone.log().contains("sll=144.9691%2C-37.81799999999999&oe=utf-8&q=%47%6c%65%62%65"));
	}

	@Test
	public void centreAddress() throws Exception {
		menu("Tools", "Map centre address");
		Phone.waitFor("the address", new Phone.Check() { public boolean ok() { return app().dialogBox.showing && !app().dialogBox.autoDismiss; } });
		EntryList saved = (EntryList) MapCanvas.getLayer(5);
		String address = saved.getName(0);
		// The reverse lookup is logged as latitude,longitude.
		assertTrue(Phone.log().contains("google reverse " + saved.getValue(0).y + "," + saved.getValue(0).x + " -> " + address));
		assertEquals(address, dialog());
		Phone.press(-7);
	}

	@Test
	public void directions() throws Exception {
		menu("Tools", "Directions");
		suggestion(type("Crown"), "300 Crown St Surry Hills NSW 2010");
		// DOWN moves from the start field to the destination field.
		Phone.press(Canvas.DOWN);
		suggestion(type("Glebe"), "100 Glebe Point Rd Glebe NSW 2037");
		Phone.choose("Get directions");
		final MapCanvasLayer s = app().sidebar;
		Phone.waitFor("the route", new Phone.Check() { public boolean ok() { return s.steps.size() == 3; } });
		assertEquals("Arrive at 100 Glebe Point Rd, Glebe", s.steps.lastElement());
		assertEquals(151.186, ((Waypoint) s.route.lastElement()).location.x, 1e-6);
		at(151.214, -33.885);
		menu("Tools", "Directions", "Clear route");
		assertEquals(0, s.route.size());
		close();
		menu("Tools", "Directions");
		suggestion(type("Sky"), "Sky Tower Victoria St Auckland AKL 1010");
		Phone.choose("Get directions");
		Phone.waitFor("the message", new Phone.Check() { public boolean ok() { return app().dialogBox.showing; } });
		// Compared through the translation table, so the check follows the chosen language.
		assertEquals(Translations.getTranslation(Translations.textIndex146), dialog());
		Phone.press(-7);
	}
}
