package unnamed;

/**
 * Menu item that starts the search of the directions menu
 */
class MenuAction extends InfoBubble
{
	
	private final DirectionsMenu owner;

	MenuAction(DirectionsMenu owner,String title) { super(title); this.owner=owner; }
	public void onUpdate() {
		// The search starts before the owner's menus close.
		owner.startSearch();
		owner.closeAll();
	}
	
}
