package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The trace file's error paths (their save and load are in GpsSmsJobsTest). */
public class TraceFileTest {
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	/**
	 * Replaces the sidebar track with the given points, three numbers each: x, y and a zoom cast
	 * to int.
	 */
	static MapCanvasLayer track(double... xyz) {
		MapCanvasLayer s = Settings.appContext.sidebar;
		s.clearTrack();
		for (int i = 0; i < xyz.length; i += 3)
			s.addTrackPoint(new GeoPoint(xyz[i], xyz[i + 1]), (int) xyz[i + 2]);
		return s;
	}

	static String points(MapCanvasLayer s) {
		String r = "";
		for (int i = 0; i < s.getItemCount(); i++) {
			Waypoint w = (Waypoint) s.track.elementAt(i);
			r += w.location.x + " " + w.location.y + " " + w.zoom + ";";
		}
		return r;
	}

	@Test
	public void resavedMissingOrUnsavedTraces() throws Exception {
		// saved again under the same name with fewer points: only these come back
		Settings.trackingDir = "c/traces/";
		MapCanvasLayer s = track(151.1, -33.1, 12, 151.25, -33.75, 16);
		assertTrue(new FormScreen().acceptEntry("walk"));
		track(149.0, -35.0, 15);
		String saved = points(s);
		assertTrue(new FormScreen().acceptEntry("walk"));
		// Overwrites the track, so the load below can only match by reading the file.
		track(1, 1, 1);
		new TrackFileScreen().loadTrack("walk.track");
		assertEquals(saved, points(s));

		// a missing file, or no folder chosen, leaves the track as it is
		new TrackFileScreen().loadTrack("none.track");
		assertEquals(saved, points(s));
		Settings.trackingDir = null;
		new TrackFileScreen().loadTrack("walk.track");
		assertEquals(saved, points(s));

		// no name, or no folder, saves nothing
		track(151.1, -33.1, 12);
		Settings.trackingDir = "c/empty/";
		assertFalse(new FormScreen().acceptEntry(""));
		assertEquals("Error", Settings.appContext.dialogBox.title);
		Settings.trackingDir = null;
		assertFalse(new FormScreen().acceptEntry("walk"));
		// A save that fails must not create the folder either.
		assertFalse(new java.io.File(Phone.dir, ".microemulator/filesystem/c/empty").exists());
	}
}
