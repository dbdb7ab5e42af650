/*
 * Stand-in for JSR-179 javax.microedition.location.Criteria (no registry serves JSR-179).
 * Only the members Mokbee Maps calls; the values are kept but do not select anything:
 * there is one provider, see LocationProvider.
 */
package javax.microedition.location;

public class Criteria {
    private boolean costAllowed = true;
    private int horizontalAccuracy = 0;

    public void setCostAllowed(boolean costAllowed) {
        this.costAllowed = costAllowed;
    }

    /**
     * Kept but never read; in JSR-179 the criteria pick the provider.
     */
    public void setHorizontalAccuracy(int accuracy) {
        this.horizontalAccuracy = accuracy;
    }
}
