package unnamed;

public class MainMenuScreen5 extends Menu
{
	public MainMenuScreen5()
	{
		super(Translations.getTranslation(Translations.textIndex6), new GeoPoint(viewWidth+20, 45));
		buildMenu();
	}

	/**
	 * Items are added in this order. The language entry is added first, and only when
	 * showLanguages is set.
	 */
	private void buildMenu()
	{
		if (showLanguages)
		{
			addItem(new ShowMenuCommand(this, Translations.getTranslation(Translations.textIndex102)));
		}
		addItem(new NewScreenCommand(this, Translations.getTranslation(Translations.textIndex3)));
		addItem(new ShowNewScreenCommand(this, Translations.getTranslation(Translations.textIndex151)));
		addItem(new AboutItem(this, Translations.getTranslation(Translations.textIndex4)));
		addItem(new ShowPrefsCommand(this, Translations.getTranslation(Translations.textIndex39)));
		addItem(new ShowOwnerCommand(this, Translations.getTranslation(Translations.textIndex48)));
		addItem(new MainMenuItem(this, Translations.getTranslation(Translations.textIndex77)));
		addItem(new SecondaryMenuItem(this, Translations.getTranslation(Translations.textIndex86)));
		addItem(new ReturnMenuItem(this, Translations.getTranslation(Translations.textIndex87)));
		
		// The toggle is given the showAdverts array itself as its state, not a copy of its value.
		addItem(new ToggleItem3(Translations.getTranslation(Translations.textIndex34), showAdverts));
		addItem(new HelpItem(this, Translations.getTranslation(Translations.textIndex85)));
		// Called after the last addItem so it covers every item added above.
		markItemsHidden();
	}


}
