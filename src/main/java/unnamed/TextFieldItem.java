package unnamed;

public class TextFieldItem extends InfoBubble implements TextListener{
	String value="";
	String label2;
    String original;

	public TextFieldItem(String label,String key) {
		super(label);
		this.label2=key;
		original=new String(label);

	}

	public void onTextEntered(String a) {

	}

    public void setValue(String v)	{
    	this.value=v;
    }

	public void onUpdate() {
        appContext.showAlert(Translations.getTranslation(Translations.textEntryTitle),this.label2, this);
	}

	public void expand() {
		super.expand();
	}

	public void collapse() {
		super.collapse();
	}


}
