package unnamed;

class OpenBgCommand extends InfoBubble
{
	private final MainMenuScreen owner;

	OpenBgCommand(MainMenuScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}
	
	public void onUpdate()
	{
		// Each selection builds a fresh SettingsScreen and opens it as a submenu of owner.
		owner.openSubmenu(new SettingsScreen());
	}

	public void showDefaultInfo()
	{
		showInfoCode(41);
	}
}
