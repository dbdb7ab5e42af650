package unnamed;

class AddItemAction extends InfoBubble {
	private final DirectorySearchScreen owner;
	AddItemAction(DirectorySearchScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	/**
	 * Each update opens a new PlacesMenu as a submenu of the owning search screen.
	 */
	public void onUpdate() {
		owner.openSubmenu(new PlacesMenu());
	}
	
	public void showDefaultInfo() {
		showInfoCode(26);
	}
}
