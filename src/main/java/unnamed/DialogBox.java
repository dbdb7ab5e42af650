/*
 * Shows a modal message box: show wraps the message into lines, and openMenu sizes the box,
 * animates it down and disables the controls' input until hide restores it. A timeout of zero
 * keeps it until a key or touch, while a positive timeout is counted down by paintChild with the
 * elapsed time and hides it once spent. paint draws the box clipped to the animated height
 * currentY.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// message box prompts
public class DialogBox extends Menu {

	Vector lines;
	int heightPx = 0;
	public boolean showing;
	boolean closing2 = false;
	int timeoutMs;
	boolean autoDismiss;
	int maxLines = 200;
	public Image iconImage = null;
	Runnable callback = null;
	
    public boolean onKeyEvent(int code) {
	    // Without a timeout any key closes the box and is consumed; with one, keys pass through
	    // and the box waits for its timer.
	    if(!autoDismiss)
	    {
	        hide(0);
	        return true;
	    }
	    return false;
    }

	public void onKeyRelease(int key) { }
	
    public void onPointerPress(int x, int y) {
	    hide(0);
    }

    public void onPointerDrag(int x, int y) {
	    hide(0);
    }
    
	public DialogBox(String message)
	{
		super(message, new GeoPoint(25, -20));
		showing = false;
		autoDismiss = false;
		drawable = null;
		lines = new Vector(10);
		timeoutMs = 0;
		hidden = true;
	}
	
    /**
     * Each separator ends a word even when the word is empty, so "a  b" gives "a", "" and "b".
     */
    public synchronized Vector splitWords(String message) {
		Vector results = new Vector(30);
		String current = "";
		for(int i = 0; i < message.length(); i++)
		{
			char c = message.charAt(i);
			if(c != ' ' && c != '\n' && c != '\t' && c != '\0')
				current = current + c;
			else
			{
				results.addElement(new String(current));
				current = "";
			}
		}
		if(current.length() > 0)
			results.addElement(new String(current));
		return results;
    }
    
	public synchronized void wrapText(String message)
	{
		try
		{
		lines.removeAllElements();
		int totalWidth = screenWidth - 50;
		// With romanNames set the text wraps by whole words; otherwise it wraps by characters.
		if(romanNames)
		{
			Vector words = splitWords(message);
			String row = "";
			for(int i = 0; i < words.size(); i++)
			{
				String word = (String)words.elementAt(i);
				// Width is measured without the trailing space; a word too wide for a row gets a
				// row of its own, and if it is the first word an empty row comes before it.
				int newWidth = toolkit.measureString(row + word, 2);
				if(newWidth < totalWidth)
					row = row + word + " ";
				else
				{
					lines.addElement(new String(row));
					row = word + " ";
				}
			}
			if(row.length() > 0)
				lines.addElement(new String(row));
		}
		else
		{
			String row = "";
			for(int i = 0; i < message.length() && lines.size() < maxLines; )
			{
				// Characters are added while the row is narrower than totalWidth, so each full row
				// ends with the character that reached the width; maxLines caps the rows at 200.
				while(toolkit.measureString(row, 2) < totalWidth)
				{
					if(i < message.length())
					{
						char c = message.charAt(i);
				        row = row + c;
					    i++;
					}
					else
						break;
				}
				lines.addElement(new String(row));
				row = "";
			}
            if(row.length() > 0)
			    lines.addElement(new String(row));
		}
		}
		catch(Exception e)
		{
			System.out.println("dialog box exception " + e.toString());
		}
	}
	
	public void show(String title, String message, int timeout)
	{
		closing2 = false;
		callback = null;
		iconImage = null;
		timeoutMs = timeout;
		if(timeout == 0)
			autoDismiss = false;
		else
			autoDismiss = true;
		this.title = title;
		wrapText(message);
		openMenu();
	}
	
	public void hide(int duration)
	{
		showing = false;
		hidden = true;
		setTarget(25, -20, animDuration, 1d);
		moveToY(0, animDuration, 1d);
		if(appContext.controls != null)
		{
			appContext.controls.enableInput();
		}
	}
	public void openMenu()
	{
		showing = true;
		hidden = false;
		// One 25 pixel row for the title plus one per line: three lines give 100.
		heightPx = ((lines.size()+1) * 25);
		moveToY(heightPx, animDuration, 3d);
		moveToX(screenWidth-50, animDuration, 3d);
		setTarget(25, heightPx-25, animDuration, 3d);
		if(appContext.controls != null)
		{
			appContext.controls.disableInput();
		}
	}
	public void paint(Graphics g)
	{
		if((hidden == false || remainingTime > 0) && currentY > 0)
		{
			// y is the top of the box, whose drawn height grows with currentY as it animates.
			int y = (int)screenPosition.y - (int)currentY + 35;
			toolkit.pushClip((int)screenPosition.x, y, screenWidth-50, (int)currentY);
			g.setColor(0);
			g.fillRect((int)screenPosition.x, y, screenWidth-50, (int)currentY);
			g.setColor(0xffffff);
			g.drawRect((int)screenPosition.x, y, screenWidth-50, (int)currentY);
			if(iconImage != null)
				g.drawImage(iconImage, (int)screenPosition.x, y, Graphics.TOP | Graphics.LEFT);
			else
			{
				// Titles "Error" and "Info" draw an icon instead of the title text.
				if(title.equals("Error"))
					toolkit.drawCenteredIcon(g, (int)screenPosition.x, y, 9);
				else if(title.equals("Info"))
					toolkit.drawCenteredIcon(g, (int)screenPosition.x, y-2, 10);
				else
				{
				    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
				    toolkit.drawClippedString(g, title, (int)screenPosition.x + 3, y, Graphics.TOP|Graphics.LEFT);
				}
			}
			toolkit.applyFont(2, g);
			g.setColor(0xffffff);
			for(int i = 0; i < lines.size(); i++)
			{
				toolkit.drawClippedString(g, (String)lines.elementAt(i), (int)screenPosition.x + 3, y + (i+1) * 25, Graphics.TOP|Graphics.LEFT);
			}
            toolkit.popClip();
		}
		// When closing2 is set, the callback runs once the animation has finished, then the box
		// hides.
		if(closing2 && remainingTime <= 0)
		{
			closing2 = false;
			if(callback != null)
				callback.run();
			hide(0);
		}
	}
	public void drawTitle(Graphics g) {}

	public void paintChild(MapObject p, int l, Graphics g)
	{
		super.paintChild(p, l, g);
		// l is the time since the last frame: a 3000 timeout at 50 per frame hides after 61
		// frames, and clearing autoDismiss makes hide run once.
		timeoutMs = timeoutMs - l;
		if(timeoutMs < 0 && autoDismiss)
		{
			hide(0);
			autoDismiss = false;
		}
	}
}
