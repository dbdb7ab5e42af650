/*
 * A menu item whose update reverse-geocodes the current map centre on a background thread, sending
 * the result to the active InputScreen when one is showing.
 */
package unnamed;

class GeocodeCommand extends InfoBubble
	{
	private final InputScreen screen;

	GeocodeCommand(InputScreen screen, String string)
		{
		super(string);
		this.screen=screen;
		}

	public void onUpdate()
		{
		try
			{
			// look up the address of the map centre
			GoogleGeocoder geo =  new GoogleGeocoder(appContext.mapView.center);
			// When the controls are not an InputScreen, the listener stays null and GoogleGeocoder
			// shows and stores the address itself.
			if ( appContext.controls instanceof InputScreen)
				{
				geo.listener = (InputScreen) appContext.controls;
				}

			Thread thread = new Thread(geo);
			thread.start();
			}
		catch (Exception ex)
			{
			System.out.println(ex.toString());
			}
		}
	}
