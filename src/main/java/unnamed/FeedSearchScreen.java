/*
 * Collects a user name and password for a feed search and stores them in the shared userName and
 * trackingPassword fields, empty text as null. On submit it closes the menus and starts a
 * SearchTask of type 8 on its own thread. The fields are prefilled from the stored values when the
 * screen is built.
 */
package unnamed;

// feed utilities
public class FeedSearchScreen extends Menu {

	MultiTapField userField;
	MultiTapField passwordField;
	
	public FeedSearchScreen() {
		super(Translations.getTranslation(Translations.textIndex86), new GeoPoint(screenWidth + 20, 125));
		createControls();
	}

	public void goBack() {
		super.goBack();
		// Going back still keeps what was typed.
		readInputs();
	}

	public void readInputs() {
		String textVal = userField.getCompositeText();
		userName = textVal.length()>0? textVal : null;
		
		String passVal = passwordField.getCompositeText();
		trackingPassword = passVal.length()>0? passVal : null;
	}
	
	public void submitFeed()
	{
        String textVal = userField.getCompositeText();
        userName = textVal.length()>0? textVal : null;
        
        String passVal = passwordField.getCompositeText();
        trackingPassword = passVal.length()>0? passVal : null;
         
        closeAll();        
		
		// Both values are form-encoded into the query; a field left empty passes null to
		// encodeForm.
		String query = "http://geofeed.example/georss?u=" + XlsFetcher.encodeForm(userName) + "&p=" + XlsFetcher.encodeForm(trackingPassword) + "&t=atom_1.0";
		// the password is left out of the log
		System.out.println("http://geofeed.example/georss?u=" + userName + "&p=***&t=atom_1.0");
		SearchTask geoSearch = new SearchTask(query, 8); 
		new Thread(geoSearch).start();
	}
	
    private void createControls()
    {
    	userField = new ToggleItem2(this, Translations.getTranslation(Translations.textIndex70), 1);
        addItem(userField);
    	passwordField = new MultiTapField(Translations.getTranslation(Translations.textIndex71), 2);
	    addItem(passwordField);
	    // Only stored values overwrite the field text.
	    if(userName!=null)
	        userField.setEditText(userName);
	    if(trackingPassword!=null)
	        passwordField.setEditText(trackingPassword);
	    addItem(new ResetAction(this, Translations.getTranslation(Translations.textIndex100)));
	    addItem(new NewUserCommand(this, Translations.getTranslation(Translations.textIndex138)));
	    addItem(new AboutCommand2(this, Translations.getTranslation(Translations.textIndex139)));
        markItemsHidden();
    }
    
}
