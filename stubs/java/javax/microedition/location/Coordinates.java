/*
 * Stand-in for JSR-179 javax.microedition.location.Coordinates: a latitude/longitude pair in degrees.
 */
package javax.microedition.location;

public class Coordinates {
    private final double latitude;
    private final double longitude;
    private final float altitude;

    /**
     * No range check here; JSR-179 throws IllegalArgumentException for out-of-range coordinates.
     */
    public Coordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
