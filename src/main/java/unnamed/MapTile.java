/*
 * Loads and draws one square map tile. The constructor turns the tile centre into a quad key and a
 * column and row, picks a download URL from mapFlags[0], and starts a thread. That thread's run
 * fetches the base image and, when mapMode[0] is nonzero, a satellite overlay. fetchImage tries
 * the disk cache first, downloads otherwise and writes each new download back with storeTile.
 * Cache paths come from buildQuadDirPath, or from buildTileDiskPath when pythonEnabled[0] is set.
 * paintChild reads the loading, overlayLoading and failed flags set by the loader thread: it draws
 * progress or failure icons until the image is ready, then the image.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapTile extends MapNode implements Runnable {
    /**
     * Overlay as downloaded; it is kept so that displayImage can be rebuilt from it whenever
     * satelliteAlpha[0] changes.
     */
    Image overlayImage;
    /**
     * Overlay as drawn: either overlayImage itself or an alpha-blended copy of it.
     */
    Image displayImage;
    Image tileImage;
    static Random random = new Random();
    /**
     * loading and overlayLoading stay true until the matching fetch succeeds, so a failed fetch
     * keeps placeholders on screen. failed marks a missing quad key or an error loading the base
     * image.
     */
    boolean loading;
    boolean overlayLoading;
    boolean failed;
    Thread loaderThread;
    /**
     * Cache subfolder for each provider, indexed by mapFlags[0]. Every non-empty entry ends in
     * '/', so path parts can be appended directly.
     */
    static final String folderPaths[] =
    {
        "", "terrapages/", "google/", "yahoo/", "openstreet/", "microsoft/", "mshybrid/", "googlehyb/", "googleter/", "googlesat/"
    };
    boolean onScreen;
    /**
     * Alpha last applied to displayImage. Starting at 255 makes the first paint with any other
     * satelliteAlpha[0] rebuild the copy.
     */
    double transparency;
    int zoom;
    int tileX;
    int tileY;
    GeoPoint center;
    double degreesPerTile;
    /**
     * Bytes received by this tile's downloads; paintChild turns the count into a progress icon
     * frame.
     */
    int bytesRead;
    /**
     * Geographic extent of the tile, used in the fallback overlay URL. pixelBounds is the same
     * square in map pixels and is what covers tests against.
     */
    public GeoBounds tileBounds;
    public GeoBounds pixelBounds;
    String quadKey;
    String url;
    String satelliteUrl;
    MapView projection;

    public MapTile(GeoPoint center, GeoPoint position, int zoom, MapView projection) {
        super(position);
        loading = true;
        overlayLoading = true;
        failed = false;
        transparency = 255D;
        bytesRead = 0;
        quadKey = null;
        flags |= 0x20;
        this.projection = projection;
        this.zoom = zoom;
        degreesPerTile = degreesPerZoom[zoom];
        // Longitude is wrapped by a single 360-degree shift, so 190 becomes -170. The caller's
        // GeoPoint is changed in place.
        if(center.x > 180D)
            center.x -= 360D;
        if(center.x < -180D)
            center.x += 360D;
        this.center = center;
        loading = true;
        overlayLoading = true;
        failed = false;
        onScreen = true;
        // The two corners are the top-left and bottom-right of the pixel square. tileBounds takes
        // its first x from corner1 and its first y from corner2.
        GeoPoint corner1 = projection.pixelToGeo(new GeoPoint(position.x - tileWidth * 0.5D, position.y - tileWidth * 0.5D));
        GeoPoint corner2 = projection.pixelToGeo(new GeoPoint(position.x + tileWidth * 0.5D, position.y + tileWidth * 0.5D));
        tileBounds = new GeoBounds(corner1.x, corner2.y, corner2.x, corner1.y);
        pixelBounds = new GeoBounds(position.x - halfTile, position.y - halfTile, position.x + halfTile, position.y + halfTile);
        // The position at scale 1 divided by tileWidth is the input that buildQuadKey subdivides,
        // one level per zoom step.
        GeoPoint tileCoord = MapView.geoToPixelAt(this.center, 1);
        tileCoord.x /= tileWidth;
        tileCoord.y /= tileWidth;
        quadKey = buildQuadKey(tileCoord, this.zoom);
        // Without a quad key the tile is marked failed and no loader thread starts, so loading
        // stays true and paintChild shows failure icons.
        if(quadKey == null) {
            failed = true;
            return;
        }
        // tile column and row from the quad key digits
        int x = 0;
        int y = 0;
        for(int i1 = 0; i1 < quadKey.length(); i1++)
            switch(quadKey.charAt(i1)) {
            case '1':
                // The digit at position i adds 2^(len-1-i): '1' adds to the column, '2' to the row
                // and '3' to both. For example, key "10" gives column 2, row 0.
                x += MathUtil.pow(2D, (quadKey.length() - 1) - i1);
                break;

            case '2':
                y += MathUtil.pow(2D, (quadKey.length() - 1) - i1);
                break;

            case '3':
                x += MathUtil.pow(2D, (quadKey.length() - 1) - i1);
                y += MathUtil.pow(2D, (quadKey.length() - 1) - i1);
                break;

            default:
                break;
            }
        tileX = x;
        tileY = y;
        // Server number 0 to 3, derived from column and row and used in the host name for modes 2
        // and 9.
        int server = (x + 2 * y) % 4;
        String sPrefix = "&s=";
        String provider = "Galileo";
        // offset is 0 to 7 and takes that many leading characters of provider. For x=2, y=0 it is
        // 6, so sPrefix becomes "&s=Galile".
        int offset = (x * 3 + y) % 8;
        sPrefix = sPrefix + provider.substring(0, offset);
        if(y >= 10000 && y < 100000)
            sPrefix = "&s=";
        String prefix;
        // URL chosen by mapFlags[0]. Modes 4 and the fallback send a bounding box; 2 and 9 send
        // column, row and zoom; 5 and 6 send the quad key; 7 and 8 send the centre with a size and
        // map type.
        if(mapFlags[0] == 4) {
            GeoBounds bounds = projection.computeTileBounds(center, this.zoom);
            url = tileUrls[4] + bounds.toString() + "&WIDTH=256&HEIGHT=256";
        } else
        if(mapFlags[0] == 2)
            url = "http://mt" + server + ".google.com/vt/v=w2.99&hl=en&x=" + x + "&y=" + y + "&z=" + this.zoom + sPrefix;
        else
        if(mapFlags[0] == 5) {
            // Mode 5 uses a different host for keys that start with "13" and are longer than two
            // digits.
            if(quadKey.startsWith("13") && quadKey.length() > 2) {
                url = "http://r1.tiles.ditu.live.com/tiles/r" + quadKey + ".png?g=44";
            } else {
                url = tileUrls[5] + quadKey + ".png?g=1";
            }
        } else {
            if(mapFlags[0] == 6) {
                url = tileUrls[6] + quadKey + ".jpeg?g=1";
            } else if(mapFlags[0] == 7) {
                prefix = "&size=256x" + (tileWidth + extraTileHeight);
                String mapType = "&maptype=hybrid";
                url = tileUrls[7] + this.center.toQueryString(this.zoom) + prefix + mapType + "&key=" + mapsKey;
            } else if(mapFlags[0] == 9) {
                url = "http://khm" + server + ".google.com/kh/v=45&x=" + x + "&y=" + y + "&z=" + this.zoom + sPrefix;
            } else if(mapFlags[0] == 8) {
                prefix = "&size=256x" + (tileWidth + extraTileHeight);
                String mapType = "&maptype=terrain";
                url = tileUrls[8] + this.center.toQueryString(this.zoom) + prefix + mapType + "&key=" + mapsKey;
            } else {
                // Only this fallback branch sets satelliteUrl, which is built from tileBounds
                // rather than from computeTileBounds.
                GeoBounds bounds = projection.computeTileBounds(center, this.zoom);
                url = tileUrls[1] + bounds.toString();
                satelliteUrl = "http://wmsc1.maps.example/getpngmap?LAYERS=Satellite&FORMAT=image%2Fpng&SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&STYLES=&EXCEPTIONS=application%2Fvnd.ogc.se_inimage&SRS=EPSG%3A4326&BBOX=" + tileBounds.toString();
            }
        }
        System.out.println(">> Map URL: " + url);
        // The download runs off the constructing thread; paintChild draws placeholders until run
        // clears loading.
        loaderThread = new Thread(this);
        loaderThread.start();
    }

    /**
     * Hit test in map pixels against the square set up in the constructor.
     */
    public boolean covers(GeoPoint point) {
        return pixelBounds.contains(point);
    }

    public Image fetchImage(String url, boolean satellite) {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            // When cacheMode is zero or below, the disk cache is tried first. A miss or a read
            // error returns null and falls through to the network.
            if(projection.cacheMode <= 0) {
                Image cached = loadCachedImage(center, satellite, zoom);
                if(cached != null) {
                    return cached;
                }
            }
            // Offline mode throws a plain exception, so callers handle it like any failed
            // download.
            if(offlineMode[0])
                throw new Exception();
            connection = (HttpConnection)Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-GB; rv:1.9.0.11) Gecko/2009060215 Firefox/3.0.11 (.NET CLR 3.5.30729)");
            in = connection.openInputStream();
            int len = (int)connection.getLength();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int val = 0;
            do {
                if((val = in.read()) == -1)
                    break;
                bout.write(val);
                // Each byte also goes to the shared bytesDownloaded counter and to this tile's
                // bytesRead progress count.
                bytesDownloaded[0]++;
                bytesRead++;
            } while(true);
            byte data[] = bout.toByteArray();
            connection.close();
            appContext.tick();
            // createImage throws on undecodable data before storeTile runs, so only bytes that
            // decoded are written to the cache.
            Image image = Image.createImage(data, 0, data.length);
            Thread.yield();
            if(tileX >= 0) {
                storeTile(data, center, satellite);
            }
            return image;
        }
        catch(Throwable exc)
        {
            // any failure goes on unchanged to the caller
            throw MapTile.<RuntimeException>rethrow(exc);
        }
        finally
        {
            closeQuietly(in);
            closeQuietly(connection);
        }
    }

    public void run() {
        // If the base fetch fails, loading stays true and failed is set, but the overlay is still
        // attempted. If the overlay fails, overlayLoading stays true and the message goes to
        // stateTag.
        loading = true;
        try {
            loading = true;
            tileImage = fetchImage(url, false);
            loading = false;
        }
        catch(Exception ex) {
            failed = true;
            System.out.println("Error loading tile " + ex.toString());
        }
        try {
            if(mapMode[0] != 0) {
                overlayLoading = true;
                overlayImage = fetchImage(satelliteUrl, true);
                displayImage = overlayImage;
                // Below 250 the overlay is blended once here; paintChild rebuilds the blend later
                // if the alpha setting changes.
                if(satelliteAlpha[0] < 250D)
                    displayImage = toolkit.applyAlpha(overlayImage, satelliteAlpha[0]);
                overlayLoading = false;
            }
        }
        catch(Exception ex) {
            System.out.println("Error loading tile " + ex.toString());
            stateTag = ex.toString();
        }
    }

    /**
     * Descends level times. Each step truncates coordinate+1 to choose a half (0 or 1) on each
     * axis, appends the digit x+2y, and rescales the chosen half back onto -1 to 1. The point is
     * changed in place. For example, (0.3, -0.6) at level 2: step one gives digit 1 and (-0.4,
     * -0.2), step two gives digit 0, so the key is "10". A digit outside 0 to 3 returns null.
     */
    public String buildQuadKey(GeoPoint point, int level) {
        StringBuffer key = new StringBuffer(32);
        try
        {
            for(int i = 0; i < level; i++) {
                int x = (int)(point.x + 1D);
                int y = (int)(point.y + 1D);
                int quadKey = x + y * 2;
                if(quadKey < 0 || quadKey > 3)
                    throw new Exception();
                key.append(x + y * 2);
                point.x = (point.x - 0.5D * (x * 2 - 1)) * 2D;
                point.y = (point.y - 0.5D * (y * 2 - 1)) * 2D;
            }
        }
        catch(Exception ex) {
            System.out.println("no such quad");
            return null;
        }
        return key.toString();
    }

    /**
     * Builds the same path that storeTile writes but passes a null connection, so reading creates
     * no directories. An empty file counts as an error, and every error returns null.
     */
    public Image loadCachedImage(GeoPoint point, boolean satellite, int zoomLevel) {
        if(saveDirectory == null) {
            return null;
        }
        String baseUri = "file:///";
        FileConnection file = null;
        FileConnection fileConn = null;
        DataInputStream din = null;
        try
        {
            baseUri = baseUri + saveDirectory;
            if(pythonEnabled[0])
                baseUri = baseUri + "python/";
            if(satellite)
                baseUri = baseUri + "satellite/";
            else
                baseUri = baseUri + folderPaths[mapFlags[0]];
            if(pythonEnabled[0]) {
                baseUri = buildTileDiskPath(file, baseUri + zoom);
                System.out.println("hi " + baseUri);
            } else {
                baseUri = buildQuadDirPath(file, baseUri);
            }
            fileConn = (FileConnection)Connector.open(baseUri);
            if(!fileConn.exists()) {
                fileConn.close();
                return null;
            }
            appContext.tick();
            System.out.println("--Getting: " + baseUri);
            din = fileConn.openDataInputStream();
            int i = (int)fileConn.fileSize();
            Thread.yield();
            if(fileConn.fileSize() == 0L) {
                fileConn.close();
                throw new Exception();
            }
            byte data[] = new byte[i];
            din.readFully(data, 0, i);
            din.close();
            fileConn.close();
            Thread.yield();
            return Image.createImage(data, 0, data.length);
        }
        catch(Exception ex) {
            System.out.println(ex);
        }
        finally
        {
            closeQuietly(din);
            closeQuietly(fileConn);
        }
        return null;
    }

    /**
     * Uses quad key digits in pairs as directory names: "10321" gives uri+"10/32/1.mok" and "1032"
     * gives uri+"10/32.mok". With a non-null file, each directory prefix is created if missing.
     * uri must end in '/'.
     */
    public String buildQuadDirPath(FileConnection file, String uri) throws IOException {
        StringBuffer path = new StringBuffer(20);
        int len = quadKey.length();
        for(int i = 0; i < len; i++) {
            path.append(quadKey.charAt(i));
            if(i == len - 1)
                continue;
            i++;
            path.append(quadKey.charAt(i));
            if(i >= quadKey.length() - 1)
                continue;
            path.append('/');
            if(file == null)
                continue;
            file = (FileConnection)Connector.open(uri + path.toString());
            if(!file.isDirectory())
                file.mkdir();
            file.close();
        }

        return uri + path.toString() + ".mok";
    }

    /**
     * Zero-pads tileX and tileY to nine digits (longer values keep their last nine) and splits
     * each into three-digit path parts. For example, column 2, row 0 gives
     * uri+"/000/000/002/000/000/000.mok". With a non-null file, every prefix is made a directory,
     * including the full column path.
     */
    public String buildTileDiskPath(FileConnection file, String uri) throws IOException {
        StringBuffer path = new StringBuffer(64);
        String coord = "000000000" + tileX;
        coord = coord.substring(coord.length() - 9);

        for(int i = 0; i < 9; i++) {
            if(i % 3 == 0) {
                path.append("/");
                if(file != null) {
                    file = (FileConnection)Connector.open(uri + path.toString());
                    if(!file.isDirectory())
                        file.mkdir();
                    file.close();
                }
            }
            path.append(coord.charAt(i));
        }

        if(file != null) {
            file = (FileConnection)Connector.open(uri + path.toString());
            if(!file.isDirectory())
                file.mkdir();
            file.close();
        }
        coord = "000000000" + tileY;
        coord = coord.substring(coord.length() - 9);

        for(int i = 0; i < 9; i++) {
            if(i % 3 == 0) {
                path.append("/");
                if(file != null) {
                    file = (FileConnection)Connector.open(uri + path.toString());
                    if(!file.isDirectory())
                        file.mkdir();
                    file.close();
                }
            }
            path.append(coord.charAt(i));
        }

        String n = uri + path.toString() + ".mok";
        System.out.println(n);
        return uri + path.toString() + ".mok";
    }

    /**
     * Creates each directory down to the provider folder, lets a path builder create the rest,
     * then writes the bytes. Errors are printed and swallowed, so a failed write leaves the image
     * that fetchImage returns unaffected.
     */
    public void storeTile(byte data[], GeoPoint point, boolean satellite) {
        String path = "file:///";
        FileConnection file = null;
        FileConnection file2 = null;
        FileConnection folder = null;
        FileConnection fileConn = null;
        DataOutputStream out = null;
        try
        {
            if(saveDirectory == null)
                return;
            path = path + saveDirectory;
            file = (FileConnection)Connector.open(path);
            if(!file.isDirectory())
                file.mkdir();
            if(pythonEnabled[0]) {
                path = path + "python/";
                file2 = (FileConnection)Connector.open(path);
                if(!file2.isDirectory())
                    file2.mkdir();
            }
            if(satellite)
                path = path + "satellite/";
            else
                path = path + folderPaths[mapFlags[0]];
            folder = (FileConnection)Connector.open(path);
            if(!folder.isDirectory())
                folder.mkdir();
            // Passing the opened folder rather than null is what makes the builders create
            // directories.
            if(pythonEnabled[0])
                path = buildTileDiskPath(folder, path + zoom);
            else
                path = buildQuadDirPath(folder, path);
            System.out.println("filename: " + path);
            fileConn = (FileConnection)Connector.open(path);
            if(!fileConn.exists())
                fileConn.create();
            Thread.yield();
            System.out.println("--Writing " + path);
            out = fileConn.openDataOutputStream();
            out.write(data, 0, data.length);
            out.close();
            fileConn.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
        finally
        {
            closeQuietly(out);
            closeQuietly(fileConn);
            closeQuietly(folder);
            closeQuietly(file2);
            closeQuietly(file);
        }
    }

    public void paintChild(MapObject parent, int elapsed, Graphics graphics) {
        // screenPosition is the tile centre, so left and top give the top-left corner. The tile
        // counts as on screen when that corner lies no more than one tile width left of or above
        // the view, and no further right or down than the view's edges.
        int left = (int)screenPosition.x - tileWidth / 2;
        int top = (int)screenPosition.y - tileWidth / 2;
        if(left >= -tileWidth && left <= viewWidth && top >= -tileWidth && top <= viewHeight)
            onScreen = true;
        else
            onScreen = false;
        if(!loading && onScreen) {
            // these providers are clipped to the tile's square
            if(mapFlags[0] == 2 || mapFlags[0] == 8 || mapFlags[0] == 9 || mapFlags[0] == 7)
                graphics.setClip(left, top, tileWidth, tileWidth);
            graphics.drawImage(tileImage, (int)screenPosition.x, (int)screenPosition.y, Graphics.HCENTER|Graphics.VCENTER);
            // Resets the clip to a region larger than the screen, so later drawing is not confined
            // to this tile.
            graphics.setClip(0, 0, 3000, 3000);
        } else
        if(onScreen) {
            // While the tile is loading or after a failure, an icon is drawn 32 pixels in from
            // each corner; corner 0 also prints the failure text.
            for(int corner = 0; corner < 4; corner++) {
                int dx = left;
                int dy = top;
                switch(corner) {
                case 0:
                    if(failed) {
                        graphics.setColor(0);
                        toolkit.applyFont(2, graphics);
                        toolkit.drawClippedString(graphics, Translations.getTranslation(Translations.textIndex122), dx + 32, dy, Graphics.TOP|Graphics.LEFT);
                    }
                    break;

                case 1:
                    dx += tileWidth - 32;
                    break;

                case 2:
                    dy += tileWidth - 32;
                    break;

                case 3:
                    dx += tileWidth - 32;
                    dy += tileWidth - 32;
                    break;
                }
                // Icons outside the view plus a margin are skipped.
                if(dx > -64 && dy > -64 && dx < viewWidth + 32 && dy < viewHeight + 32)
                {
                    if(failed) {
                        toolkit.drawCenteredIcon(graphics, dx, dy, 9);
                    } else
                    {
                        // The frame advances every 512 bytes and cycles through 0 to 8; frame 9 is
                        // used only for failed tiles.
                        toolkit.drawCenteredIcon(graphics, dx, dy, (bytesRead / 512) % 9);
                    }
                }
            }

        }
        try
        {
            if(!overlayLoading && onScreen && mapMode[0] != 0) {
                // The blended copy is rebuilt only when the alpha setting has changed and neither
                // the left nor the right key is held, so nothing is rebuilt while either key is
                // down. At 100 or more, the unblended overlay is used.
                if(satelliteAlpha[0] != transparency && !leftKeyDown && !rightKeyDown) {
                    transparency = satelliteAlpha[0];
                    System.out.println("transparency: " + transparency);
                    if(transparency >= 100D)
                        displayImage = overlayImage;
                    else
                        displayImage = toolkit.applyAlpha(overlayImage, transparency);
                }
                if(mapMode[0] != 0) {
                    graphics.drawImage(displayImage, (int)screenPosition.x, (int)screenPosition.y, Graphics.HCENTER|Graphics.VCENTER);
                }
            }
        }
        catch(Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Throws any Throwable unchanged without declaring it. The cast to T is unchecked and erased,
     * so checked exceptions pass through, and the RuntimeException return type lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
