package unnamed;

import javax.microedition.lcdui.Graphics;

// Draws a radio button showing whether the item is online.
class OverlayItem extends MessageItem {
	private final DetailScreen owner;
	OverlayItem(DetailScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	public void paintItem(Graphics g, int[] contentHeight) {
		super.paintItem(g, contentHeight);
		if (owner.item.online) {
			// The button sits 40 pixels from the right edge, one lineHeight plus 2 pixels above
			// contentHeight[0] as left by the superclass paint.
			toolkit.drawRadioButton(g, viewWidth - 40, (contentHeight[0] - lineHeight) - 2, true, true, 0);
		} else {
			toolkit.drawRadioButton(g, viewWidth - 40, (contentHeight[0] - lineHeight) - 2, true, false, 0);
		}
	}
}
