/*
 * Lists a maps/ folder under every file-system root as toggle items and checks the one equal to
 * saveDirectory; refreshFolders re-runs that marking from outside.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

public class MapFolderScreen extends Menu
{

    public MapFolderScreen()
    {
        super(Translations.getTranslation(Translations.textIndex51), new GeoPoint(viewWidth + 20, 45.0));
        loadFolders();
    }

    private void markCurrentFolder()
    {
        // Starts at 1 because item 0 is the ClearOption; every later item must be a ToggleItem3
        // for the cast.
        for (int i = 1; i < items.size(); i++)
        {
            ToggleItem3 item = (ToggleItem3) items.elementAt(i);
            item.checked[0] = false;
            if (saveDirectory != null && item.getLabelText().equals(saveDirectory))
            {
                item.checked[0] = true;
            }
        }
    }

    private void loadFolders()
    {
        addItem(new ClearOption(this, Translations.getTranslation(Translations.textIndex52), showSetupPrompt));
        Enumeration e = FileSystemRegistry.listRoots();
        String root = "";
        while (e.hasMoreElements())
        {
            root = (String) e.nextElement();
            // Each root gets its own one-element flag array, so checking one folder leaves the
            // others alone.
            addItem(new ConfirmOption(this, root + "maps/", new boolean[1]));
        }
        markCurrentFolder();
    }

    static void refreshFolders(MapFolderScreen mfs)
    {
        mfs.markCurrentFolder();
    }

}
