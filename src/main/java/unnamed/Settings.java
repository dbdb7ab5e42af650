/*
 * Holds the application's shared settings as static fields and saves them to, and restores them
 * from, files on the device file system. At startup, loadProperties calls resetDefaults and then
 * replays a file of UTF key/value records over those defaults. saveProperties writes the same
 * records back, reading the live map position from appContext, so appContext must be set before
 * saving. The same root-selection loop picks the folder for every file: the last root the registry
 * lists wins. A separate pair of methods writes a raw byte config file and opens it for reading,
 * and fixed tables convert zoom levels into degrees, pixels and metres.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Random;

import javax.microedition.io.Connection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class Settings {
    /**
     * Replaced by the "gkey" value when the property file is loaded, and always written back by
     * saveProperties. resetDefaults does not touch it.
     */
    public static String mapsKey = "YOUR_GOOGLE_MAPS_API_KEY";
    public static String statusText = "";
    public static String lastDirectory = "";
    public static int maxZoom = 20;
    public static int tileSizeLimit = 36;
    public static int touchRadius = 24;
    public static int lineWidth = 3;
    public static String[] tileUrls = { "", "http://wmsc1.terrapages.net/getpngmap?LAYERS=StreetMercator&SERVICE=WMS&EXCEPTIONS=application%2Fvnd.ogc.se_inimage&BBOX=", "http://maps.google.com/staticmap?center=", "http://us.maps2.yimg.com/us.png.maps.yimg.com/png?v=1.4.0&t=m", "http://wmsc1.terrapages.net/getopenmap?LAYERS=osm&FORMAT=image%2Fpng&SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&STYLES=&EXCEPTIONS=application%2Fvnd.ogc.se_inimage&SRS=EPSG%3A900913&BBOX=", "http://r1.ortho.tiles.virtualearth.net/tiles/r", "http://h1.ortho.tiles.virtualearth.net/tiles/h", "http://maps.google.com/staticmap?center=", "http://maps.google.com/staticmap?center=", "http://maps.google.com/staticmap?center=" };
    public static boolean showBuddyFinder = false;
    public static boolean show197House = false;
    public static boolean show1976Maps = false;
    public static boolean showLanguages = false;
    public static boolean paused = false;
    public static int defaultZoom = 12;
    public static SmsHandler geoTracker = new SmsHandler();
    /**
     * These settings are one-element arrays rather than plain fields. Other code can hold a
     * reference to the array and read or change element 0 in place, and every holder sees the same
     * value.
     */
    public static double[] routeDistance = new double[1];
    public static double[] routeSpeed = new double[1];
    public static int[] mapFlags = new int[1];
    public static int[] searchRegion = new int[1];
    public static int[] mapMode = new int[1];
    public static double[] refreshInterval = new double[1];
    public static boolean[] autoSendPosition = new boolean[1];
    public static boolean[] offlineMode = new boolean[1];
    public static boolean[] ignoreErrors = new boolean[1];
    public static boolean[] allowCache = new boolean[1];
    public static boolean[] showSetupPrompt = new boolean[1];
    public static boolean[] gpsEnabled = new boolean[1];
    public static boolean[] terrainOn = new boolean[1];
    public static boolean[] tracing = new boolean[1];
    public static boolean[] showGrid = new boolean[1];
    public static boolean[] showScale = new boolean[1];
    public static boolean[] showCompass = new boolean[1];
    public static boolean[] showZoomBar = new boolean[1];
    public static boolean[] showMiniMap = new boolean[1];
    public static boolean[] showStatusBar = new boolean[1];
    public static boolean[] showDebugOverlay = new boolean[1];
    public static boolean[] showAdverts = new boolean[1];
    public static double[] satelliteAlpha = new double[1];
    public static int[] bytesDownloaded = new int[1];
    public static double[] resultLimit = new double[1];
    public static double[] lightLevel = new double[1];
    /**
     * GeoPoint keeps longitude in x and latitude in y. loadProperties maps "Longitude" to x and
     * "Latitude" to y, and builds "fav" points the same way.
     */
    public static GeoPoint homeLatLng = new GeoPoint();
    public static GeoPoint startLatLng = new GeoPoint();
    public static GeoPoint currentLatLng = new GeoPoint();
    /**
     * Set to 3 by resetDefaults and overwritten by "startingZoom" when loading. On save, the value
     * is taken from the live map view rather than from this field.
     */
    public static int startZoom = 0;
    public static String saveDirectory = null;
    public static String trackingDir = null;
    public static String phoneNumber = null;
    public static String userName = null;
    public static String osmPassword = "";
    public static String osmUser = "";
    public static String trackingPhone = null;
    public static String trackingPassword = null;
    public static String terraUser = null;
    public static String terraPass = null;
    public static String email = null;
    public static String manufacturer = null;
    public static String device = null;
    public static String language = null;
    public static double[] tileDistanceLimit = new double[1];
    public static double[] maxTiles = new double[1];
    public static double[] tileCacheSize = new double[1];
    public static double[] bannerMinZoom = new double[1];
    public static double[] panStep = new double[1];
    public static double[] suggestionCount = new double[1];
    public static boolean hasGpsFix = false;
    public static boolean[] smsTracking = new boolean[1];
    public static boolean configLoaded = false;
    public static boolean[] pythonEnabled = new boolean[1];
    public static String updateUrl = null;
    /**
     * Prefix of every file name built here, so "_prop.txt" and ".config" are appended to it.
     * resetDefaults also tests whether it begins with "Chin" to choose the home point.
     */
    public static String fileSuffix = "";
    public static String disclaimer = "";
    public static String jarUrl = "";
    public static String accountId = "";
    public static String maxLatitude = "90";
    public static String greeting = "";
    public static String latestVersion = "";
    public static float scaleFactor = 10f;
    public static int viewWidth = 0;
    public static int viewHeight = 0;
    public static boolean isRestricted = false;
    public static boolean romanNames = true;
    public static Random randomSource = new Random();
    public static final String[] wmsHosts = { "http://wmsc1.", "http://wmsc2.", "http://wmsc3.", "http://wmsc4." };
    public static int tileWidth = 256;
    /**
     * halfTile and quarterTile are computed once, when the class is initialised: 256 / 2 = 128 and
     * 256 / 4 = 64. Assigning tileWidth later does not update them.
     */
    public static int halfTile = tileWidth / 2;
    public static int quarterTile = tileWidth / 4;
    /**
     * Indexed by zoom level, with slot 0 unused. Entry z equals 360 / 2^z, so z = 1 gives 180 and
     * z = 12 gives 360 / 4096 = 0.087890625.
     */
    public static double[] degreesPerZoom = { 0, 180, 90, 45, 22.5, 11.25, 5.625, 2.8125, 1.40625, 0.703125, 0.3515625, 0.17578125, 0.087890625, 0.0439453125, 0.02197265625, 0.010986328125, 0.0054931640625, 0.00274658203125, 0.001373291015625, 0.0006866455078125, 0.00034332275390625, 0.000171661376953125,
        0.0000858306884765625 };
    /**
     * Indexed by zoom level, with slot 0 unused. Entry z equals 256 * 2^(z-1), so z = 1 gives 256
     * and z = 12 gives 524288; each level doubles the pixel width.
     */
    public static double[] pixelsPerZoom = { 0, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536, 131072, 262144, 524288, 1048576, 2097152, 4194304, 8388608, 16777216, 33554432, 67108864, 134217728 };
    public static String[] scaleLabels = { "", "2000 km", "1000 km", "500 km", "250 km", "100 km", "50 km", "25 km", "20km", "10 km", "5 km", "2.5 km", "1 km", "500 m", "250 m", "125 m", "100m", "50 m", "25 m", "12.5 m" };
    public static int[] scaleLabelWidths = { 0, 26, 26, 26, 26, 26, 20, 20, 20, 33, 33, 33, 33, 26, 26, 26, 26, 33, 33, 33, 33 };
    /**
     * Indexed by zoom level, with slot 0 unused. Each entry is half the previous one, starting
     * from 78271.516946875 at z = 1, so z = 2 gives 39135.758... and z = 20 gives about 0.149.
     */
    public static double[] metersPerPixel = { 0, 78271.516946875, 39135.7584734375, 19567.87923671875, 9783.939618359374, 4891.969809179687, 2445.9849045898436, 1222.9924522949218, 611.4962261474609, 305.74811307373045, 152.87405653686523, 76.43702826843261, 38.218514134216306, 19.109257067108153, 9.554628533554077, 4.777314266777038, 2.388657133388519,
        1.1943285666942596, 0.5971642833471298, 0.2985821416735649, 0.14929107083678245 };
    public static double metersPerDegree = 111319.9;
    /**
     * Derived once from metersPerDegree: 1 / 111319.9 is about 8.98e-6 degrees per metre, and five
     * times that is about 4.49e-5 degrees.
     */
    public static double degreesPerMeter = 1 / metersPerDegree;
    public static double degreesPerFiveMeters = degreesPerMeter * 5;
    /**
     * -1 means no override. Any other value is what saveProperties writes under "MapFlags" instead
     * of mapFlags[0], and the in-memory mapFlags is left unchanged.
     */
    public static int mapFlagOverride = -1;
    public static boolean upKeyDown = false;
    public static boolean downKeyDown = false;
    public static boolean leftKeyDown = false;
    public static boolean rightKeyDown = false;
    public static GraphicsToolkit toolkit;
    public static String logTag = "debug";
    public static String stateTag = "debug";
    public static boolean[] debugEnabled = new boolean[1];
    public static boolean networkAvailable = true;
    public static int extraTileHeight = 58;
    /**
     * Evaluates to 0.25.
     */
    public static double keyStep = 1.0 / 4.0d;
    public static MapCanvas appContext = null;
    public static int screenWidth = 800;
    public static int screenHeight = 200;
    public static int toolbarHeight = 35;
    public static int selectedIndex = 0;
    public static int pendingCount = 0;
    public static int animDuration = 1000;
    public static boolean osmTracesEnabled = true;

    /**
     * Puts every persisted setting back to its starting value and clears the stored credentials
     * and phone numbers. loadProperties runs it first, so any key missing from the file keeps
     * these values. The method leaves mapsKey, language, email and romanNames unchanged, so
     * whatever they held before survives a reset.
     */
    public static void resetDefaults() {
        mapFlags[0] = 4;
        mapMode[0] = 0;
        routeDistance[0] = 5;
        routeSpeed[0] = 20;
        showSetupPrompt[0] = true;
        ignoreErrors[0] = false;
        showAdverts[0] = true;
        allowCache[0] = true;
        satelliteAlpha[0] = 100;
        bytesDownloaded[0] = 0;
        resultLimit[0] = 60;
        // The home point is chosen by the prefix of fileSuffix. Both branches pass longitude first
        // and latitude second.
        if (fileSuffix.startsWith("Chin")) {
            homeLatLng = new GeoPoint(116.4, 40);
        } else {
            homeLatLng = new GeoPoint(151.20854324, -33.85973095);
        }
        // The start position begins at the home point. Later "startingLat" and "startingLon"
        // records overwrite its fields one at a time.
        startLatLng = new GeoPoint(homeLatLng);
        currentLatLng = new GeoPoint();
        startZoom = 3;
        saveDirectory = null;
        trackingDir = null;
        phoneNumber = null;
        trackingPhone = null;
        trackingPassword = null;
        terraUser = null;
        terraPass = null;
        userName = null;
        osmPassword = "";
        osmUser = "";
        gpsEnabled[0] = false;
        showGrid[0] = false;
        terrainOn[0] = false;
        refreshInterval[0] = 3;
        autoSendPosition[0] = false;
        offlineMode[0] = false;
        tileDistanceLimit[0] = 900;
        maxTiles[0] = 2;
        tileCacheSize[0] = 40;
        bannerMinZoom[0] = 14;
        lightLevel[0] = 50;
        panStep[0] = 50;
        pythonEnabled[0] = false;
        suggestionCount[0] = 10;
        searchRegion[0] = 0;
        smsTracking[0] = false;
        showScale[0] = true;
        showCompass[0] = true;
        showZoomBar[0] = true;
        showMiniMap[0] = true;
        showStatusBar[0] = true;
        showDebugOverlay[0] = false;
        hasGpsFix = false;
        debugEnabled[0] = false;
    }

    /**
     * Writes the given bytes to fileSuffix + ".config" on the last listed root, creating the file
     * when it does not exist. It returns without writing when the registry lists no roots, because
     * the path then stays empty. Errors are only printed, so the caller cannot tell whether the
     * write succeeded.
     */
    public static void saveConfigFile(byte[] data) {
        System.out.println("Saving discover services config file");
        FileConnection connection = null;
        DataOutputStream output = null;
        try {
            String path = "";
            // Each pass overwrites path, so only the last root in the enumeration is used.
            for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
                path = "file:///" + ((String) roots.nextElement()) + fileSuffix + ".config";
            }
            if (path.length() == 0) {
                return;
            }
            connection = (FileConnection) javax.microedition.io.Connector.open(path);
            if (!connection.exists()) {
                connection.create();
            }
            output = connection.openDataOutputStream();
            output.write(data, 0, data.length);
            System.out.println("writing bytes: " + data.length);
            // Closes explicitly on success. The finally block then closes again through
            // closeQuietly, which also covers the paths where an exception was thrown.
            output.close();
            connection.close();
        } catch (Exception e) {
            System.out.println("Error saving discover services file");
        } finally {
            closeQuietly(output);
            closeQuietly(connection);
        }
    }

    /**
     * Opens fileSuffix + ".config" for reading and hands the stream to the caller, who must close
     * it. On success the connection is deliberately left open, because the returned stream reads
     * through it. Returns null when there are no roots, when the file is missing, or when opening
     * fails.
     */
    public static InputStream openConfigStream() {
        System.out.println("Loading discover services config file");
        DataInputStream input = null;
        FileConnection connection = null;
        try {
            String path = "";
            for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
                path = "file:///" + ((String) roots.nextElement()) + fileSuffix + ".config";
            }
            if (path.length() == 0) {
                return null;
            }
            connection = (FileConnection) javax.microedition.io.Connector.open(path);
            if (!connection.exists()) {
                connection.close();
                input = null;
                return null;
            }
            input = connection.openDataInputStream();
        } catch (Exception e) {
            System.out.println("Error loading discover services file " + e.toString());
            // Only the connection is closed here. If opening the stream had already succeeded,
            // that stream is still returned.
            closeQuietly(connection);
        }
        return input;
    }

    /**
     * Rebuilds the settings from fileSuffix + "_prop.txt", the file that saveProperties writes. It
     * resets defaults, reloads the registration id, clears the map layers, and then applies each
     * record in file order. A later duplicate key overwrites an earlier one, while "fav", "w" and
     * "dir" records accumulate. When the file is missing, the defaults stay in place.
     */
    public static void loadProperties() {
        resetDefaults();
        accountId = RegistrationStore.readRegistrationId();
        // A missing or empty registration id turns the disclaimer on. An existing property file
        // turns it off again further down.
        if ((accountId == null) || (accountId.length() == 0)) {
            MapCanvas.showDisclaimer = true;
        }
        // Layers are cleared before layers 5 and 7 are fetched, so loaded favourites and searches
        // are added to emptied layers.
        MapCanvas.clearLayers();
        EntryList favourites = (EntryList) MapCanvas.getLayer(5);
        RecentSearches recentSearches = (RecentSearches) MapCanvas.getLayer(7);
        FileConnection connection = null;
        DataInputStream input = null;
        try {
            String path = "";
            for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
                path = "file:///" + ((String) roots.nextElement()) + fileSuffix + "_prop.txt";
                System.out.println(" " + path);
            }
            connection = (FileConnection) javax.microedition.io.Connector.open(path);
            if (!connection.exists()) {
                connection.close();
                return;
            }
            MapCanvas.showDisclaimer = false;
            input = connection.openDataInputStream();
            // The file holds UTF key/value pairs; "fav" entries carry two more values (lon, lat)
            String key;
            // readUTF signals end of file by throwing EOFException. A file read to its end
            // therefore leaves through the catch block, which is why that block repeats the
            // setup-prompt decision.
            while ((key = input.readUTF()) != null) {
                String value = input.readUTF();
                if (value == null) {
                    return;
                }
                if (key.equals("MapFlags")) {
                    // A value that does not parse throws NumberFormatException. The remaining
                    // records are then skipped, but records applied before it stay in effect.
                    mapFlags[0] = Integer.parseInt(value);
                } else if (key.equals("interval")) {
                    refreshInterval[0] = Double.parseDouble(value);
                } else if (key.equals("Latitude")) {
                    homeLatLng.y = Double.parseDouble(value);
                } else if (key.equals("percentMem")) {
                    lightLevel[0] = Double.parseDouble(value);
                } else if (key.equals("fav")) {
                    // These two reads must match writeQuad's order: name, then longitude, then
                    // latitude. If the counts differ, every later key and value is misaligned.
                    String lonValue = input.readUTF();
                    String latValue = input.readUTF();
                    favourites.addEntry(value, new GeoPoint(Double.parseDouble(lonValue), Double.parseDouble(latValue)));
                } else if (key.equals("w")) {
                    recentSearches.addItem(value);
                } else if (key.equals("dir")) {
                    Buddy.directories.addElement(value);
                } else if (key.equals("gps")) {
                    // For "gps", "debug" and "python" only the presence of the key matters, and
                    // the value is ignored. resetDefaults has already set all three to false.
                    gpsEnabled[0] = true;
                } else if (key.equals("debug")) {
                    debugEnabled[0] = true;
                } else if (key.equals("python")) {
                    pythonEnabled[0] = true;
                } else if (key.equals("MaxTiles")) {
                    maxTiles[0] = Double.parseDouble(value);
                } else if (key.equals("TileCache")) {
                    tileCacheSize[0] = Double.parseDouble(value);
                } else if (key.equals("Longitude")) {
                    homeLatLng.x = Double.parseDouble(value);
                } else if (key.equals("startingLat")) {
                    startLatLng.y = Double.parseDouble(value);
                } else if (key.equals("startingLon")) {
                    startLatLng.x = Double.parseDouble(value);
                } else if (key.equals("startingZoom")) {
                    startZoom = Integer.parseInt(value);
                } else if (key.equals("saveDirectory")) {
                    saveDirectory = value;
                } else if (key.equals("gkey")) {
                    mapsKey = value;
                } else if (key.equals("trackingDir")) {
                    trackingDir = value;
                } else if (key.equals("phoneNumber")) {
                    phoneNumber = value;
                } else if (key.equals("trackingPhoneNumber")) {
                    trackingPhone = value;
                } else if (key.equals("trackingPassword")) {
                    trackingPassword = value;
                } else if (key.equals("lang")) {
                    language = value;
                } else if (key.equals("roman")) {
                    // Any non-zero integer means true, matching the 1 or 0 that saveProperties
                    // writes.
                    romanNames = Integer.parseInt(value) != 0;
                } else if (key.equals("user")) {
                    userName = value;
                } else if (key.equals("osmpass")) {
                    osmPassword = value;
                } else if (key.equals("osmuser")) {
                    osmUser = value;
                } else if (key.equals("terrap")) {
                    terraPass = value;
                } else if (key.equals("terrau")) {
                    terraUser = value;
                } else if (key.equals("email")) {
                    email = value;
                }
            }
            // The setup prompt is shown only while no save directory has been stored.
            if (saveDirectory != null) {
                showSetupPrompt[0] = false;
            } else {
                showSetupPrompt[0] = true;
            }
            connection.close();
            return;
        } catch (Exception e) {
            
            if (saveDirectory != null) {
                showSetupPrompt[0] = false;
            } else {
                showSetupPrompt[0] = true;
            }
            System.out.println("--Error in loading properties");
        } finally {
            closeQuietly(input);
            closeQuietly(connection);
        }
    }

    /**
     * Writes one record as two UTF strings, the form that loadProperties reads back. An
     * IOException propagates to the caller's catch block.
     */
    public static void writeEntry(DataOutputStream stream, String key, String value) throws IOException {
        stream.writeUTF(key);
        stream.writeUTF(value);
    }

    /**
     * Writes a four-string record for "fav" entries. When any of the three values is null, nothing
     * at all is written, so the reader never meets a record with missing fields. Exceptions are
     * printed and swallowed, so one failed record does not stop saveProperties.
     */
    public static void writeQuad(DataOutputStream stream, String key, String first, String second, String third) {
        try {
            System.out.println("Saving : " + key + " " + first + " " + second + " " + third);
            if ((first == null) || (second == null) || (third == null)) {
                return;
            }
            stream.writeUTF(key);
            stream.writeUTF(first);
            stream.writeUTF(second);
            stream.writeUTF(third);
        } catch (Exception e) {
            System.out.println("fucking what");
        }
    }

    /**
     * Rewrites fileSuffix + "_prop.txt" from the current state. The order of records does not
     * matter to the loader, except that each "fav" record must keep its four strings together. On
     * failure it closes what it opened and shows the error through appContext, whose map view also
     * supplies the start position and zoom.
     */
    public static void saveProperties() {
        FileConnection connection = null;
        DataOutputStream output = null;
        try {
            System.out.println("saving properties");
            String path = "";
            for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
                path = "file:///" + ((String) roots.nextElement()) + fileSuffix + "_prop.txt";
                System.out.println("propertiesRoot " + path);
            }
            connection = (FileConnection) javax.microedition.io.Connector.open(path);
            if (!connection.exists()) {
                System.out.println("creating " + path);
                connection.create();
            } else {
                // The existing file is truncated before writing, so a shorter new save leaves no
                // bytes from the old one behind.
                connection.truncate(0);
            }
            output = connection.openDataOutputStream();
            String key = "MapFlags";
            String value;
            if (mapFlagOverride == -1) {
                value = "" + mapFlags[0];
            } else {
                value = "" + mapFlagOverride;
            }
            writeEntry(output, key, value);

            writeEntry(output, "interval", "" + refreshInterval[0]);

            key = "percentMem";
            value = "" + lightLevel[0];
            writeEntry(output, key, value);
            System.out.println("value " + value);

            writeEntry(output, "roman", "" + (romanNames ? 1 : 0));
            writeEntry(output, "Latitude", "" + homeLatLng.y);
            writeEntry(output, "Longitude", "" + homeLatLng.x);
            writeEntry(output, "MaxTiles", "" + maxTiles[0]);
            writeEntry(output, "TileCache", "" + tileCacheSize[0]);
            // The next start position is the map's current center, not startLatLng, so the app
            // reopens where the user left the map.
            writeEntry(output, "startingLat", "" + appContext.mapView.center.y);
            writeEntry(output, "startingLon", "" + appContext.mapView.center.x);
            writeEntry(output, "gkey", mapsKey);

            // Flags are written only when true. On load their absence means false.
            if (debugEnabled[0]) {
                writeEntry(output, "debug", "true");
            }
            if (gpsEnabled[0]) {
                writeEntry(output, "gps", "true");
            }
            if (pythonEnabled[0]) {
                writeEntry(output, "python", "true");
            }
            writeEntry(output, "startingZoom", "" + appContext.mapView.zoomLevel);

            EntryList favourites = (EntryList) MapCanvas.getLayer(5);
            String entryKey = "fav";
            // Each favourite is wrapped in its own try block, so one entry that fails is skipped
            // and the others are still saved.
            for (int m = 0; m < favourites.getCount(); m++) {
                try {
                    GeoPoint point = favourites.getValue(m);
                    writeQuad(output, entryKey, favourites.getName(m), "" + point.x, "" + point.y);
                } catch (Exception e) {
                    System.out.println("bugger");
                }
            }
            RecentSearches recentSearches = (RecentSearches) MapCanvas.getLayer(7);
            String wordKey = "w";
            System.out.println("number of words in dictionary: " + recentSearches.items.size());
            for (int n = 0; n < recentSearches.items.size(); n++) {
                writeEntry(output, wordKey, recentSearches.itemAt(n));
            }
            int layerIndex = 0;
            // Scans layers 0, 1 and 2 and records the name of every enabled entry, except the one
            // named "hprice", as a "dir" record. A layer that is null is skipped. On load these
            // names are appended to Buddy.directories.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    layerIndex = 0;
                } else if (i == 1) {
                    layerIndex = 1;
                } else {
                    layerIndex = 2;
                }
                PlaceList placeList = (PlaceList) MapCanvas.getLayer(layerIndex);
                entryKey = "dir";
                if (placeList != null) {
                    for (int j = 0; j < placeList.places.size(); j++) {
                        Buddy buddy = (Buddy) placeList.places.elementAt(j);
                        String name = buddy.name;
                        if ((buddy.enabled[0]) && (!name.equals("hprice"))) {
                            writeEntry(output, entryKey, name);
                        }
                    }
                }
            }
            // Optional values are written only when set, null-checked or non-empty for the two OSM
            // strings. A later load then leaves them at the null or "" that resetDefaults
            // assigned.
            if (saveDirectory != null) {
                writeEntry(output, "saveDirectory", saveDirectory);
            }
            if (trackingDir != null) {
                writeEntry(output, "trackingDir", trackingDir);
            }
            if (phoneNumber != null) {
                writeEntry(output, "phoneNumber", phoneNumber);
            }
            if (trackingPhone != null) {
                writeEntry(output, "trackingPhoneNumber", trackingPhone);
            }
            if (trackingPassword != null) {
                writeEntry(output, "trackingPassword", trackingPassword);
            }
            if (userName != null) {
                writeEntry(output, "user", userName);
            }
            if (osmPassword.length() > 0) {
                writeEntry(output, "osmpass", osmPassword);
            }
            if (osmUser.length() > 0) {
                writeEntry(output, "osmuser", osmUser);
            }
            if (terraPass != null) {
                writeEntry(output, "terrap", terraPass);
            }
            if (email != null) {
                writeEntry(output, "email", email);
            }
            if (terraUser != null) {
                writeEntry(output, "terrau", terraUser);
            }
            if (language != null) {
                writeEntry(output, "lang", language);
            }
            System.out.println("closing " + path);
            output.close();
            connection.close();
        } catch (Exception e) {
            closeQuietly(output);
            try {
                connection.close();
            } catch (Exception e1) {
            }
            System.out.println(e.toString());
            appContext.showMessage("Error", e.toString(), 0);
        }
    }

    // closes a connection or stream that may be null or closed already
    public static void closeQuietly(Object closable) {
        // Only Connection, InputStream, OutputStream and Reader are handled. Any other object,
        // including null, is ignored.
        try {
            if (closable instanceof Connection) {
                ((Connection) closable).close();
            } else if (closable instanceof InputStream) {
                ((InputStream) closable).close();
            } else if (closable instanceof OutputStream) {
                ((OutputStream) closable).close();
            } else if (closable instanceof Reader) {
                ((Reader) closable).close();
            }
        } catch (IOException e) {
        }
    }
}
