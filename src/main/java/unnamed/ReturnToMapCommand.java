/*
 * Entry whose update tells the owning SMS screen to send its message.
 */
package unnamed;

class ReturnToMapCommand extends InfoBubble {
    private final SmsAddressScreen owner;

    ReturnToMapCommand(SmsAddressScreen sendScreen, String label) {
        super(label);
        owner = sendScreen;
    }

    public void onUpdate() {
        owner.sendSms();
    }
}
