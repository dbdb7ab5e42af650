package unnamed;

class NewUserCommand extends InfoBubble
{
	private final FeedSearchScreen owner;

	NewUserCommand(FeedSearchScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}

	public void onUpdate()
	{
		try {
			// Same host and language choice as the about command. Here failures are shown to the
			// user instead of ignored.
			if (fileSuffix.startsWith("Chin") == true) {
				if (language.startsWith("chin"))
				{
					appContext.midlet.platformRequest("http://cn.app.example/app-mobile/switchLang.do?lang=zh");
				}
				appContext.midlet.platformRequest("http://cn.app.example/app-mobile/newUser.do");
			} else {
				if (language.startsWith("chin"))
				{
					appContext.midlet.platformRequest("http://www.app.example/app-mobile/switchLang.do?lang=zh");
				}
				appContext.midlet.platformRequest("http://www.app.example/app-mobile/newUser.do");
			}
		} catch (Exception e) {
			appContext.showMessage("Error", e.toString(), 0);
		}
	}
}
