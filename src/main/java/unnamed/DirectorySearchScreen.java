/*
 * Builds a search screen that collects the enabled places of map layer 0 each time it opens, draws
 * their icons under a heading, and on request turns them into one search request. openMenu must
 * run before startSearch or paintChild, because it fills directories, which both of them read.
 * startSearch joins the place names with commas into a single name entry, copies each description,
 * keeps the region of the first place only, and adds the search text, result limit and current
 * view bounds. It then closes the menus and starts the request in the background.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DirectorySearchScreen extends Menu {

	MultiTapField searchField = null;

	Vector directories;
	String searchText = "";

	public DirectorySearchScreen() {
		super(Translations.getTranslation(Translations.textIndex22),new GeoPoint(screenWidth,45));
		buildItems();
	}

	public void startSearch(){

        System.out.println("Dir search");

		// With no enabled places there is nothing to search in, so an error shows for two seconds
		// and the places menu opens instead.
		if (directories.size() == 0) {
			appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex23),2000);
			openSubmenu(new PlacesMenu());
			return;
		}

		TraceUpload upload = new TraceUpload();
		String directoryNames = null;

		for (int i = 0; i < directories.size(); i++) {
			ListItem directory = (ListItem) directories.elementAt(i);

			// The first name starts the list and later ones follow a comma, so places named A, B
			// and C give the single entry "A,B,C".
			if (directoryNames == null) {
				directoryNames = new String(directory.name);
			} else {
				directoryNames += "," + directory.name;
			}

			upload.descriptions.addElement(new String(directory.description));

			// Only the region of the first place is added; regions of later places are not used.
			if (upload.regions.size() == 0) {
				upload.regions.addElement(new String(directory.region));
			}

		}

		upload.names.addElement(new String(directoryNames));
		upload.searchText = getSearchText();
		upload.type = 0;
		upload.setBounds(appContext.getViewBounds());
		// The first slot of the shared resultLimit array, which the gauge item on this screen
		// edits, is cut to an int and sent as text.
		upload.maxResults = "" + (int) resultLimit[0];

		// The menus close before the request thread starts; the message below then shows the
		// search text for five seconds.
		closeAll();

		upload.start();
		appContext.showMessage(Translations.getTranslation(Translations.textIndex24),Translations.getTranslation(Translations.textIndex25) + upload.searchText, 5000);
	}

	public String getSearchText() {
		// searchField is only set when romanNames is on; otherwise the stored searchText is
		// returned.
		if (searchField!=null) {
			return searchField.getCompositeText();
		} else {
			return searchText;
		}
	}

	public void openMenu() {
		super.openMenu();
		this.directories = new Vector(10);
		
		//collect the selected directories of layer 0
		PlaceList tl = (PlaceList)MapCanvas.getLayer(0);
		if ( tl != null ) {
			//iterate over all directories
			for ( int i = 0; i < tl.places.size(); i++){
				Buddy mo = (Buddy)tl.places.elementAt(i);
				if ( mo.enabled[0] )
					directories.addElement(mo);
			}
		}
	}

	private void buildItems() {

		layoutItems(0,30,70);
		// With roman names a multi-tap row edits the search text; otherwise a different item is
		// added and searchField stays null.
		if (romanNames) {
			searchField = new ExpandableRow(this, Translations.getTranslation(Translations.textIndex26),0);
			addItem(searchField);
		} else {
			addItem(new RenameHandler(this, Translations.getTranslation(Translations.textIndex26), Translations.getTranslation(Translations.textIndex109)));
		}
		addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex29),"",new GeoPoint(1,80),resultLimit));
		addItem(new AddItemAction(this, Translations.getTranslation(Translations.textIndex32)));
		markItemsHidden();
	}

	public void paintChild(MapObject mo, int elapsed, Graphics g) {
		super.paintChild(mo, elapsed, g);
		//draw the heading text
		GraphicsToolkit gtk = toolkit;
		gtk.applyFont(2, g);
		g.setColor(16699979);
		gtk.drawClippedString(g,Translations.getTranslation(Translations.textIndex33),(int)screenPosition.x+21,(int)screenPosition.y+25,Graphics.TOP|Graphics.LEFT);
		//draw icons of directories
		for (int i = 0; i < directories.size(); i++){
			Buddy b = (Buddy)directories.elementAt(i);
			if ( b.image != null )
				g.drawImage(b.image, (int)screenPosition.x+21+(i*25), (int)screenPosition.y+40, Graphics.TOP|Graphics.LEFT);
		}
	}

}
