/*
 * A multi-tap field that, on update, opens a page for its text, including any uncommitted letter,
 * and then calls closeAll on the screen.
 */
package unnamed;

class SubmitTextField extends MultiTapField
	{
	private final InputScreen screen;

	SubmitTextField(InputScreen screen,String string,int type)
		{
		super(string,type);
		this.screen=screen;
		}

	public void onUpdate()
		{
		screen.openPage(this.getCompositeText());
		screen.closeAll();
		}
	}
