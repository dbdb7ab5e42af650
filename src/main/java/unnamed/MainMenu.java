/*
 * A menu whose labels all come from Translations. A root menu, with no parentMenu, gets a
 * translated title and nine top-level commands. Any other menu gets an exit action and three trace
 * and list actions. reloadLabels empties the menu and builds it again, so changed translations
 * take effect.
 */
package unnamed;

public class MainMenu extends Menu
	{
	public MainMenu()
		{
		super(Translations.getTranslation(Translations.textIndex4),new GeoPoint(screenWidth+20,45));
		this.buildItems();
		}

	// the root menu (no parent) holds the nine top commands, in the order of their help codes
	private void buildItems()
		{
		// The branch depends on parentMenu at the time of the call, and reloadLabels evaluates it
		// again.
		if (parentMenu == null)
			{
			title = Translations.getTranslation(Translations.button1Default);
			addItem(new StartCommand(this, Translations.getTranslation(Translations.textIndex0)));
			addItem(new MapsCommand(this, Translations.getTranslation(Translations.textIndex1)));
			addItem(new ScreenCommand(this, Translations.getTranslation(Translations.textIndex5)));
			addItem(new NavigateCommand(this, Translations.getTranslation(Translations.textIndex6)));
			addItem(new AboutCommand(this, Translations.getTranslation(Translations.textIndex7), new boolean[1]));
			addItem(new ExitCommand(this, Translations.getTranslation(Translations.textIndex8)));
			addItem(new HistoryCommand(this, Translations.getTranslation(Translations.textIndex2)));
			addItem(new HelpCommand(this, Translations.getTranslation(Translations.textIndex85)));
			addItem(new OptionsCommand(this, Translations.getTranslation(Translations.textIndex36)));
			markItemsHidden();
			// The return stops the root menu from also getting the nested actions below.
			return;
			}
		InfoBubble exit = new ExitAction(this,Translations.getTranslation(Translations.textIndex121));
		addItem(exit);

		this.addItem(new NewTraceAction(this,Translations.getTranslation(Translations.textIndex38)));
		this.addItem(new NewListAction(this,Translations.getTranslation(Translations.textIndex37)));
		this.addItem(new TraceListAction(this,Translations.getTranslation(Translations.textIndex76)));
		markItemsHidden();
		}

	public void reloadLabels()
		{
		// Items are cleared first, so a rebuild does not duplicate them.
		clearItems();
		buildItems();
		}
	}
