/*
 * Holds one list entry's display data: its type, texts, selection flag, location, and an image
 * fetched from its url. loadImage starts run on a new thread, which downloads the url with an HTTP
 * GET and decodes the body into image. Until that thread finishes, and after any failure, image
 * keeps its previous value. Entries of type 9 also drive the update flow: selecting one shows
 * install instructions, and setVersionUrl builds Settings.updateUrl from shared Settings values.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class ListItem implements Runnable{
	public int type = 0;
	public Image image = null;
	public String url = "";
	public String description = ""; 
	public String name = "";	
	public String maxResults = "";
	public String versionUrl = "";
	public String region = "";
	public String note = "";
	public int rank = -1;
	public boolean selected = false;
	public GeoPoint geoPoint = null;
	
	/**
	 * Any exception, from connecting through decoding, is only logged. The finally block closes
	 * the stream and the connection in both cases.
	 */
	public void run() {
		HttpConnection http = null;
		java.io.InputStream in = null;
		try {		
		
         http = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
         http.setRequestMethod(HttpConnection.GET);
                            
         in = http.openInputStream();
         image = Image.createImage(in);
         System.out.println("created!! " + url);
         http.close();
      } catch (Exception e) {
         System.out.println("!error! " + url);
      } finally {
         Settings.closeQuietly(in);
         Settings.closeQuietly(http);
      }
	}
	
	/**
	 * Returns at once, so callers must not expect image to be set when this returns.
	 */
	public void loadImage() {
	     (new Thread(this)).start();
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected && (type == 9))
			Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.INSTALL_INSTRUCTIONS),0);
	}
	public void clear() {}
	public void pause() {}
	public void resume() {}
	public void refresh() {}
	
	public String toString() {
		return "type: " + type + " name: " + name + " description: " + description;
	}
	public void setImage(Image image) {
		this.image = image;
	}
	
	public void setRegion(String region) {
		this.region = region;
	}
		
	public Listener createListing() {
		return null;
	}
	public boolean addListing(Listener result) {
		return false;
	}
		
	public void setUrl(String url) {
		System.out.println("ohoh" + url);
		

		
		this.url = url;
	}
	public void setDescription(String text) {
		this.description = text;
	}
	
	public void setName(String text) {
		this.name = text;
	}
	
	public void setNote(String text) {
	}
	
	public void setMaxResults(String text) {
		this.maxResults = text;
	}
	public void setVersionUrl(String url) {
		// Only type 9 items build the update link. Dots in the latest version become underscores,
		// so "1.2" gives "version=v1_2". The added parameters start with "&", so url must already
		// carry a query. If the item is already selected, the menu is opened again.
		if (type == 9) {
			String host = Settings.latestVersion;
			host = host.replace('.','_');			
			Settings.updateUrl = url + "&platform=Java&manufacturer=" + Settings.manufacturer + "&device=" + Settings.device + "&version=v" + host + "&user="+Settings.terraUser + "&regkey=" + Settings.accountId +"&fileType=jad";
			System.out.println("new Version URL "+ Settings.updateUrl);			
			if (selected)
				Settings.appContext.openMenu();
		}
		this.versionUrl = url;
	}
	
	public void setGeoPoint(GeoPoint point) {
		// store a copy of the point
		this.geoPoint = new GeoPoint(point);	
	}
	
}
