/*
 * A text item that, once text is entered, opens that value as a page on the InputScreen and then
 * calls closeAll on it.
 */
package unnamed;

class TextInputListener extends TextFieldItem
	{
	private final InputScreen screen;

	TextInputListener(InputScreen screen, String text,String title)
		{
		super(text,title);
		this.screen =screen;
		}

	public void onTextEntered(String value)
		{
		screen.openPage(value);
		screen.closeAll();
		}
	}
