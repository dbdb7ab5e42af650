/*
 * Represents one place banner on the map, with its text, labels, contact details and images; bits
 * of the inherited flags choose how it is drawn and opened. Setters fill the fields and keep
 * widthLimit and labelWidth in step, and setLocation projects the point to pixels. paintChild
 * draws the marker only after the widget first comes on screen and drops in from above. Opening it
 * shows either a house price screen or the details dialog, and in the details case starts run on a
 * new thread to download the banner image, from which small and large copies are scaled on demand.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// banner place marker shown on the map
public class BannerWidget extends MapNode implements Listener, Runnable {
	
	public String text = "";
	public String[] labels;
	public Image image = null;
	/**
	 * Set only by run from the downloaded bytes; stays null until a download succeeds.
	 */
	public Image bannerImage = null;
	/**
	 * Scaled copies made once from bannerImage by getSmallImage and getLargeImage.
	 */
	public Image smallImage = null;
	public Image largeImage = null;
	public String category = "";
	public String extraText = "";
	public String imageUrl = "";
	public String trackingId = "";
	public boolean online = false;
	public String phone = "";
	public String smsNumber = "";
	
	public String updated = "";
	public String mobileUrl = "";
    public Vector reviews = new Vector(1);
    public Vector reviewUrls = new Vector(1);
	
	GeoPoint layoutPosition;
	public GeoPoint location;
	/**
	 * Widest measured text among title and labels; setTitle replaces it and setLabels only raises
	 * it.
	 */
	int widthLimit;
	/**
	 * One, two or three units of unitWidth, depending on how many labels are non-empty.
	 */
	int labelWidth;
	int unitWidth;
	boolean hovered = false;
	/**
	 * Set while run is downloading, so a second run started meanwhile returns at once.
	 */
	boolean loading = false;
	/**
	 * False until paintChild first sees the widget on screen; drawing waits for it.
	 */
	boolean shown = false;
	
	/**
	 * Static, so one cache entry per icon URL is shared by all banner widgets.
	 */
	static Vector widgetCache = new Vector(20);
	CachedWidget cachedWidget = null;
	
	public BannerWidget()
	{
		super(0d, 0d);
		// Labels start as empty strings so updateLabelWidth can compare them, and setLabels skips
		// null arguments, keeping the old value.
		labels = new String[2];
		labels[0] = "";
		labels[1] = "";
		location = new GeoPoint();
		// One unit is the height of font 2 plus two pixels.
		unitWidth = toolkit.getFontHeight(2) + 2;
		labelWidth = unitWidth;
	}
	
	public void run()
	{
		if(loading == true || imageUrl == null || imageUrl.length() == 0)
			return;

		String link = new String(imageUrl);
		// With flag 0x40 the request asks for a 100 by 100 image.
		if((flags & 0x40) > 0)
			link = link + "&imageWidth=100&imageHeight=100";
		System.out.println("running placeWidget thread");
		System.out.println("bannerLink: " + link);
		loading = true;
		HttpConnection hc = null;
		InputStream is = null;
		try
		{
			ByteArrayOutputStream currentContent = null;
	        hc = (HttpConnection)Connector.open(link);
	        hc.setRequestMethod(HttpConnection.GET);
	        // Only one temporary redirect is followed, to the URL in its Location header.
	        if(hc.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP)
	        {
	        	link = hc.getHeaderField("Location");
	        	hc.close();
	        	hc = (HttpConnection)Connector.open(link);
	        	hc.setRequestMethod(HttpConnection.GET);
	        }
	        
	        is = hc.openInputStream();
	        byte text[] = null;
	        int ch;
	        int len = 0;
	        currentContent = new ByteArrayOutputStream();            
	        // Bytes are read one at a time, and each adds one to the shared bytesDownloaded
	        // counter.
	        while ((ch = is.read()) != -1)
	        {                       
	            currentContent.write(ch);
	            bytesDownloaded[0]++;
	            len++;
	        }
	        text = currentContent.toByteArray();
	        hc.close();

	        // If the bytes do not decode as an image, the catch clears loading and bannerImage
	        // keeps its old value.
	        bannerImage = Image.createImage(text, 0, text.length);
	        
	        loading = false;
		}
		catch(Exception e)
		{
			loading = false;
			System.out.println("-- !error! -- " + e.toString());
		}
		finally
		{
			closeQuietly(is);
			closeQuietly(hc);
		}
	}

	/**
	 * Scales the banner to 50 on the first call after download and reuses that copy; null while no
	 * banner is loaded.
	 */
	public Image getSmallImage()
	{
		if(smallImage == null && bannerImage != null)
		{
			smallImage = toolkit.resizeTile(bannerImage, 50);
		}
		return smallImage;
	}
	/**
	 * Like getSmallImage, at the screen width less 50; the size is fixed by the first successful
	 * call.
	 */
	public Image getLargeImage()
	{
		if(largeImage == null && bannerImage != null)
		{
			largeImage = toolkit.resizeTile(bannerImage, screenWidth-50);
		}
		return largeImage;
		
	}
	
	public void setTitle(String value)
	{
		// For flag 0x40 the text between the last '(' and the last ')' becomes phone and SMS
		// number with a leading '+', so "Taxi (4912345)" gives "+4912345"; with no '(' the start
		// stays 0, so a lone ')' takes the text from index 1 up to it.
		if((flags & 0x40) != 0)
		{
			int lastPos = 0;
			int endPos = 0;
			for(int p = 0; p < value.length(); p++)
			{
				char c = value.charAt(p);
				if(c == '(')
					lastPos = p;
				else if(c == ')')
					endPos = p;
			}
			if(lastPos < endPos)
			{
			    phone = "+" + value.substring(lastPos+1, endPos);
			    smsNumber = "+" + value.substring(lastPos+1, endPos);
			}
		}

		text = value;
		// Measures the title with the character 5 appended and replaces any wider value from
		// setLabels, so call setLabels afterwards to keep the maximum.
		widthLimit = toolkit.measureString(value + 5, 2);
		updateLabelWidth();
	}
	public void setUpdated(String value)
	{
		updated = value;
	}
	public void setOnline(boolean value)
	{
		online = value;
	}
	public void setMobileUrl(String value)
	{
		mobileUrl = value;
	}
	public void setPhone(String value)
	{
		phone = "+" + value;
		System.out.println("setting phone " + value);
	}
	
	public void setReviews(Vector items)
	{
	    reviews = items;
	}
	public void setReviewUrls(Vector items)
	{
	    reviewUrls = items;
	}

	/**
	 * Text before the first comma becomes label one, and text from two characters after it to the
	 * end becomes label two: "Main St 5, Springfield" gives "Main St 5" and "Springfield".
	 */
	public void setAddress(String value)
	{
		String firstPart = "";
		String secondPart = "";
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == ',')
			{
				// Skips the comma and the character after it; the inner loop then takes the rest,
				// so later commas stay in the second part.
				i = i + 2;
				for(int j = 0; i < value.length(); j++, i++)
				{
					char c2 = value.charAt(i);
					secondPart = secondPart + c2;
				}
			}
			else
				firstPart = firstPart + c;
		}
		setLabels(firstPart, secondPart);
	}
	public Image getImage()
	{
		return image;
	}
	public Image getCachedImage()
	{
		if(cachedWidget != null)
			return cachedWidget.image;
		else
			return null;
	}
	public void setLocation(GeoPoint value)
	{
		location = value;
		layoutWidget();
	}
	/**
	 * Text width, at least 100, plus the image width: widthLimit 80 and a 20 pixel image give 120.
	 */
	public int getPreferredWidth()
	{
		if(widthLimit > 100)
		     return widthLimit + getImageWidth();
		else
		     return 100 + getImageWidth();
	}
	/**
	 * Zero when image is null, even if a cached icon exists; otherwise the wider of image and
	 * cached icon.
	 */
	public int getImageWidth()
	{
		int imageWidth = 0;
		try 
	    {
	    	if(image != null)
	   	    {
	    		imageWidth = image.getWidth();
	   	    	if(cachedWidget != null && cachedWidget.image != null && cachedWidget.image.getWidth() > imageWidth)
	   	    	{
	   	    		imageWidth = cachedWidget.image.getWidth();
	   	    	}
	    	}
	    } catch(Exception e) { System.out.println(e.toString()); }
	    return imageWidth;
	}
	public void setImage(Image value)
	{
		image = value;
	}
	/**
	 * Reuses the cache entry whose key equals the URL; otherwise adds a new entry and starts its
	 * load, which later widgets with that URL then share.
	 */
	public synchronized void setIconUrl(String value)
	{
		for(int i = 0; i < widgetCache.size(); i++)
		{
			CachedWidget w = (CachedWidget)widgetCache.elementAt(i);
			if(w.key.equals(value))
			{
				cachedWidget = w;
				return;
			}
		}
		cachedWidget = new CachedWidget(this);
		widgetCache.addElement(cachedWidget);
		cachedWidget.load(value);
	}
	public void setImageUrl(String value)
	{
		imageUrl = value;
	}
	public void setCategory(String value)
	{
		category = value;
	}
	public void updateLabelWidth()
	{
		if(labels[0].equals(""))
			labelWidth = unitWidth;
		else if(labels[1].equals(""))
			labelWidth = 2*unitWidth;
		else
			labelWidth = 3*unitWidth;
	}

	public void setLabels(String firstLabel, String secondLabel)
	{
		if(firstLabel != null)
			labels[0] = firstLabel;
		if(secondLabel != null)
			labels[1] = secondLabel;
		// widthLimit only grows here, to the widest of its current value and both labels.
		int unitWidth1 = toolkit.measureString(labels[0] + 5, 2);
		if(widthLimit < unitWidth1)
			widthLimit = unitWidth1;
		unitWidth1 = toolkit.measureString(labels[1] + 5, 2);
		if(widthLimit < unitWidth1)
			widthLimit = unitWidth1;
		updateLabelWidth();
	}
	
	public void layoutWidget()
	{
		// Moves to the projected point with a duration of 1, not the animated drop used in
		// paintChild.
		layoutPosition = appContext.mapView.geoToPixel(location);
		setTarget(layoutPosition.x, layoutPosition.y, 1, 1d);
	}

	public void paint(Graphics g) {	}
	
	public void onUpdate()
	{
		// Flag 0x800 opens a house price screen for the two labels and returns before any
		// download; other widgets open the details dialog and start run if no banner is loaded
		// yet.
		if((flags & 0x800) != 0)
		{
			appContext.menu.openSubmenu(new HousePriceScreen(labels[0], labels[1]));
			appContext.hideButtons();
			return;
		}
		else
		{
			appContext.dialogs.openMenu();
			appContext.dialogs.showDetails(this);
		}
		if(bannerImage == null)
		{
			new Thread(this).start();
		}
	}

	public void setTrackingId(String id)
	{
		trackingId = id;
	}
	
	public void paintChild(MapObject p, int l, Graphics g)
	{
		// Cleared first so the early returns below leave the widget unhovered.
		hovered = false;	// not drawn, not chosen
		// Tests run in this order: 0x800 needs zoom three above bannerMinZoom[0], 0x80 two above,
		// 0x200 at least equal; with several bits set, the first matching test decides.
		if((flags & 0x800) > 0 && appContext.mapView.zoomLevel < bannerMinZoom[0] + 3.0)
			return;
		else if((flags & 0x80) > 0 && appContext.mapView.zoomLevel < bannerMinZoom[0] + 2.0)
			return;
		else if((flags & 0x200) > 0 && appContext.mapView.zoomLevel < bannerMinZoom[0])
			return;
		int absX = (int)(appContext.sidebar.screenPosition.x + layoutPosition.x);
		int absY = (int)(appContext.sidebar.screenPosition.y + layoutPosition.y);
		// Drawn with a 20 pixel margin left, right and below but none above, and only once shown
		// is set.
		if(screenPosition.x > -20 && screenPosition.x < screenWidth + 20 && screenPosition.y >= 0 && screenPosition.y < screenHeight + 20 && shown)
		{
			if((flags & 0x40) > 0)
			{
				int offset = 0;
				// While animating, the first corner shifts left by a third of the remaining time;
				// 300 gives 100 pixels.
				if(remainingTime > 0)
					offset = remainingTime / 3;
				toolkit.drawCorner1(g, (int)screenPosition.x - offset, (int)screenPosition.y);
				g.drawImage(toolkit.getImage(16), (int)screenPosition.x, (int)screenPosition.y, Graphics.HCENTER|Graphics.BOTTOM);
			}
			else if((flags & 0x80) != 0 || (flags & 0x200) != 0)
			{
			    if(cachedWidget != null && cachedWidget.image != null)
					g.drawImage(cachedWidget.image,  (int)screenPosition.x, (int)screenPosition.y, Graphics.HCENTER|Graphics.BOTTOM);
			}
			else
			{
				int offset = 0;
				if(remainingTime > 0)
					offset = remainingTime / 3;
				toolkit.drawCorner1(g, (int)screenPosition.x - offset, (int)screenPosition.y);
				if((flags & 0x400) != 0)
				    toolkit.drawCorner3(g, (int)screenPosition.x, (int)screenPosition.y);
				else
				    toolkit.drawCorner2(g, (int)screenPosition.x, (int)screenPosition.y);
			}
		}
		// On first appearance the widget jumps one screen height above its spot and falls back
		// over 1000 to 1999 time units.
		if(absX  >= 0 && absX < screenWidth && absY >= 0 && absY < screenHeight && !shown)
		{
			setY(layoutPosition.y - screenHeight);
			setX(layoutPosition.x);
			setTarget(layoutPosition.x, layoutPosition.y, 1000 + randomSource.nextInt(1000), 0.6d);
			shown = true;
		}
		if(appContext.sidebar.cursorLayer.hitTest(screenPosition, touchRadius))
			hovered = true;
		else
			hovered = false;
	}
}
