/*
 * Shows a downloaded advert image in the top-left corner of the map. paintChild adds each frame's
 * elapsed time to a running total; once the total passes 90000 while showAdverts[0] is set, it
 * starts a thread on run. run downloads the image from the URL held by layer 3's TraceModel. The
 * image is drawn only when networkAvailable and showAdverts[0] are both set, and it stays null
 * until the first download finishes.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AdvertImage extends MapObject
        implements Runnable {

    /**
     * Written by the download thread and read by paintChild. A failed download leaves the previous
     * image in place.
     */
    Image advertImage;
    Vector listeners;
    int elapsedTime;

    public AdvertImage() {
        advertImage = null;
        elapsedTime = 0;
        initFields();
    }

    private void initFields() {
        listeners = new Vector(3);
        flags |= 0x100;
    }

    public void run() {
        TraceModel traceLayer = (TraceModel) MapCanvas.getLayer(3);
        if (traceLayer == null) {
            return;
        }
        String advertUrl = traceLayer.url;
        System.out.println("### advert url: " + advertUrl);
        // A missing layer, or a null or empty URL, ends the attempt without touching the image.
        if (advertUrl == null || advertUrl.equals("")) {
            return;
        }
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(advertUrl);
            connection.setRequestMethod(HttpConnection.GET);
            // Only a 302 redirect is followed, and only once.
            if (connection.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
                String redirectUrl = connection.getHeaderField("Location");
                connection.close();
                connection = (HttpConnection) Connector.open(redirectUrl);
                connection.setRequestMethod(HttpConnection.GET);
            }
            in = connection.openInputStream();
            java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();
            int value = 0;
            int bytesSent = 0;
            do {
                if ((value = in.read()) == -1) {
                    break;
                }
                byteArrayOutputStream.write(value);
                // Each byte also counts toward the shared bytesDownloaded total.
                bytesDownloaded[0]++;
                bytesSent++;
            } while (true);
            byte advertBytes[] = byteArrayOutputStream.toByteArray();
            connection.close();
            advertImage = Image.createImage(advertBytes, 0, advertBytes.length);
        } catch (Exception exception) {
            System.out.println("-- !error! -- " + exception.toString());
        } finally {
            closeQuietly(in);
            closeQuietly(connection);
        }
    }

    public void paintChild(MapObject mapobject, int i, Graphics g) {
        if (advertImage != null && networkAvailable && showAdverts[0]) {
            g.drawImage(advertImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        }
        // elapsedTime keeps growing while adverts are off, so a total over 90000 starts a download
        // as soon as showAdverts[0] turns on.
        elapsedTime += i;
        if (elapsedTime > 90000 && showAdverts[0]) {
            // The total is reset before the thread starts, so each 90000 units starts at most one
            // download.
            elapsedTime = 0;
            Thread thread = new Thread(this);
            thread.start();
        }
    }
}
