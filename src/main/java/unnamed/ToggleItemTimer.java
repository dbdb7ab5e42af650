/*
 * Toggle whose update, after the base toggle, starts or stops auto-pan according to
 * Settings.gpsEnabled[0], not this item's own value, and shows a matching two-second message.
 */
package unnamed;

class ToggleItemTimer extends ToggleItem3 {

	private final MainMenu3 owner;

	ToggleItemTimer(MainMenu3 owner, String name, boolean[] value) {
		super(name, value);
		this.owner = owner;
	}

	public void onUpdate() {
		super.onUpdate();
		if (Settings.gpsEnabled[0] == true){
			Settings.appContext.startAutoPan();
			Settings.appContext.showMessage(Translations.getTranslation(Translations.textIndex80),  Translations.getTranslation(Translations.textIndex81), 2000);
		}else{
			Settings.appContext.stopAutoPan();
			Settings.appContext.showMessage(Translations.getTranslation(Translations.textIndex82),Translations.getTranslation(Translations.textIndex83), 2000);
		}
	}

	public void showDefaultInfo() {
		// The refresh interval is truncated to whole seconds; an interval of 30.7 shows as "30
		// seconds."
		showInfoText(Translations.getHelpText(12)+(int)refreshInterval[0]+" seconds.");
	}

}
