package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// menu item: a caption box that flies into its slot in a Menu
public class InfoBubble extends AnimatedRect
{
	public class Caption
	{
		public String text;

		public boolean isActive()
		{
			// A caption counts as active exactly while its item has focus.
			return focused;
		}
	}

	public int priority;
	public boolean focused;
	public boolean expanded;
	public Caption caption = new Caption();
	public double boxWidth, maxWidth, offsetX, itemWidth;
	Image icon;
	Object tag, value;

	public InfoBubble(String label)
	{
		caption.text = label;
		initItem();
	}

	public InfoBubble(String label, GeoPoint pos)
	{
		super(pos);
		caption.text = label;
		initItem();
	}

	private void initItem()
	{
		// 21 pixels is the collapsed height, one caption line; subclasses grow from it.
		currentY = targetY = 21;
	}

	public boolean onKeyEvent(int key)
	{
		// Only FIRE runs the item; other keys return false so the caller can handle them.
		if (key == Canvas.FIRE)
		{
			onUpdate();
			return true;
		}
		return false;
	}

	public void expand()
	{
		focused = expanded = true;
		activate();
		// The help line is shown only after activate has started the item's own animation.
		showDefaultInfo();
	}

	public void collapse()
	{
		focused = expanded = false;
		deactivate();
	}

	public void activate()
	{
	}

	public void deactivate()
	{
	}

	public void showDefaultInfo()
	{
		showInfoCode(0);
	}

	public void showInfoCode(int n)
	{
		appContext.infoPanel.showInfoCode(n);
	}

	public void showInfoText(String s)
	{
		appContext.infoPanel.showInfoText(s);
	}

	public void setIcon(Image img)
	{
		icon = img;
	}

	public void setTag(Object o)
	{
		tag = o;
	}

	public Object getTag()
	{
		return tag;
	}

	public void setValue(Object o)
	{
		value = o;
	}

	public Object getValue()
	{
		return value;
	}

	public String getLabelText()
	{
		return caption.text;
	}

	public void setLabel(String s)
	{
		caption.text = s;
	}

	public void moveToAnchor()
	{
		setTarget(anchor.x + 5, anchor.y, 300, 3);
	}

	public void moveBelowAnchor()
	{
		setTarget(anchor.x + 5, anchor.y + 30, 300, 3);
	}

	// per-frame hook: keep the layout values in step with the item's width
	public void paintChild(MapObject o, int elapsed, Graphics g)
	{
		// The box is 30 pixels narrower than the item and the text 10 narrower again: 200 gives
		// 170 and 160.
		itemWidth = currentX;
		boxWidth = currentX - 30;
		maxWidth = boxWidth - 10;
		offsetX = 21;
	}

	public void paint(Graphics g)
	{
		// A hidden item keeps drawing while its closing animation still has time left.
		if (hidden && remainingTime <= 0)
			return;
		int x = (int)screenPosition.x;
		int y = (int)screenPosition.y;
		int w = (int)currentX;
		int h = (int)currentY;
		toolkit.applyClip(g, 0, 0, 3000, 3000);
		if (focused)
		{
			g.setColor(0x30506e);
			g.fillRoundRect(x, y, w, h, 8, 8);
			g.setColor(0xFED24B);
			g.drawRoundRect(x, y, w, h, 8, 8);
		}
		int tx = x + 35;
		if (icon != null)
		{
			toolkit.applyClip(g, x + 12, y, 20, 21);
			g.drawImage(icon, x + 12, y + 1, Graphics.TOP | Graphics.LEFT);
		}
		// This clip is popped in paintBody, so a subclass overriding paintBody must call
		// super.paintBody.
		toolkit.pushClip(x, y, w, h);
		toolkit.applyClip(g, x, y, w - 5, 21);
		g.setColor(0xffffff);
		toolkit.applyTextFont(false, g);
		if (caption.text != null)
			g.drawString(caption.text, tx, y + 3, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, 3000, 3000);
		paintBody(g);
	}

	public void paintBody(Graphics g)
	{
		toolkit.popClip();
	}
}
