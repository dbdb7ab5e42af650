package unnamed;

class ExpandableRow extends MultiTapField {
	private final DirectorySearchScreen owner;
	ExpandableRow(DirectorySearchScreen owner, String hint, int inputMode) {
		super(hint, inputMode);
		this.owner = owner;
	}
	
    /** resets vector if we terminate a selection sequence */
    public void onUpdate(){

        super.onUpdate(); 
        
        // With no candidate selected (-1), the typed text is searched and saved to recent
        // searches; otherwise only the selection is dropped.
        if(selectedIndex2 == -1){
            
            owner.startSearch();
            
            // The cast throws unless layer 7 holds a RecentSearches.
            RecentSearches searches = (RecentSearches)MapCanvas.getLayer(7);            
            searches.addItem(getCompositeText());
            
        } else{
            
            //clear the indicative text
            selectedIndex2 = -1;
            candidates.removeAllElements();
        }
    }
}
