package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Node whose currentX and currentY act as width and height in containsPoint. Both ease toward
 * targetX and targetY on each paintTree call.
 */
public class AnimatedRect extends MapNode
{
	public double currentX;
	public double currentY;
	public double targetX;
	public int stepsX;
	public double speed2;
	public double targetY;
	public int stepsY;
	
	public boolean hidden;
	public MapObject drawable;
	
	public AnimatedRect()
	{
		initFields();
	}
	
	public AnimatedRect(GeoPoint anchor)
	{
		super(anchor);
		initFields();
	}
	
	public AnimatedRect(double lat, double lon)
	{
		super(lat, lon);
		initFields();
	}	

	private void initFields()
	{
		currentX = 0;
		targetX = 0;
		stepsX = 0;
		speed2 = 1.0;
		flags |= 4;
	}

	/**
	 * steps is a time budget, reduced by elapsed on every paint. speed is shared with the Y axis,
	 * so the last call to either method sets it for both.
	 */
	public void moveToX(double target, int steps, double speed)
	{
		speed2 = speed;
		targetX = target;
		stepsX = steps;
	}
	
	public void moveToY(double target, int steps, double speed)
	{
		speed2 = speed;
		targetY = target;
		stepsY = steps;
	}

	/**
	 * Bounds are strict, so points on the edge count as outside.
	 */
	public boolean containsPoint(int x, int y)
	{
		int x1 = (int)screenPosition.x;
		int y1 = (int)screenPosition.y;
		int x2 = (int)currentX + x1;
		int y2 = (int)currentY + y1;
		if (x > x1 && x < x2 && y > y1 && y < y2)
		return true;
		return false;
	}

	public void paintChild(MapObject obj, int elapsed, Graphics g)
	{
	}

	public void paint(Graphics g)
	{
	}
	
	public void paintTree(MapObject ref, int elapsed, Graphics g)
	{
		if (stepsX > elapsed)
		{
			double dist = targetX - currentX;
			// Integer division, for example stepsX 100 and elapsed 20 gives 5. Each frame then
			// covers a fifth of the remaining distance, scaled by speed2.
			dist /= (stepsX / elapsed);
			currentX += dist * speed2;
			stepsX -= elapsed;
		}
		else
		if (stepsX >= 0)
		{
			currentX = targetX;
			stepsX = 0;
		}
		
		if (stepsY > elapsed)
		{
			double dist = targetY - currentY;
			dist /= (stepsY / elapsed);
			currentY += dist * speed2;
			stepsY -= elapsed;
		}
		else
		if (stepsY >= 0)
		{
			currentY = targetY;
			stepsY = 0;
		}
		// The size is updated before children are painted.
		super.paintTree(ref, elapsed, g);
	}
}
