/*
 * Address entry that, after the superclass handles an update, either sends the composed text by
 * SMS and closes the screens, or clears a pending suggestion.
 */
package unnamed;

class ShareMapMenuItem extends AddressSuggestionTask {
    private final SmsAddressScreen screen;

    ShareMapMenuItem(SmsAddressScreen sendScreen, String text, int selected) {
        super(text, selected);
        screen = sendScreen;
    }

    public void onUpdate() {
        super.onUpdate();
        // When selectedIndex2 is -1 the text is sent. Otherwise this update only resets it to -1
        // and empties candidates, so the next update sends.
        if(selectedIndex2 == -1) {
            Settings.appContext.showMessage("Info", "Sending SMS of a the current map URL to you...", 0);
            geoTracker.sendSms("55501000", getCompositeText());
            screen.closeAll();
        } else
        {
            selectedIndex2 = -1;
            candidates.removeAllElements();
        }
    }
}
