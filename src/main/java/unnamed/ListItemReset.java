package unnamed;

/**
 * Suggestion field of the directions menu that drops its suggestions once one is chosen
 */
class ListItemReset extends AddressSuggestionTask
{
	
	private final DirectionsMenu owner;
	
	ListItemReset(DirectionsMenu owner, String label, int maxSize)
	{
		super(label, maxSize);
		
		this.owner = owner;
	}
	
	public void onUpdate()
	{
		super.onUpdate();
		// After the parent's update, a made choice resets the selection to -1 and drops all
		// candidates.
		if (selectedIndex2 != -1)
		{
			selectedIndex2 = -1;
			candidates.removeAllElements();
		}		
	}

}
