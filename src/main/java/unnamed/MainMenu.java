package unnamed;

public class MainMenu extends Menu
	{
	public MainMenu()
		{
		super(Translations.getTranslation(Translations.textIndex4),new GeoPoint(screenWidth+20,45));
		this.buildItems();
		}

	private void buildItems()
		{
		InfoBubble exit = new ExitAction(this,Translations.getTranslation(Translations.textIndex121));
		addItem(exit);

		this.addItem(new NewTraceAction(this,Translations.getTranslation(Translations.textIndex38)));
		this.addItem(new NewListAction(this,Translations.getTranslation(Translations.textIndex37)));
		this.addItem(new TraceListAction(this,Translations.getTranslation(Translations.textIndex76)));
		markItemsHidden();
		}
	}
