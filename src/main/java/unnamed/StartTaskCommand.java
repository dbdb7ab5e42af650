package unnamed;

class StartTaskCommand extends InfoBubble
{
	private final MainMenuScreen owner;

	StartTaskCommand(MainMenuScreen owner, String text)
	{
		super(text);
		this.owner=owner;
	}

	public void onUpdate()
	{
		// Takes the map centre at selection time and geocodes it on its own thread, off the
		// caller's thread.
		GoogleGeocoder geocoder=new GoogleGeocoder(appContext.mapView.center);
		(new Thread(geocoder)).start();
	}

	public void showDefaultInfo()
	{
		showInfoCode(42);
	}
}
