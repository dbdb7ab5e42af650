package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// the root object: builds the map, the overlay and the menus, and dispatches keys and pointer events
public class MapCanvas extends MapNode
{
	public static MIDlet midlet;
	public static MainCanvas mainCanvas;
	public static boolean showDisclaimer = false;
	/**
	 * Twelve slots; getLayer indexes into whatever clearLayers last built.
	 */
	static ListItem[] layers = new ListItem[12];

	public Menu controls;
	public MapView mapView;
	public MainMenu menu;
	public Menu rootMenu;
	public DetailScreen dialogs;
	public MapCanvas infoPanel = this;	// holds the open menus and the help ticker
	public MapCanvasLayer sidebar;
	public InfoBubble backButton = new InfoBubble("");
	public InfoBubble statusButton = new InfoBubble("");
	public int pointerX, pointerY;
	public boolean quitting = false;
	public int accuracy = 500;
	public GeoPoint lastPosition = new GeoPoint();
	public boolean autoPan = true;
	LocationListenerTask gps;
	DialogBox dialogBox;
	BoundsFrame boundsFrame;
	String helpText = "";
	int helpOffset = 0;
	boolean moreRight = false;

	public MapCanvas(MIDlet parent)
	{
		midlet = parent;
		// Set before the map, menus, discovery thread and GPS below are created.
		appContext = this;
		viewWidth = screenWidth;
		viewHeight = screenHeight;
		// Without a saved language, the file suffix picks Chinese or English.
		if (language == null)
			language = fileSuffix.startsWith("Chin") ? "chinese.txt" : "english.txt";
		Translations.loadTranslations("/" + language);
		Translations.loadHelpTexts("/help" + language);
		backButton.setLabel(Translations.getTranslation(Translations.button1Default));

		mapView = new MapView(startLatLng, startZoom);
		mapView.centerOn(startLatLng, 1, 1.0);
		mapView.active = true;
		addChild(mapView);
		sidebar = new MapCanvasLayer();
		addChild(sidebar);
		addChild(new AdvertImage());
		boundsFrame = new BoundsFrame(new GeoPoint());
		addChild(boundsFrame);
		menu = new MainMenu();
		rootMenu = menu;
		controls = menu;
		addChild(menu);
		dialogs = new DetailScreen();	// not a child: closed details leave the menus' panel (Menu.paintTree)
		dialogBox = new DialogBox("");
		addChild(dialogBox);

		new Thread(new ServiceDiscovery()).start();
		if (gpsEnabled[0])
			startGps();
		if (showDisclaimer)
			showMessage("Info", disclaimer, 0);
	}

	public static ListItem getLayer(int i)
	{
		return layers[i];
	}

	public static void clearLayers()
	{
		// Slot 10 stays null; each layer learns its own slot through type.
		layers = new ListItem[] { new PlaceList(), new PlaceList(), new PlaceList(), new TraceModel(), new DefaultScreen(), new EntryList(), new EntryList2(), new RecentSearches(), new BuddyStore(), new ListItem(), null, new GoogleKeyPicker() };
		for (int i = 0; i < layers.length; i++)
			if (layers[i] != null)
				layers[i].type = i;
	}

	public void showMessage(String title, String text, int ms)
	{
		dialogBox.show(title, text, ms);
	}

	public void showAlert(String title, String submitLabel, TextListener listener)
	{
		mainCanvas.showTextInput(title, submitLabel, listener);
	}

	public void showInfoCode(int code)
	{
		showInfoText(Translations.getHelpText(code));
	}

	public void showInfoText(String text)
	{
		// Null clears the ticker; every new text scrolls from its start.
		helpText = text == null ? "" : text;
		helpOffset = 0;
	}

	// centres the map on p at the street zoom level
	public void zoomTo(GeoPoint p, int zoom)
	{
		// The offset is added to defaultZoom, not used as an absolute level.
		jumpNow(p, defaultZoom + zoom);
	}

	public void jumpNow(GeoPoint p, int zoom)
	{
		GeoPoint c = p == null ? mapView.center : p;
		mapView.zoomLevel = zoom;
		mapView.clearTiles();
		mapView.centerOn(c, 1, 1.0);
		mapView.setPoint(mapView.target);	// at once: the next frame must not read the old position at the new zoom
		mapView.updateCenter();	// nor the view's bounds
	}

	public void zoomIn()
	{
		// Levels stay within 1 to maxZoom; at either end the key does nothing.
		if (mapView.zoomLevel < maxZoom)
		{
			jumpNow(null, mapView.zoomLevel + 1);
			boundsFrame.centerSprites();
		}
	}

	public void zoomOut()
	{
		if (mapView.zoomLevel > 1)
		{
			jumpNow(null, mapView.zoomLevel - 1);
			boundsFrame.moveToCorners();
		}
	}

	public void refreshMap(boolean keep)
	{
		mapView.clearTiles();
	}

	// a GPS fix: my position, and a trace point while tracing
	public void panTo(GeoPoint p)
	{
		homeLatLng = new GeoPoint(p);
		if (tracing[0])
			sidebar.addTrackPoint(p, mapView.zoomLevel);
	}

	// my position taken from the map when there is no GPS
	public void setCentre(GeoPoint p)
	{
		homeLatLng = new GeoPoint(p);
	}

	// sends my position to the tracking phone while SMS tracking is on
	public void startLocationUpload()
	{
		if (smsTracking[0] && trackingPhone != null)
			geoTracker.sendSms(trackingPhone, homeLatLng.y + "," + homeLatLng.x);
	}

	public void startAutoPan()
	{
		autoPan = true;
		startGps();
	}

	public void stopAutoPan()
	{
		autoPan = false;
		if (gps != null)
			gps.stopTracking();	// GPS off: no more fixes, no position
	}

	public void startGps()
	{
		gps = new LocationListenerTask(this);
	}

	public GeoBounds getViewBounds()
	{
		return mapView.computeViewBounds();
	}

	public void addAddress(double lat, double lon, String address)
	{
		((EntryList) getLayer(5)).addEntry(address, new GeoPoint(lon, lat));
	}

	public void clearResults(int i)
	{
		((PlaceList) getLayer(i)).pause();
	}

	public void quit()
	{
		// Properties are saved before the quit flag is raised.
		saveProperties();
		quitting = true;
	}

	public void startUpdater()
	{
		new Thread(new ServiceDiscovery()).start();
	}

	public void openMenu()
	{
		hideButtons();
	}

	public void tick()
	{
		// frames are drawn continuously, a loaded tile shows in the next one
	}

	public void applyLightLevel()
	{
		// Any level above 0 asks for 100000 ms of backlight; level 0 passes 0.
		Display.getDisplay(midlet).flashBacklight(lightLevel[0] > 0 ? 100000 : 0);
	}

	// menu mode: the map stops taking keys; from the map the root menu opens
	public void hideButtons()
	{
		mapView.active = false;
		// The root menu opens only when no submenu holds the controls.
		if (controls == rootMenu && rootMenu.hidden)
			rootMenu.openMenu();
	}

	public void showButtons()
	{
		mapView.active = true;
		helpText = "";
	}

	public void alignMoreButtonLeft()
	{
		moreRight = false;
	}

	public void alignMoreButtonRight()
	{
		moreRight = true;
	}

	public boolean onKeyEvent(int key)
	{
		// Keys go to the message box first, then to open details, then to the menus while the map
		// is inactive.
		if (dialogBox.showing && dialogBox.onKeyEvent(key))
			return true;
		if (!dialogs.hidden)
			return dialogs.onKeyEvent(key);
		if (!mapView.active)
			return controls.onKeyEvent(key);
		// On the map, FIRE opens the banner under the cursor; other keys move the map.
		if (key == Canvas.FIRE)
			return sidebar.selectHovered();
		return mapView.handleKey(key);
	}

	public void onKeyRelease(int key)
	{
		if (!mapView.active)
			controls.onKeyRelease(key);
		mapView.clearKeyFlags(key);
	}

	public void onPointerPress(int x, int y)
	{
		// Taps on the bottom 25 pixels act as soft keys: left third as -6, right third as -7.
		if (dialogBox.showing)
			dialogBox.onPointerPress(x, y);
		else if (!dialogs.hidden)
			dialogs.onPointerPress(x, y);
		else if (y > viewHeight - 25 && x < viewWidth / 3)
			onKeyEvent(-6);
		else if (y > viewHeight - 25 && x > viewWidth * 2 / 3)
			onKeyEvent(-7);
		else if (!mapView.active)
			controls.onPointerPress(x, y);
		else
		{
			// On the map a tap only records the start point of a drag.
			mapView.lastX = x;
			mapView.lastY = y;
		}
	}

	public void onPointerDrag(int x, int y)
	{
		if (mapView.active && dialogs.hidden)
			mapView.onPointerDragged(x, y);
	}

	public void paintTree(MapObject ref, int elapsed, Graphics g)
	{
		// Re-read every frame so layout follows the current screen size.
		viewWidth = screenWidth;
		viewHeight = screenHeight;
		mapView.paintMap(this, elapsed, g);
		super.paintTree(ref, elapsed, g);
	}

	// details, message box, help ticker and soft-key captions over everything else
	public void paintChild(MapObject ref, int elapsed, Graphics g)
	{
		if (!dialogs.hidden || dialogs.remainingTime > 0)	// shown or closing
			dialogs.paintTree(this, elapsed, g);
		g.setClip(0, 0, viewWidth, viewHeight);
		dialogs.paint(g);
		g.setClip(0, 0, viewWidth, viewHeight);
		dialogBox.paint(g);
		g.setClip(0, 0, viewWidth, viewHeight);
		toolkit.applyFont(2, g);
		// h is one text row plus 4 pixels; the soft-key row takes the bottom h, the ticker the row
		// above it.
		int h = g.getFont().getHeight() + 4;
		if (!mapView.active && helpText.length() > 0)
		{
			int w = g.getFont().stringWidth(helpText);
			// Scrolls 1 pixel per 20 ms; text narrower than the screen stays still, and longer
			// text restarts once it has scrolled past its width.
			helpOffset += elapsed / 20;
			if (w < viewWidth || helpOffset > w)
				helpOffset = 0;
			g.setColor(0x333333);
			g.fillRect(0, viewHeight - 2 * h, viewWidth, h);
			g.setColor(0xffffff);
			g.drawString(helpText, 2 - helpOffset, viewHeight - 2 * h + 2, Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(0);
		g.fillRect(0, viewHeight - h, viewWidth, h);
		g.setColor(0xffffff);
		g.drawString(backButton.getLabelText(), 2, viewHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
		if (moreRight)
			g.drawString(statusButton.getLabelText(), viewWidth - 2, viewHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
