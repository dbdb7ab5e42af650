/*
 * Text field that passes the entered text to the form and goes back whether or not the form
 * accepts it.
 */
package unnamed;

class TextInputHandler extends TextFieldItem {
    private final FormScreen owner;

    TextInputHandler(FormScreen form, String label, String initial) {
        super(label, initial);
        owner = form;
    }

    public void onTextEntered(String value) {
        owner.acceptEntry(value);
        owner.goBack();
    }
}
