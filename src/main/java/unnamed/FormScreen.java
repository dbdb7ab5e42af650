package unnamed;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

// save trace form: writes the sidebar's track as TrackFileScreen.loadTrack reads it
public class FormScreen extends Menu {

	public FormScreen() {
		super("Save Trace", new GeoPoint(viewWidth + 20, 45));
		if (romanNames)
			addItem(new ConfirmCommand(this, "Trace name", 0));
		else
			addItem(new TextInputHandler(this, "Trace name", "Save"));
		addItem(new ShowTrackingRootsCommand(this, Translations.getTranslation(Translations.textIndex119)));
		markItemsHidden();
	}

	public boolean acceptEntry(String name) {
		// With an empty name or no folder chosen, nothing is written and false is returned.
		if (name.length() == 0 || trackingDir == null) {
			appContext.showMessage("Error", "Enter a name and choose the track folder.", 0);
			return false;
		}
		FileConnection fc = null;
		DataOutputStream dos = null;
		try {
			fc = (FileConnection) Connector.open("file:///" + trackingDir);
			// The folder must exist before a file can be created in it.
			if (!fc.exists()) fc.mkdir();
			fc.close();
			fc = (FileConnection) Connector.open("file:///" + trackingDir + name + ".track");
			if (!fc.exists()) fc.create();
			dos = fc.openDataOutputStream();
			int n = appContext.sidebar.getItemCount();
			// File layout: point count, then for each point x and y as doubles and zoom as an int.
			dos.writeInt(n);
			for (int i = 0; i < n; i++) {
				Waypoint w = (Waypoint) appContext.sidebar.track.elementAt(i);
				dos.writeDouble(w.location.x);
				dos.writeDouble(w.location.y);
				dos.writeInt(w.zoom);
			}
			// Closed here so a failing flush is reported; finally closes again quietly.
			dos.close();
			fc.close();
			return true;
		} catch (Exception e) {
			appContext.showMessage("Error", e.toString(), 0);
			return false;
		} finally {
			closeQuietly(dos);
			closeQuietly(fc);
		}
	}
}
