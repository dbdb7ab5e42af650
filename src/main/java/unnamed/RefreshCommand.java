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
		username=owner.usernameField.getText();
		password=owner.passwordField.getText();
		(new Thread(owner.self)).start();
	}
}
