package unnamed;

class CommitCommand extends InfoBubble {
	private final SettingsScreen owner;
	CommitCommand(SettingsScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

    public void onUpdate() {
        
        if(uploading){
            appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex137), 0);
            return;
        }
        
        appContext.setCentre(appContext.mapView.subtitle);
        appContext.startLocationUpload();
        owner.closeAll();
    }

	public void showDefaultInfo() {
		showInfoCode(10);
	}
}
