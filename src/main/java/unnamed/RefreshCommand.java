package unnamed;

class RefreshCommand extends InfoBubble
{
	private final GpxUploadScreen owner;

	RefreshCommand(GpxUploadScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}
	public void onUpdate()
	{
		osmUser=owner.usernameField.getCompositeText();
		// Both fields are set before the thread starts, so they already hold the entered text when
		// it runs.
		osmPassword=owner.passwordField.getCompositeText();
		(new Thread(owner.self)).start();
	}
}
