package unnamed;

public class MainScreen extends Menu {

	MultiTapField addressField;


    public MainScreen() {
        super(Translations.getTranslation(Translations.textIndex136), new GeoPoint(viewWidth + 20,(double)125));
        buildMenu();
    }

    @Override
	public void goBack() {
        super.goBack();
        refreshAddress();
    }

    public void refreshAddress()
	{
		String add = addressField.getCompositeText();
		if (add.length()>0) 	trackingPhone=add;
		else trackingPhone=null;
	}

	private void buildMenu() {

		addressField = new ButtonItem(this, Translations.getTranslation(Translations.phoneLabel),1);
		addItem(addressField);
		if(trackingPhone != null) {
			addressField.setEditText(trackingPhone);
		}

		addItem(new TraceSendAction( this, Translations.getTranslation(Translations.sendTraceLabel), smsTracking));

    	markItemsHidden();

	}




}
