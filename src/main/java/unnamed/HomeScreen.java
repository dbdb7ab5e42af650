package unnamed;

public class HomeScreen extends Menu {
	public HomeScreen() {
		super(Translations.getTranslation(Translations.textIndex36), new GeoPoint(viewWidth + 20, 45));
		buildLinks();
	}
	
    /**
     * Each entry is added only when its flag is set, so the menu is empty when all three flags are
     * off.
     */
    private void buildLinks() {
    	if (showBuddyFinder) {
    		InfoBubble help = new ShowHelpCommand(this, Translations.getTranslation(Translations.textIndex35));
    		help.setIcon(toolkit.getImage(19));
    		addItem(help);
    	}
        if (show197House) {
    		InfoBubble house = new Show197HouseCommand(this, "197House");
    		house.setIcon(toolkit.getImage(26));
    		addItem(house);
    	}
        if (show1976Maps) {
    		InfoBubble maps = new Show1976MapsCommand(this, "1976Maps");
    		maps.setIcon(toolkit.getImage(21));
    		addItem(maps);
    	}
    }
}
