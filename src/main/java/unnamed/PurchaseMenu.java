/*
 * A purchase menu with a fixed label. It offers a purchase command and, when maxLatitude parses to
 * a positive number, a continue-trial command showing that number. Keys go to the selected item
 * first; UP and DOWN then move the selection.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class PurchaseMenu extends Menu
	{
	public PurchaseMenu()
		{
		super("Purchase Trailfox",new GeoPoint(screenWidth+20,45));
		this.buildItems();
		}

	private void buildItems()
		{
		this.addItem(new ActivateServiceCommand(this,"Purchase Trailfox"));
		// maxLatitude must hold a decimal integer; Integer.parseInt throws otherwise. A count of
		// zero or less hides the trial option.
		if ( Integer.parseInt(maxLatitude) > 0 )
			{
			this.addItem(new SaveCommand(this,"Continue free trial. You have " + maxLatitude + " days left"));
			}
		layoutItems(0,30,60);
		}

	public boolean onKeyEvent(int key)
		{
		// the selected item gets the key first
		if ( ( items.size() > this.selectedIndex3 ) && ((InfoBubble)items.elementAt(selectedIndex3)).onKeyEvent(key))
			{
			return true;
			}

		if ( key == Canvas.UP )
			{
			this.selectPrevious();
			}
		else if ( key == Canvas.DOWN )
			{
			this.selectNext();
			}
		else
			{
			// Other keys are reported as unhandled so the caller can deal with them.
			return false;
			}
		return true;
		}
	}
