/*
 * Menu entry of an AccountScreen that opens a new AccountSetupForm as that screen's submenu.
 */
package unnamed;

class SearchMenuItem extends InfoBubble {

	private final AccountScreen owner;

	SearchMenuItem(AccountScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void onUpdate() {
		this.owner.openSubmenu(new AccountSetupForm());
	}

}
