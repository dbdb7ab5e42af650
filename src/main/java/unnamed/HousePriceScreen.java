/*
 * Menu for an SMS query about a suburb and postcode, plus a toggle for a house-price place. Both
 * constructors build the items at once, so suburb and postcode must be set before buildMenu runs,
 * as the two-argument constructor does. sendQuery reports what it is fetching, sends the SMS and
 * closes the menus.
 */
package unnamed;

public class HousePriceScreen extends Menu {
    String suburb = "";
    String postcode = "";

    public HousePriceScreen() {
        super("House Sale Price", new GeoPoint(viewWidth, 45.0));
        buildMenu();
    }


    public HousePriceScreen(String suburb, String postcode) {
        super("House Sale Price", new GeoPoint(viewWidth, 45.0));
        this.suburb = suburb;
        this.postcode = postcode;
        buildMenu();
    }

    public void openMenu() {
        super.openMenu();
    }

    public void sendQuery() {
        Settings.appContext.showMessage("Info", "Accessing House Price Data for: " + suburb + " " + postcode, 0);
        // The debug flag picks which of the two destination numbers receives the suburb and
        // postcode text.
        if (debugEnabled[0])
            geoTracker.sendSms("+61491570156", suburb + " " + postcode);
        else
            geoTracker.sendSms("19000000", suburb + " " + postcode);
        closeAll();
    }


    private void buildMenu() {
        itemSpacing = 60;

        // The query entry appears only when suburb or postcode is non-empty, so the no-argument
        // constructor never shows it.
        if (suburb.length() > 0 || postcode.length() > 0) {
            String[] terms = new String[3];
            terms[0] = "Get last sale price via SMS for $2.95AU";
            terms[1] = suburb;
            terms[2] = postcode;
            ChoiceMenuItem option3 = new ChoiceMenuItem(this, terms);
            addItem(option3);
        }

        PlaceList houseLayer = (PlaceList) appContext.getLayer(2);
        if (houseLayer != null) {
            for (int k = 0; k < houseLayer.places.size(); k++) {
                Buddy n = (Buddy) houseLayer.places.elementAt(k);

                // Only the first place named hprice gets a toggle, because break ends the scan.
                // The second setTag call runs after the first, so the place object itself is the
                // tag passed last.
                if (n.name.equals("hprice")) {
                    InfoBubble surveyOn = new HouseToggleItem(this, "Turn on/off 197House!", n.enabled);
                    surveyOn.setTag(n.value);
                    surveyOn.setTag(n);
                    addItem(surveyOn);
                    break;
                }
            }
        }

        markItemsHidden();
    }
}
