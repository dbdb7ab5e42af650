package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Business and quick search, the result list and details, the layers. */
public class BusinessJobsTest {
	static GeoPoint start;

	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
		start = new GeoPoint(Settings.appContext.mapView.center);
	}

	/** Each test starts on the map at the start view with no results and the default result count. */
	@Before
	public void reset() throws Exception {
		// Backs out at most three times, stopping once the map is active and the details hidden.
		for (int i = 0; i < 3 && !(Settings.appContext.mapView.active && Settings.appContext.dialogs.hidden); i++)
			Phone.press(-7);
		// Clears the result sets these tests fill: 0 for business search and 4 for quick search.
		Settings.appContext.clearResults(0);
		Settings.appContext.clearResults(4);
		// 60 is the default; businessSearch(true) may have held it down to 1.
		Settings.resultLimit[0] = 60;
		Settings.appContext.mapView.centerOn(start, 1, 1.0);
		Thread.sleep(300);
	}



	static void waitResults(final Buddy b) throws Exception {
		Phone.waitFor("results", new Phone.Check() { public boolean ok() { return b.getCount() > 0; } });
		Phone.idle();
	}

	/** Search > Business search: directory food chosen, "pizza" typed, the result count held down to 1 if fewest. */
	static Buddy businessSearch(boolean fewest) throws Exception {
		Buddy food = Phone.category(0, "food");
		Phone.press(-6);
		Phone.choose("Search");
		Phone.choose("Business search");
		Phone.press(Canvas.UP);
		Phone.fire();
		// Choosing a directory toggles it, so food is chosen only when it is still off.
		if (!food.enabled[0])
			Phone.choose("food");
		Phone.press(-6);
		Phone.press(Canvas.UP);
		if (fewest)
			Phone.holdLeft(Settings.resultLimit, 1);
		Phone.press(Canvas.UP);
		Phone.type("pizza");
		Phone.fire();
		waitResults(food);
		return food;
	}

	static void quickSearch(String name) throws Exception {
		Phone.press(-6);
		Phone.choose("Search");
		Phone.choose("Quick search");
		Phone.choose(name);
		waitResults(Phone.category(4, name));
	}

	@Test
	public void businessAndQuickSearch() throws Exception {
		Buddy food = businessSearch(true);
		// max=1 in the request shows the held-down limit reached the query.
		assertTrue(Phone.log().contains("&dir=food&max=1&name="));
		assertTrue(Phone.log().contains("search 1 of 4 dir=food cat=null name=Pizza"));
		assertEquals("Search finished", Settings.appContext.dialogBox.title);
		assertEquals(1, food.getCount());
		assertTrue(food.enabled[0] && food.places.itemAt(0).shown);

		quickSearch("Coffee");
		// The limit stays at 1 within this test, so quick search sends max=1 too.
		assertTrue(Phone.log().contains("&max=1&cat=coffee"));
		Buddy coffee = Phone.category(4, "Coffee");
		assertEquals(1, coffee.getCount());
		assertTrue(coffee.enabled[0] && coffee.places.itemAt(0).shown);
	}

	@Test
	public void markerSlideEndsOnItsPlace() {
		// a marker slides at 0.6 speed; its last 30 ms fall within one 40 ms frame
		MapNode marker = new MapNode(10, 10);
		marker.setTarget(120, 80, 30, 0.6d);
		marker.paintTree(null, 40, null);
		// The marker must land exactly on the target, neither short of it nor past it.
		assertEquals("(120.0, 80.0)", "(" + marker.position.x + ", " + marker.position.y + ")");
	}

	static void row(DetailScreen d, Class<?> c) throws Exception {
		// Moves down at most nine rows to the first row of class c, then runs it.
		for (int i = 0; i < 9 && !c.isInstance(d.itemPanel.getChild(d.selectedIndex5)); i++)
			Phone.press(Canvas.DOWN);
		Phone.fire();
	}

	static void requested(final String url) throws Exception {
		Phone.waitFor(url, new Phone.Check() { public boolean ok() { return Phone.shown.toString().contains("URL: " + url); } });
	}

	@Test
	public void resultListAndDetails() throws Exception {
		quickSearch("Coffee");
		Phone.press(-6);
		Phone.choose("Search");
		Phone.choose("Search results");
		Phone.choose("Coffee");
		PagedResultsScreen list = (PagedResultsScreen) Settings.appContext.controls;
		assertEquals(5, list.items.size());
		assertEquals(2, list.pageCount);
		Phone.press(Canvas.KEY_POUND);
		assertEquals(1, list.currentPage);
		final BannerWidget chosen = (BannerWidget) ((InfoBubble) list.items.elementAt(list.selectedIndex3)).getTag();
		assertEquals("Degraves Coffee", chosen.text);
		Phone.fire();
		final DetailScreen d = Settings.appContext.dialogs;
		Phone.Check open = new Phone.Check() { public boolean ok() { return !d.hidden && d.item == chosen; } };
		Phone.waitFor("the details", open);
		// The pause lets the map recentre on the chosen place.
		Thread.sleep(500);
		assertEquals(-37.8169, Settings.appContext.mapView.center.y, 1e-4);
		row(d, CallCommand.class);
		requested("tel:+61355500110");
		row(d, UrlCommand.class);
		requested("http://m.example/degraves");
		Phone.press(-7);
		assertTrue(d.hidden);
		// FIRE on the map afterwards must open the same marker's details again.
		Phone.fire();
		Phone.waitFor("the marker's details", open);
	}

	@Test
	public void hiddenCategoryMarkersGone() throws Exception {
		Buddy food = businessSearch(false);
		DetailScreen d = Settings.appContext.dialogs;
		Phone.fire();
		assertFalse(d.hidden);
		Phone.press(-7);
		Phone.press(-6);
		Phone.choose("More");
		Phone.choose("Layers");
		Phone.choose("Directories");
		Phone.choose("food");
		assertFalse(food.enabled[0]);
		Phone.press(-7);
		// Markers are marked unshown by hand; with food off, FIRE must neither open details nor
		// show any of them again.
		for (int i = 0; i < food.getCount(); i++)
			food.places.itemAt(i).shown = false;
		Phone.fire();
		Thread.sleep(500);
		assertTrue(d.hidden);
		for (int i = 0; i < food.getCount(); i++)
			assertFalse(food.places.itemAt(i).shown);
	}
}
