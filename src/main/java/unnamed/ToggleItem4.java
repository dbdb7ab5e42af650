package unnamed;

class ToggleItem4 extends ToggleItem3
{
	private final MainMenuScreen owner;

	ToggleItem4(MainMenuScreen owner, String text, boolean[] states)
	{
		super(text, states);
		this.owner=owner;
	}
	public void onUpdate()
	{
		super.onUpdate();
		// Read after super.onUpdate, so the branch follows the state that call left in checked[0].
		if (checked[0])
		{
			appContext.startAutoPan();
			appContext.showMessage(Translations.getTranslation(Translations.textIndex80), Translations.getTranslation(Translations.textIndex81), 2000);
		}
		else
		{
			appContext.stopAutoPan();
			appContext.showMessage(Translations.getTranslation(Translations.textIndex82), Translations.getTranslation(Translations.textIndex83), 2000);
		}
	}

	public void showDefaultInfo()
	{
		// The label shows refreshInterval[0] truncated to an int, between help texts 16 and 17.
		setLabel(Translations.getHelpText(16) + (int)refreshInterval[0] + Translations.getHelpText(17));
	}
}
