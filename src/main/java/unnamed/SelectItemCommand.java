package unnamed;

class SelectItemCommand extends InfoBubble
{
	private final DirectorySearchScreen2 owner;

	SelectItemCommand(DirectorySearchScreen2 owner, String text)
	{
		super(text);
		this.owner=owner;
	}

	public void onUpdate()
	{
		// The tag must be the Buddy set in addListItems, or the cast fails.
		owner.searchDirectory((Buddy)getTag());
	}
}
