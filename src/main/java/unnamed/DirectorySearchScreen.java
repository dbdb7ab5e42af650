package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DirectorySearchScreen extends Menu {

	MultiTapField uploadTrace = null;

	Vector traces;
	String traceName = "";

	public DirectorySearchScreen() {
		super(Translations.getTranslation(Translations.textIndex22),new GeoPoint(screenWidth,45));
		buildItems();
	}

	public void activate(){

        System.out.println("Dir search");

		if (traces.size() == 0) {
			appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex23),2000);
			openSubmenu(new PlacesMenu());
			return;
		}

		TraceUpload upload = new TraceUpload();
		String traceName = null;

		for (int i = 0; i < traces.size(); i++) {
			ListItem trace = (ListItem) traces.elementAt(i);

			if (traceName == null) {
				traceName = new String(trace.name);
			} else {
				traceName += "," + trace.name;
			}

			upload.descriptions.addElement(new String(trace.description));

			if (upload.regions.size() == 0) {
				upload.regions.addElement(new String(trace.region));
			}

		}

		upload.names.addElement(new String(traceName));
		upload.traceName = getTraceName();
		upload.offset = 0;
		upload.setBounds(appContext.getViewBounds());
		upload.maxResults = "" + (int) resultLimit[0];

		closeAll();

		upload.start();
		appContext.showMessage(Translations.getTranslation(Translations.textIndex24),Translations.getTranslation(Translations.textIndex25) + upload.traceName, 5000);
	}

	public String getTraceName() {
		if (uploadTrace!=null) {
			return uploadTrace.getCompositeText();
		} else {
			return traceName;
		}
	}

	public void openMenu() {
		super.openMenu();
		this.traces = new Vector(10);
		
		//collect the selected traces of layer 0
		MapCanvas mainRef = appContext;
		PlaceList tl = (PlaceList)mainRef.getLayer(0);
		if ( tl != null ) {
			//iterate over all traces
			for ( int i = 0; i < tl.places.size(); i++){
				Buddy mo = (Buddy)tl.places.elementAt(i);
				if ( mo.enabled[0] )
					traces.addElement(mo);
			}
		}
	}

	private void buildItems() {

		layoutItems(0,30,70);
		if (romanNames) {
			uploadTrace = new ExpandableRow(this, Translations.getTranslation(Translations.textIndex26),0);
			addItem(uploadTrace);
		} else {
			addItem(new RenameHandler(this, Translations.getTranslation(Translations.textIndex26), Translations.getTranslation(Translations.textIndex109)));
		}
		addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex29),"",new GeoPoint(1,80),resultLimit));
		addItem(new AddItemAction(this, Translations.getTranslation(Translations.textIndex32)));
		markItemsHidden();
	}

	public void paintChild(MapObject mo, int layer, Graphics g) {
		super.paintChild(mo, layer, g);
		//draw the heading text
		GraphicsToolkit gtk = toolkit;
		gtk.applyFont(2, g);
		g.setColor(16699979);
		gtk.drawClippedString(g,Translations.getTranslation(Translations.textIndex33),(int)screenPosition.x+21,(int)screenPosition.y+25,Graphics.TOP|Graphics.LEFT);
		//draw icons of traces
		for (int i = 0; i < traces.size(); i++){
			Buddy b = (Buddy)traces.elementAt(i);
			if ( b.image != null )
				g.drawImage(b.image, (int)screenPosition.x+21+(i*25), (int)screenPosition.y+40, Graphics.TOP|Graphics.LEFT);
		}
	}

}
