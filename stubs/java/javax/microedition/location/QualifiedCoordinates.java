/*
 * Stand-in for JSR-179 javax.microedition.location.QualifiedCoordinates: coordinates with
 * accuracies in metres (Float.NaN when unknown, as the stand-in GPS always reports).
 */
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {
    private final float horizontalAccuracy;
    private final float verticalAccuracy;

    /**
     * Negative accuracies pass here; JSR-179 throws IllegalArgumentException.
     */
    public QualifiedCoordinates(double latitude, double longitude, float altitude,
            float horizontalAccuracy, float verticalAccuracy) {
        super(latitude, longitude, altitude);
        this.horizontalAccuracy = horizontalAccuracy;
        this.verticalAccuracy = verticalAccuracy;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }
}
