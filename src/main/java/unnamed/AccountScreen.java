package unnamed;

public class AccountScreen extends Menu {
	
    MultiTapField nameField = null;
    MultiTapField passwordField = null;
    MultiTapField emailField = null;
    
    public AccountScreen() {
    	super("Mapstead Account", new GeoPoint(viewWidth + 20, 45));
    	buildMenu();
    }

    
    /**
     * Adds the two entries; the name, password and email fields are never created here and stay
     * null.
     */
    private void buildMenu() {
    	addItem(new SearchMenuItem(this, "Create Account"));
    	addItem(new AboutMenuItem(this, "Login"));
    }
}
