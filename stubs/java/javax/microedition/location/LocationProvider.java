/*
 * Stand-in for JSR-179 javax.microedition.location.LocationProvider: the GPS device.
 *
 * The device is replaced by a text file named by the system property "mokbee.gps.file".
 * Format: one fix per line, "latitude longitude" in decimal degrees (WGS84), separated by
 * blanks and/or a comma, e.g. "-33.8688 151.2093". Blank lines and lines starting with '#'
 * are skipped. The file is read again for every fix, so lines may be appended while the
 * MIDlet runs.
 *
 * getLocation() returns the current fix; a registered LocationListener gets the next line
 * once per update interval (seconds; -1 means 1 second, 0 means no updates). After the last
 * line the device stays at the last position. Accuracies are unknown (Float.NaN).
 * getInstance() throws LocationException when the property is unset or the file has no fix.
 */
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationProvider {
    public static final int AVAILABLE = 1;
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    public static final int OUT_OF_SERVICE = 3;

    private final String file;
    private int index = 0;
    private Thread updater = null;

    private LocationProvider(String file) {
        this.file = file;
    }

    /**
     * Criteria is ignored; JSR-179 returns null when no provider meets it.
     */
    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        String file = System.getProperty("mokbee.gps.file");
        if (file == null) {
            throw new LocationException("no GPS: system property mokbee.gps.file is not set");
        }
        LocationProvider provider = new LocationProvider(file);
        provider.fix(false);
        return provider;
    }

    /** The fix at the current line; with advance, moves to the next line first (if any). */
    private synchronized Location fix(boolean advance) throws LocationException {
        List<double[]> fixes = new ArrayList<double[]>();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("[\\s,]+");
                fixes.add(new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) });
            }
        } catch (IOException | RuntimeException e) {
            throw new LocationException("GPS file " + file + ": " + e);
        }
        if (fixes.isEmpty()) {
            throw new LocationException("GPS file " + file + " holds no fix");
        }
        if (advance && index < fixes.size() - 1) {
            index++;
        }
        double[] f = fixes.get(Math.min(index, fixes.size() - 1));
        return new Location(new QualifiedCoordinates(f[0], f[1], 0f, Float.NaN, Float.NaN));
    }

    /**
     * timeout is ignored; JSR-179 throws IllegalArgumentException for 0 or below -1.
     */
    public Location getLocation(int timeout) throws LocationException, InterruptedException {
        return fix(false);
    }

    /**
     * timeout and maxAge are ignored, and -1 means a fixed 1 s, where JSR-179 lets the provider
     * choose its default interval.
     */
    public synchronized void setLocationListener(final LocationListener listener, int interval,
            int timeout, int maxAge) {
        updater = null; // a running updater sees it is no longer current and ends
        if (listener == null || interval == 0) {
            return;
        }
        final long period = (interval < 0 ? 1 : interval) * 1000L;
        Thread t = new Thread("stand-in GPS") {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(period);
                    } catch (InterruptedException e) {
                        return;
                    }
                    Location next;
                    synchronized (LocationProvider.this) {
                        if (updater != this) {
                            return;
                        }
                    }
                    try {
                        next = fix(true);
                    } catch (LocationException e) {
                        listener.providerStateChanged(LocationProvider.this, TEMPORARILY_UNAVAILABLE);
                        continue;
                    }
                    listener.locationUpdated(LocationProvider.this, next);
                }
            }
        };
        t.setDaemon(true);
        updater = t;
        t.start();
    }
}
