package unnamed;

class AboutCommand2 extends InfoBubble {

	private final FeedSearchScreen owner;

	AboutCommand2(FeedSearchScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}

	public void onUpdate()
	{
		try {
		// Builds whose fileSuffix starts with "Chin" use the cn host. A language starting with
		// "chin" first requests the switch, then the about page. Exceptions are ignored.
		if (fileSuffix.startsWith("Chin") == true) {
			if (language.startsWith("chin"))
			{
				System.out.println("language: " + language);
				appContext.midlet.platformRequest("http://cn.app.example/app-mobile/switchLang.do?lang=zh");
			}
			appContext.midlet.platformRequest("http://cn.app.example/app-mobile/about.do");
		} else {
			if (language.startsWith("chin"))
			{
				appContext.midlet.platformRequest("http://www.app.example/app-mobile/switchLang.do?lang=zh");
			}
			appContext.midlet.platformRequest("http://www.app.example/app-mobile/about.do");
		}
		} catch (Exception e) {
		}
	}
}
