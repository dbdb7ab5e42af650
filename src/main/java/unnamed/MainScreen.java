/*
 * Menu holding a phone-number field and a send-trace action. Going back copies the field's text
 * into trackingPhone, so the phone is stored only when the menu is left.
 */
package unnamed;

public class MainScreen extends Menu {

	MultiTapField phoneField;


    public MainScreen() {
        super(Translations.getTranslation(Translations.textIndex136), new GeoPoint(viewWidth + 20,125));
        buildMenu();
    }

    @Override
	public void goBack() {
        super.goBack();
        refreshPhone();
    }

    public void refreshPhone()
	{
		// Empty text clears trackingPhone to null instead of storing an empty string.
		String phone = phoneField.getCompositeText();
		if (phone.length()>0) 	trackingPhone=phone;
		else trackingPhone=null;
	}

	private void buildMenu() {

		phoneField = new ButtonItem(this, Translations.getTranslation(Translations.phoneLabel),1);
		addItem(phoneField);
		// A stored phone is shown again when the menu is rebuilt.
		if(trackingPhone != null) {
			phoneField.setEditText(trackingPhone);
		}

		addItem(new TraceSendAction( this, Translations.getTranslation(Translations.sendTraceLabel), smsTracking));

    	markItemsHidden();

	}




}
