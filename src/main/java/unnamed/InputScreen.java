/*
 * Lets the user type a search keyword, through a SubmitTextField when romanNames is set or a
 * TextInputListener otherwise, with a geocode command below. The keyword goes to the parent
 * ZoomMenu with an origin point, which moveTo sets and which otherwise defaults to the map center.
 */
package unnamed;

// for choosing a geosearch keyword
public class InputScreen extends Menu implements MapListener {

	String initialValue = null;
	MultiTapField inputField = null;
	TextFieldItem choiceField = null;
	GeoPoint origin = null;
	
	public InputScreen()
	{
		super(Translations.getTranslation(Translations.textIndex16), new GeoPoint(screenWidth + 20, 45));
		this.initialValue = "";
		buildFields();
	}

	public InputScreen(String initialValue1)
	{
		super(Translations.getTranslation(Translations.textIndex16), new GeoPoint(screenWidth + 20, 45));
		this.initialValue = initialValue1;
		buildFields();
	}	
	
	public void openPage(String stringRef)
	{
		// The parent menu must be a ZoomMenu; the first origin taken is kept for later calls
		// unless moveTo changes it.
		if(origin == null)
		{
			origin = appContext.mapView.center;
		}
		((ZoomMenu)parentMenu).select(stringRef, origin);
	}
	
	private void buildFields()
	{
		if(romanNames)
		{
			inputField = new SubmitTextField(this, Translations.getTranslation(Translations.textIndex16), 0);
			addItem(inputField);
			inputField.setEditText(initialValue);
		}
		else
		{
			choiceField = new TextInputListener(this, Translations.getTranslation(Translations.textIndex16), Translations.getTranslation(Translations.textIndex106));
			addItem(choiceField);			
		}
	    addItem(new GeocodeCommand(this, Translations.getTranslation(Translations.textIndex12)));
	    layoutItems(0, 30, 60);
	}

	public void setAddress(String value)
	{
		if(inputField != null)
		    inputField.setEditText(value);
	    if(choiceField != null)
		    choiceField.setValue(value);
	}

	public void moveTo(GeoPoint pos)
	{
		origin = pos;
	}
}
