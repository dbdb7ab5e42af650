/*
 * Menu entry of an AccountScreen that, when activated, opens a new LoginScreen as that screen's
 * submenu.
 */
package unnamed;

class AboutMenuItem extends InfoBubble {

	private final AccountScreen owner;

	AboutMenuItem(AccountScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		this.owner.openSubmenu(new LoginScreen());
	}

}
