/*
 * Info bubble that opens a new MainScreen as a submenu of the settings screen when updated; its
 * default info is code 38.
 */
package unnamed;

class NamedRequestTask extends InfoBubble {
	private final SettingsScreen sink;

	NamedRequestTask(SettingsScreen sink, String name) {
		super(name);
		this.sink = sink;
	}

	@Override
	public void onUpdate() {
		sink.openSubmenu(new MainScreen());
	}

	@Override
	public void showDefaultInfo() {
		showInfoCode(38);
	}
}
