/*
 * Selects a storage root for tracking files when the application may both read and write files, or
 * when the label equals translation textIndex52; otherwise it shows an info message.
 */
package unnamed;

class FileAccessToggle extends ToggleItem3
{
    private final TrackingRootsScreen settings;

    FileAccessToggle(TrackingRootsScreen settings0, String labelText, boolean[] values)
    {
        super(labelText, values);
        settings = settings0;
    }

    public void onUpdate()
    {
        // checkPermission gives 1 only when access is allowed, so denied or undecided results lead
        // to the message.
        if((MapCanvas.midlet.checkPermission("javax.microedition.io.Connector.file.read") == 1 &&
           MapCanvas.midlet.checkPermission("javax.microedition.io.Connector.file.write") == 1)
                || getLabelText().equals(Translations.getTranslation(Translations.textIndex52)))
        {
            checked[0] = true;
            trackingDir = getLabelText();
            TrackingRootsScreen.refreshSelection(settings);
        }
        else
        	appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex88), 0);
    }
}
