/*
 * Draws a black rectangle whose opposite corners follow two child nodes, one starting bottom-left
 * and one top-right, so moving those nodes with setTarget animates the frame. advance shrinks the
 * frame around the screen center, and paintChild snaps it back to the corners once it has nearly
 * collapsed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BoundsFrame  extends MapNode
{	
    MapNode leftSprite = new MapNode(new GeoPoint(0, screenHeight));
    MapNode rightSprite;
    
	public BoundsFrame(GeoPoint mapPosition1)
	{
	    super(mapPosition1);
	    addChild(leftSprite);
	    rightSprite = new MapNode(new GeoPoint(screenWidth, 0));
	    addChild(rightSprite);
	}
	
	public void advance(int step)
	{
		// Centers a box whose size is the screen divided by twice step: a 240 by 320 screen and
		// step 1 put the corners at 60,240 and 180,80; step must not be zero.
		double xPos = screenWidth / 2 - (screenWidth / (step * 4));
		double yPos = screenHeight / 2 + (screenHeight / (step * 4));
        leftSprite.setTarget(xPos, yPos, animDuration, 2d);
        xPos = xPos +  (screenWidth / (step * 2));
        yPos = yPos -  (screenHeight / (step * 2));
        rightSprite.setTarget(xPos, yPos, animDuration, 2d);
	}

	public void moveToCorners()
	{
        leftSprite.setTarget(-1, screenHeight, animDuration - 200, 0.5d);
        rightSprite.setTarget(screenWidth, 0, animDuration - 200, 0.5d);
	}
	public void centerSprites()
	{
        leftSprite.setTarget(screenWidth / 2, screenHeight / 2, animDuration - 200, 0.5d);
        rightSprite.setTarget(screenWidth / 2, screenHeight / 2, animDuration - 200, 0.5d);
	}
	public void resetSprites()
	{
        leftSprite.setTarget(-1, screenHeight, 1, 1d);
        rightSprite.setTarget(screenWidth, 0, 1, 1d);
	}
	public void paintChild(MapObject p, int l, Graphics g)
	{
		// Once the left corner passes 95% of half the width the frame restarts at the corners,
		// where x of -1 also stops the drawing below.
		if(leftSprite.screenPosition.x / (screenWidth / 2) > 0.95)
		{
			resetSprites();
		}
		if(leftSprite.screenPosition.x >= 0)
		{
            g.setColor(0);
		    g.drawLine((int)leftSprite.screenPosition.x, (int)leftSprite.screenPosition.y, (int)leftSprite.screenPosition.x, (int)rightSprite.screenPosition.y);
		    g.drawLine((int)leftSprite.screenPosition.x, (int)leftSprite.screenPosition.y, (int)rightSprite.screenPosition.x, (int)leftSprite.screenPosition.y);
		    g.drawLine((int)rightSprite.screenPosition.x, (int)rightSprite.screenPosition.y, (int)leftSprite.screenPosition.x, (int)rightSprite.screenPosition.y);
		    g.drawLine((int)rightSprite.screenPosition.x, (int)rightSprite.screenPosition.y, (int)rightSprite.screenPosition.x, (int)leftSprite.screenPosition.y);
		}
	}
}
