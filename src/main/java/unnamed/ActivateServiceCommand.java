/*
 * Opens the service activation page for this device's registration id through platformRequest,
 * then quits; any exception is ignored and the app keeps running.
 */
package unnamed;

class ActivateServiceCommand extends InfoBubble
{
    ActivateServiceCommand(PurchaseMenu menu, String caption)
    {
        super(caption);
        parentMenu = menu;
    }


    public void onUpdate()
    {
        try
        {
            appContext.midlet.platformRequest("http://mapservice.example/DiscoverServices.php?reg=" + RegistrationStore.readRegistrationId() + "&activate=true");
            appContext.quit();
        }
        catch (Exception ex)
        {

        }
    }


    private final PurchaseMenu parentMenu;
}
