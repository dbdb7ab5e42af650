package unnamed;

class CommitCommand extends InfoBubble {
	private final SettingsScreen owner;
	CommitCommand(SettingsScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

    public void onUpdate() {
        
        // With a GPS fix the centre is left alone and the user only gets a message.
        if(hasGpsFix){
            appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex137), 0);
            return;
        }
        
        // The centre is taken from the current map view before the upload starts, and every open
        // menu is then closed.
        appContext.setCentre(appContext.mapView.center);
        appContext.startLocationUpload();
        owner.closeAll();
    }

	public void showDefaultInfo() {
		showInfoCode(10);
	}
}
