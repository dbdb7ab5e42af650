package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class GpsSmsJobsTest {
	@BeforeClass
	public static void up() throws Exception {
		Phone.start();
		Phone.toMap();
	}

	static void dump(String s) {
		MapCanvas a = Settings.appContext;
		System.out.println("T4X " + s + " controls=" + a.controls + " title=" + a.controls.title + " sel=" + a.controls.selectedIndex3 + " active=" + a.mapView.active + " dlg=" + a.dialogBox.showing + " " + a.dialogBox.title + " " + a.dialogBox.lines + " centre=" + a.mapView.center + " home=" + Settings.homeLatLng + " gps=" + Settings.gpsEnabled[0] + " ready=" + Settings.mapReady);
	}

	static void items() {
		for (Object o : Settings.appContext.controls.items) System.out.println("T4X item " + o + " " + ((InfoBubble) o).getLabelText());
	}

	static void toMap() throws Exception {
		final MapCanvas a = Settings.appContext;
		for (int n = 0; n < 8 && (!a.mapView.active || a.dialogBox.showing); n++) {
			Phone.waitFor("a timed message to go", new Phone.Check() { public boolean ok() { return !a.dialogBox.showing || !a.dialogBox.autoDismiss; } });
			Phone.press(-7);
		}
	}

	static String outbox() throws Exception {
		return Phone.outbox.exists() ? new String(Files.readAllBytes(Phone.outbox.toPath()), "UTF-8") : "";
	}

	@Test
	public void explore() throws Exception {
		toMap();
		Phone.press(-6);
		Phone.choose("More");
		items();
		Phone.choose("Share by SMS");
		dump("share");
		items();
		Phone.choose("Use current");
		Thread.sleep(2000);
		dump("centre address");
		items();
		Phone.choose("Get Map URL");
		dump("send1");
		Thread.sleep(1000);
		Phone.choose("Get Map URL");
		dump("send2");
		System.out.println("T4X outbox " + outbox());
		toMap();
		Phone.press(-6);
		Phone.choose("Tools");
		Phone.choose("Tracking");
		items();
		Phone.choose("SMS tracking");
		dump("tracking");
		items();
		Phone.press(Canvas.KEY_NUM5);Phone.press(Canvas.KEY_NUM5);Phone.press(Canvas.KEY_NUM5);Phone.press(Canvas.KEY_NUM0);
		Phone.choose(Translations.getTranslation(Translations.sendTraceLabel));
		dump("sent request " + Settings.trackingPhone);
		System.out.println("T4X outbox " + outbox());
		Files.write(new File(Phone.inbox, "r1").toPath(), "5550\n5550".getBytes());
		Thread.sleep(2000);
		dump("reply " + Settings.trackingPhone + " " + Settings.drawTrack[0]);
		Phone.press(-7);
		Phone.choose(Translations.getTranslation(Translations.sendTraceLabel));
		dump("again");
		toMap();
		Phone.press(-6);
		Phone.choose("Applications");
		items();
		Phone.choose("197House");
		items();
		Phone.choose("Turn on");
		Thread.sleep(2000);
		dump("house on " + Settings.mapFlags[0] + " " + Settings.appContext.mapView.zoomLevel);
		toMap();
		Phone.press(-6);
		Phone.choose("Tools");
		Phone.choose("'Open");
		Phone.choose("Upload");
		items();
		Phone.type("jo");
		Phone.press(Canvas.DOWN);
		Phone.type("pw");
		Phone.choose("Upload Trace");
		Thread.sleep(3000);
		dump("uploaded");
		System.out.println("T4X log " + new String(Files.readAllBytes(new File(Phone.dir, "server/requests.log").toPath())));
	}
}
