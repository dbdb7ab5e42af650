/*
 * Track browser: each openMenu clears the items and rescans trackingDir, listing a fixed
 * TrackListCommand first and then one TrackFileItem per file matching *track. loadTrack reads a
 * named file from that directory, replaces the sidebar track with its points and zooms to the
 * first point. With trackingDir null only the fixed item is listed and loadTrack returns at once,
 * and any exception is shown as an error message.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class TrackFileScreen extends Menu
{

    public TrackFileScreen()
    {
        super(Translations.getTranslation(Translations.textIndex114), new GeoPoint(viewWidth + 20, 45.0));
    }

    public void loadTrack(String nameSegment)
    {
        if (trackingDir == null)
        {
            return;
        }

        String fileScheme = "file:///";
        FileConnection fc = null;
        DataInputStream dos = null;
        try
        {

            String connect = fileScheme + trackingDir;

            // nameSegment is appended directly, so trackingDir must end with a separator.
            fc = (FileConnection) Connector.open(connect + nameSegment);

            if (!fc.exists())
            {
                fc.close();
                return;
            }
            else
            {

                dos = fc.openDataInputStream();
                // File layout: an int point count, then per point a double, a double and an int
                // zoom, 20 bytes each; three points take 4 + 60 = 64 bytes.
                int trackSize = dos.readInt();
                // The old track is cleared only for a positive count, so an empty file leaves it
                // in place.
                if (trackSize > 0)
                {
                    appContext.sidebar.clearTrack();
                }

                for (int i = 0; i < trackSize; i++)
                {
                    double lng = dos.readDouble();
                    double lat = dos.readDouble();
                    int zoom = dos.readInt();
                    appContext.sidebar.addTrackPoint(new GeoPoint(lng, lat), zoom);
                    if (i == 0)
                    {
                        appContext.zoomTo(new GeoPoint(lng, lat), 0);
                    }
                }
            }

        }
        catch (Exception e)
        {
            appContext.showMessage("Error", e.toString(), 0);
        }
        finally
        {
            closeQuietly(dos);
            closeQuietly(fc);
        }
    }

    private void scanTracks()
    {
        addItem(new TrackListCommand(this, Translations.getTranslation(Translations.textIndex119)));
        if (trackingDir == null)
        {
            return;
        }
        FileConnection fc = null;
        String fileScheme = "file:///";
        try
        {
            fc = (FileConnection) Connector.open(fileScheme + trackingDir);

            // A missing tracking directory is created, and the list keeps only the fixed item
            // until the next open.
            if (!fc.isDirectory())
            {
                fc.mkdir();
            }
            else
            {
                Enumeration e = fc.list("*track", false);
                String name = "";
                while (e.hasMoreElements())
                {
                    name = (String) e.nextElement();
                    addItem(new TrackFileItem(this, name));
                }
            }

        }
        catch (Exception e)
        {
            appContext.showMessage("Error", e.toString(), 0);
        }
        finally
        {
            closeQuietly(fc);
        }
    }

    public void openMenu()
    {
        this.clearItems();
        scanTracks();
        super.openMenu();
    }

}
