package unnamed;

/**
 * Suggestion field of the directions menu that drops its suggestions once one is chosen
 */
class ListItemClear extends AddressSuggestionTask
{
	
	private final DirectionsMenu owner;
	
	ListItemClear(DirectionsMenu owner, String label, int maxSize)
	{
		super(label, maxSize);
		
		this.owner = owner;
	}
	public void onUpdate()
	{
				
		super.onUpdate();
		
			// An option is currently selected (ie a choice was made from suggested)
			
			if(selectedIndex2 != -1)
			{
				// Runs after the parent's update: a picked suggestion resets the selection to -1
				// and empties the candidates.
				selectedIndex2 = -1;
				candidates.removeAllElements();
			}

	}

}
