package unnamed;

class OpenAlCommand extends InfoBubble
{
	private final MainMenuScreen owner;

	OpenAlCommand(MainMenuScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}
	public void onUpdate()
	{
		// Each selection builds a fresh DirectionsMenu and opens it as a submenu of owner.
		owner.openSubmenu(new DirectionsMenu());
	}
}
