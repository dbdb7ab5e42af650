/*
 * Item that, on update, opens a text-entry alert with itself as TextListener. original keeps a
 * copy of the label.
 */
package unnamed;

public class TextFieldItem extends InfoBubble implements TextListener{
	String value="";
	String submitLabel;
    String original;

	public TextFieldItem(String label,String submitLabel) {
		super(label);
		this.submitLabel=submitLabel;
		original=new String(label);

	}

	/**
	 * Entered text is ignored here, so value changes only through setValue.
	 */
	public void onTextEntered(String text) {

	}

    public void setValue(String v)	{
    	this.value=v;
    }

	public void onUpdate() {
        appContext.showAlert(Translations.getTranslation(Translations.textEntryTitle),this.submitLabel, this);
	}

	public void expand() {
		super.expand();
	}

	public void collapse() {
		super.collapse();
	}


}
