/*
 * A directions menu with a start field, an end field, a search action, a cache-clear action and a
 * gauge. startSearch runs run() on its own thread. run() picks default end and start points, then
 * starts a GeocodeParser thread for each non-empty field, each reporting to its own
 * PositionReceiver. computeRoute takes any finished geocode results, checks both points against a
 * fixed bounding box and a distance limit, and then starts a RouteRequest thread. computeRoute
 * does nothing while either point is still null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DirectionsMenu extends Menu implements Runnable
	{
	MultiTapField startField=null;
	MultiTapField endField =null;
	GeoPoint endPoint=null;
	GeoPoint startPoint=null;

	/**
	 * Both ends of a route must lie inside these fixed bounds, or computeRoute shows an error and
	 * stops.
	 */
	GeoBounds bounds= new GeoBounds(113,-48,162,-4);
	PositionReceiver startResult = null;
	PositionReceiver endResult = null;
	boolean running = true;

	public DirectionsMenu()
		{
		super(Translations.getTranslation(Translations.textIndex142),new GeoPoint(screenWidth,45));
		this.buildItems();
		}

	public void openMenu()
		{
		super.openMenu();
		}

	public void computeRoute()
		{
		// A receiver's position is used only once it is non-null, so an unfinished lookup leaves
		// that point as run() set it, which is null when text was entered.
		if ( ( endResult != null ) && ( endResult.position != null ) )
			{
			endPoint = endResult.position;
			}
		if ( ( startResult != null ) && ( startResult.position != null ) )
			{
			startPoint = startResult.position;
			}
		if ( (startPoint != null ) && ( endPoint !=null ) )
			{
			if (bounds.contains(startPoint) == false  || bounds.contains(endPoint) == false  )
				{
				appContext.showMessage("Error",Translations.getTranslation(Translations.textIndex146),0);
				return;
				}
			else
				{
				// Pairs farther apart than 50, in distanceTo's units, get an error message and no
				// request is made.
				if ( startPoint.distanceTo(endPoint) > 50 )
					{
					appContext.showMessage("Error",Translations.getTranslation(Translations.textIndex147),0);
					}
				else
					{
					// The old route is cleared before the new request thread starts, so the two
					// never overlap on the sidebar.
					appContext.sidebar.clearRoute();
					RouteRequest r = new RouteRequest(startPoint,endPoint);
					Thread t = new Thread(r);
					t.start();
					}
				}
			}
		}

	public void startSearch()
		{
		Thread t = new Thread(this);
		t.start();
		}

	public void run()
		{
		// These defaults apply when a field is empty: the route runs from homeLatLng to the
		// current map centre.
		endPoint = appContext.mapView.center;
		startPoint = homeLatLng;

		if ( endField.getCompositeText().length() > 0 )
			{
			endResult = new PositionReceiver(this);
			GeocodeParser endLookup = new GeocodeParser(endField.getCompositeText());
			endLookup.listener = endResult;
			// Nulling the point makes computeRoute wait for the geocode result instead of routing
			// to the map centre.
			endPoint = null;
			Thread th = new Thread(endLookup);
			th.start();
			}

		if ( startField.getCompositeText().length() > 0 )
			{
			startResult = new PositionReceiver(this);
			GeocodeParser startLookup = new GeocodeParser(startField.getCompositeText());
			startLookup.listener = startResult;
			startPoint = null;
			Thread th = new Thread(startLookup);
			th.start();
			}
		// With both fields empty this routes at once from the defaults; otherwise the nulled
		// points usually stop it until the results arrive.
		this.computeRoute();
		}

	private void buildItems()
		{
		startField = new ListItemClear(this,Translations.getTranslation(Translations.textIndex144),0);
		this.addItem(startField);

		endField = new ListItemReset(this,Translations.getTranslation(Translations.textIndex145),0);
		this.addItem(endField);

		MenuAction search = new MenuAction(this,Translations.getTranslation(Translations.textIndex140));
		addItem(search);

		ClearCacheAction clear = new ClearCacheAction(this,Translations.getTranslation(Translations.textIndex143));
		addItem(clear);

		this.addItem(new GaugeItem(Translations.getTranslation(Translations.textIndex21),"",new GeoPoint(0,10),suggestionCount));
		markItemsHidden();
		}

	public void paintChild(MapObject tree,int elapsedTime,Graphics g)
		{
		super.paintChild(tree,elapsedTime,g);
		}

	}
