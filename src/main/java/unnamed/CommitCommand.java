package unnamed;

class CommitCommand extends InfoBubble {
	private final SettingsScreen owner;
	CommitCommand(SettingsScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

    public void onUpdate() {
        
        if(uploading){
            mapCanvas.showMessage("Info", Translations.getTranslation(Translations.textIndex137), 0);
            return;
        }
        
        mapCanvas.setCentre(mapCanvas.mapView.subtitle);
        mapCanvas.startLocationUpload();
        owner.closeAll();
    }

	public void showDefaultInfo() {
		showInfoCode(10);
	}
}
