package unnamed;

import javax.microedition.lcdui.Graphics;

// multi-line menu item: shows its first line, grows to show the others when selected
public class ChoiceMenu extends InfoBubble
{
	String[] lines;

	public ChoiceMenu(String[] lines)
	{
		super(lines[0], new GeoPoint(0, 0));
		this.lines = lines;
		flags |= 0x10;
	}

	public ChoiceMenu(String[] lines, Object tag)
	{
		this(lines);
		setTag(tag);
	}

	public ChoiceMenu(String label, GeoPoint pos)
	{
		this(new String[] { label });
	}

	public void activate()
	{
		// Grows 15 pixels per extra line: three lines give 21 + 2 * 15 = 51.
		moveToY(21 + (lines.length - 1) * 15, 200, 1);
	}

	public void deactivate()
	{
		moveToY(21, 200, 2);
	}

	public void paintBody(Graphics g)
	{
		int x = (int)screenPosition.x;
		int y = (int)screenPosition.y;
		// Clipped to the current animated size, so the lines appear as the item grows.
		toolkit.applyClip(g, x, y, (int)currentX, (int)currentY);
		g.setColor(0xffffff);
		toolkit.applyTextFont(false, g);
		for (int i = 1; i < lines.length; i++)
		{
			if (lines[i] != null)
				g.drawString(lines[i], x + 35, y + 6 + i * 15, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, 3000, 3000);
		super.paintBody(g);
	}
}
