/*
 * Map node that fades its colour toward a target over several paints: fadeTo captures the start
 * and target RGB channels, and each paintTree call advances the fade by treeDepth steps before
 * painting through the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorFadeSprite extends MapNode
{
    public RgbColor targetColor;
    public RgbColor currentColor;
    public int colorValue;
    public int steps;

    public ColorFadeSprite()
    {
        super();
        initFields();
    }

    public ColorFadeSprite(GeoPoint loc)
    {
        super(loc);
        initFields();
    }

    public ColorFadeSprite(double lat, double lng)
    {
        super(lat, lng);
        initFields();
    }

    private void initFields()
    {
        currentColor = new RgbColor();
        targetColor = new RgbColor();
        colorValue = 0x888888;
        steps = 0;
        flags |= 8;
    }

    /**
     * Channels are split from 0xRRGGBB ints, and the start is the current colorValue, so a fade
     * begun mid-fade continues from the colour now shown.
     */
    public void fadeTo(int to, int steps)
    {
        targetColor.red = (to >> 16) & 0xFF;
        targetColor.green = (to >> 8) & 0xFF;
        targetColor.blue = to & 0xFF;

        currentColor.red = (colorValue >> 16) & 0xFF;
        currentColor.green = (colorValue >> 8) & 0xFF;
        currentColor.blue = colorValue & 0xFF;

        this.steps = steps;
    }

    public void paintChild(MapObject mv, int treeDepth, Graphics g)
    {
    }

    public void paintTree(MapObject mv, int treeDepth, Graphics g)
    {
        // Each call moves every channel by its gap divided by steps/treeDepth; e.g. red 0 to 255
        // with steps 30 and depth 10 gives 85, then 170 with steps 20, then a snap to 255 once
        // steps is no longer above depth.
        if (steps > treeDepth)
        {
            currentColor.green += (targetColor.green - currentColor.green) / (steps / treeDepth);
            currentColor.blue += (targetColor.blue - currentColor.blue) / (steps / treeDepth);
            currentColor.red += (targetColor.red - currentColor.red) / (steps / treeDepth);

            colorValue = (currentColor.red << 16) | (currentColor.green << 8) | (currentColor.blue);

            steps -= treeDepth;
        }
        else
        {
            if (steps > 0)
            {
                colorValue = (targetColor.red << 16) | (targetColor.green << 8) | (targetColor.blue);
                steps = 0;
            }
        }
        super.paintTree(mv, treeDepth, g);

    }
}
