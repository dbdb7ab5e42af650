package unnamed;

/**
 * Menu action that clears the route
 */
class ClearCacheAction extends InfoBubble
{
	
	private final DirectionsMenu owner;
	ClearCacheAction(DirectionsMenu owner,String title) { super(title); this.owner=owner; }
	
	/**
	 * Clears the route on the shared sidebar, not through the owning menu.
	 */
	public void onUpdate() { appContext.sidebar.clearRoute(); }
}
