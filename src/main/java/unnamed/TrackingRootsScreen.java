/*
 * Lists a tracking/ folder under every file-system root as toggle items and checks the one equal
 * to trackingDir; refreshSelection re-runs that marking from outside.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

public class TrackingRootsScreen extends Menu
{

    public TrackingRootsScreen()
    {
        super(Translations.getTranslation(Translations.textIndex51), new GeoPoint(viewWidth + 20, 45.0));
        loadRoots();
    }

    private void markSelected()
    {
        // Every item here is a root entry with no leading fixed item, so marking starts at index
        // 0.
        for (int i = 0; i < items.size(); i++)
        {
            ToggleItem3 item = (ToggleItem3) items.elementAt(i);
            item.checked[0] = false;
            if (trackingDir != null && item.getLabelText().equals(trackingDir))
            {
                item.checked[0] = true;
            }
        }
    }


    private void loadRoots()
    {
        Enumeration e = FileSystemRegistry.listRoots();
        String root = "";
        while (e.hasMoreElements())
        {
            root = (String) e.nextElement();
            // Each toggle gets its own one-element flag array.
            addItem(new FileAccessToggle(this, root + "tracking/", new boolean[1]));
        }

        markSelected();
    }


    static void refreshSelection(TrackingRootsScreen rootScreen)
    {
        rootScreen.markSelected();
    }

}
