/*
 * Menu item that either flips a boolean or picks one value of a group. In boolean mode it toggles
 * checked[0], an array the caller may share; in choice mode it writes its index into
 * choiceValues[0], so items sharing that array act as radio buttons, each drawn on when the stored
 * value equals its own.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// toggle button widget
public class ToggleItem3 extends InfoBubble
{
    public boolean checked[];
    public int choiceValues [] = null;
    public int choiceValue = -1;
        
    public ToggleItem3(String labelText, boolean[] value)
    {
        super(labelText, new GeoPoint(0, 0));
        checked = value;
    }
    
    public ToggleItem3(String labelText, int[] values, int currentIndex)
    {
        super(labelText, new GeoPoint(0, 0));
        choiceValues = values;
        choiceValue = currentIndex;
    }

    public ToggleItem3(String labelText, boolean value)
    {
        super(labelText, new GeoPoint(0, 0));
        checked = new boolean[1];
        checked[0] = value;
    }

    public void onUpdate()
    {
        if(choiceValues == null)
            checked[0] = !checked[0];
        else
        {
            choiceValues[0] = choiceValue;
        }
    }

    
    public void paint(Graphics g)
    {
       super.paint(g);
       if(choiceValues == null)
           toolkit.drawToggle(g, (int)screenPosition.x + 15, (int)screenPosition.y + 2, checked[0]);
       else
           toolkit.drawToggle(g, (int)screenPosition.x + 15, (int)screenPosition.y + 2, choiceValues[0] == choiceValue);
    }
}
