/*
 * Draws a message entry as an optional banner image above a boxed block of text lines, and sends
 * entered text as an SMS when a number is set. paintItem moves the caller's shared y cursor past
 * what it drew and records the drawn height, so callers can stack items one below another.
 * activate and deactivate set the color used behind the image and for the box.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageItem extends InfoBubble implements TextListener {

	public int mode;
	public int height;
	public boolean selected;

	BannerWidget image = null;
	Vector lines = new Vector(1);

	public String smsNumber = "";

	public int lineHeight;
	int color;

	public MessageItem(String displayText) {
		super("", new GeoPoint());
		lines.addElement(displayText);
		initDefaults();
	}

	public MessageItem(Vector messageLines) {
		super("", new GeoPoint());
		// initDefaults runs before the lines are replaced, so the given vector becomes the lines
		// and the empty default is discarded.
		initDefaults();
		lines = messageLines;
	}

	public MessageItem(BannerWidget banner) {
		super("", new GeoPoint());
		initDefaults();
		image = banner;
	}

	public void initDefaults() {
		mode = 0;
		color = 0x999999;
		selected = false;
		lineHeight = toolkit.getFontHeight(2);
	}

	public void activate() {
		focused = true;
		if ( selected ) { 
			color = 16699979;
		} else {
			color = 0xffffff;
		}
	}

	public void deactivate() {
		focused = false;
		color = 0x999999;
	}

	public void setSelected(boolean s){
		selected = s;
	}

	public void onTextEntered(String s) {
		System.out.println("GOT SOME TEXT INPUT " + s);
		// An empty smsNumber means no SMS is sent; the entered text is dropped with a notice.
		if ( smsNumber.length() > 0 ) {
			System.out.println("sending out an sms");
			appContext.showMessage("Info", "Sending SMS...", 4000);
			geoTracker.sendSms(smsNumber,s);
		} else {
			appContext.showMessage("Info", "Did not send sms", 4000);
		}

	}

	public void paintItem(Graphics g, int[] y)
	{
		toolkit.applyFont(2, g);

		int startPos = y[0];

		if ( image != null ) {
			Image img = null;
			// mode picks the image: 0 the small one, 1 the banner image itself, 2 the large one;
			// any other value draws no image.
			switch (mode){
				case 0:
					img = image.getSmallImage();
					break;
				case 1:
					img = image.bannerImage;
					break;
				case 2:
					img = image.getLargeImage();
					break;
			}

			if ( img != null ) {
				g.setColor(color);
				g.fillRect((int)screenPosition.x+14,y[0]-3,img.getWidth()+6,img.getHeight()+6);
				g.drawImage(img,(int)screenPosition.x+17,y[0],Graphics.TOP|Graphics.LEFT);
				// The image height plus 15 pixels of gap is consumed, and drawing an image also
				// marks the item selected.
				y[0] += img.getHeight()+15;
				selected = true;
			}
		}

		if ( lines.size() > 0 ) {
			g.setColor(color);
			// The box is as tall as all lines plus 2 pixels, so three lines of height 12 give 38.
			g.fillRect((int)screenPosition.x+15,y[0]-1,screenWidth-40,lines.size()*lineHeight+2);
			g.setColor(0);
			g.drawRect((int)screenPosition.x+15,y[0]-1,screenWidth-40,lines.size()*lineHeight+2);
			for (int i=0; i<lines.size(); i++) {
				toolkit.drawClippedString(g,(String)lines.elementAt(i),(int)screenPosition.x+18,y[0],Graphics.TOP|Graphics.LEFT);
				y[0] += lineHeight;
			}
		}

		y[0] += 10;
		height = y[0]-startPos;
	}

	public void paintChild(MapObject mo, int elapsed, Graphics g)
	{
	}

}
