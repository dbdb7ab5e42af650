/*
 * As a MapListener it receives reverse-geocoded addresses through setAddress, accepting only ones
 * ending in Australia and copying them, minus that ending, into the address field. sendSms checks
 * the region flag and a non-empty field, then needs two calls: the first shows a charge notice and
 * sets smsConfirmed, the second sends and closes the menus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// menu to input address to send SMS to
public class SmsAddressScreen extends Menu implements MapListener {
    MultiTapField addressField = null;
    /**
     * Starts true, so a typed address can be sent before any geocoded address has been checked.
     */
    boolean inAustralia = true;
    boolean smsConfirmed = false;

    public SmsAddressScreen() {
        super("GeoShare", new GeoPoint(viewWidth, 45.0));
        buildForm();
    }

    public void openMenu() {
        super.openMenu();
    }

    public void sendSms() {
        if (!inAustralia) {
            appContext.showMessage("Info", "The address must be within Australia to use this service.", 0);
            return;
        }
        if (addressField.getCompositeText().length() == 0) {
            appContext.showMessage("Info", "You must fill in address in the edit box above", 0);
            return;
        }
        if (!smsConfirmed) {
            Settings.appContext.showMessage("Info", "You will be charged $0.50 if you proceed. Click again to proceed", 3000);
            smsConfirmed = true;
        } else {
            Settings.appContext.showMessage("Info", "Sending SMS of a the current map URL to you...", 0);
            geoTracker.sendSms("15550100", addressField.getCompositeText());
            closeAll();
        }
    }

    /**
     * The point is ignored here; only the address is used.
     */
    public void moveTo(GeoPoint point) {
    }

    public void setAddress(String address) {
        try {
            // The last 11 characters are compared case-insensitively with comma, space, australia;
            // e.g. Main St, Australia becomes Main St. A string shorter than 11 makes substring
            // throw, and the catch shows the same message without changing inAustralia.
            if (!address.substring(address.length() - 11).toLowerCase().equals(", australia")) {
                appContext.showMessage("Info", "The address must be within Australia to use this service.", 0);
                inAustralia = false;
            } else {
                address = address.substring(0, address.length() - 11);
                inAustralia = true;
            }
            if (addressField != null) {
                addressField.setEditText(address);
            }

        } catch (Exception e) {
            appContext.showMessage("Info", "The address must be within Australia to use this service.", 0);
        }
    }

    private void buildForm() {
        addressField = new ShareMapMenuItem(this, Translations.getTranslation(Translations.textIndex18), 0);
        addItem(addressField);
        addItem(new ScreenAction(this, "Use current map centre for address"));
        addItem(new ReturnToMapCommand(this, "Get Map URL via SMS"));
        addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex21), "", new GeoPoint(0.0, 10.0), suggestionCount));
        markItemsHidden();

    }

    public void paintChild(MapView mapView, int width, Graphics g) {
        super.paintChild(mapView, width, g);
    }
}
