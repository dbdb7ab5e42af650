package unnamed;

import javax.microedition.lcdui.Graphics;

public class DirectorySearchScreen2 extends Menu
{
	public DirectorySearchScreen2()
	{
		super(Translations.getTranslation(Translations.textIndex46), new GeoPoint(viewWidth, 45));
        addListItems();
	}

    /**
     * Starts a type 4 TraceUpload for the chosen entry. The menu is closed and the message shown
     * before start() runs.
     */
    public void searchDirectory(ListItem li)
	{
		TraceUpload newForm=new TraceUpload();
        System.out.println("directory search: "+li.versionUrl);
		newForm.names.addElement(new String(li.versionUrl));
		newForm.descriptions.addElement(new String(li.description));
		newForm.regions.addElement(new String(li.region));
		newForm.setBounds(appContext.getViewBounds());
		// resultLimit[0] is truncated to an int and stored as text, e.g. 25.7 becomes "25".
		newForm.maxResults=""+(int)(resultLimit[0]);
		newForm.type=4;
        newForm.description=li.description;
        System.out.println("cat name: "+newForm.description);
		closeAll();
		appContext.showMessage(Translations.getTranslation(Translations.textIndex24),
			Translations.getTranslation(Translations.textIndex25) + li.description, 5000);
		newForm.start();
	}

	public void openMenu()
	{
		super.openMenu();
	}

    private void addListItems()
    {
        // If layer 4 is missing the menu stays empty. Layer 4 must be a DefaultScreen or the cast
        // fails.
        DefaultScreen currentEntries = (DefaultScreen)appContext.getLayer(4);
        if (currentEntries==null) return;
        for (int i=0; i<currentEntries.places.size(); i++)
		{
			Buddy bd=(Buddy)currentEntries.places.elementAt(i);
            InfoBubble newItem=new SelectItemCommand(this, bd.name);
			addItem(newItem);
			// The tag carries the Buddy that SelectItemCommand hands back to searchDirectory.
			newItem.setTag(bd);
		}
        markItemsHidden();
    }

	public void paintChild(MapObject currentObject, int frameTime, Graphics g)
	{
		super.paintChild(currentObject, frameTime, g);
	}
}
