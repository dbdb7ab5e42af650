package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// the overlay that moves with the map: category banners, the route, the GPS track and the centre cursor
public class MapCanvasLayer extends MapNode
{
	public Vector route = new Vector(50);		// Waypoints of the route
	public Vector steps = new Vector(10);		// route instructions, step n labels the waypoint whose index is n
	public Vector track = new Vector(50);		// Waypoints of the trace, zoom holds the level
	public MapCanvasLayer cursorLayer = this;	// the centre cursor is drawn by this layer
	/**
	 * -1 matches no zoom level, so the first frame lays everything out.
	 */
	int zoom = -1;

	public void selectCategory(String key)
	{
		Vector v = categories();
		for (int i = 0; i < v.size(); i++)
			if (((Buddy) v.elementAt(i)).name.equals(key))
				((Buddy) v.elementAt(i)).enabled[0] = true;
	}

	// lays the banners out again in the next frame
	public void resume()
	{
		zoom = -1;
	}

	public void clearRoute()
	{
		route.removeAllElements();
		steps.removeAllElements();
	}

	public void clearTrack()
	{
		track.removeAllElements();
	}

	public int getItemCount()
	{
		return track.size();
	}

	public void addTrackPoint(GeoPoint p, int level)
	{
		Waypoint w = add(track, p);
		w.zoom = level;
	}

	public void addRoutePoint(GeoPoint p, int level)
	{
		add(route, p);
	}

	// a step starts at the given share of the route's length
	public void addRouteStep(String text, float share)
	{
		steps.addElement(text);
		// Needs at least one route point; on an empty route elementAt(-1) throws.
		Waypoint last = (Waypoint) route.elementAt(route.size() - 1);
		for (int i = 0; i < route.size(); i++)
		{
			Waypoint w = (Waypoint) route.elementAt(i);
			// Marks the first waypoint at or past the share, the last one as fallback: share 0.5
			// of a 10 km route marks the first point at 5 km or more.
			if (w.totalDistance >= share * last.totalDistance || w == last)
			{
				// 1-based, so paintPath reads steps[index - 1] and 0 means no step; a later step
				// landing on the same waypoint replaces the earlier one.
				w.index = steps.size();
				return;
			}
		}
	}

	public void showBanner(BannerWidget b)
	{
		Settings.appContext.mapView.centerOn(b.location, screenWidth, 2.0);
		b.onUpdate();
	}

	Waypoint add(Vector v, GeoPoint p)
	{
		Waypoint w = new Waypoint(this, p, null);
		// Only later points get a distance from the one before.
		if (v.size() > 0)
			w.computeDistance((Waypoint) v.lastElement());
		w.layout();
		v.addElement(w);
		return w;
	}

	// the categories (Buddies) of the result layers 0, 1, 2, 4 and 8
	Vector categories()
	{
		Vector v = new Vector(20);
		for (int l = 0; l < 9; l++)
		{
			if (MapCanvas.getLayer(l) instanceof PlaceList)
			{
				Vector places = ((PlaceList) MapCanvas.getLayer(l)).places;
				for (int i = 0; i < places.size(); i++)
					v.addElement(places.elementAt(i));
			}
		}
		return v;
	}

	public boolean hitTest(GeoPoint p, int r)
	{
		// A square of half-side r around the screen centre, in screen pixels.
		return Math.abs(p.x - viewWidth / 2) < r && Math.abs(p.y - viewHeight / 2) < r;
	}

	// opens the details of the banner under the cursor
	public boolean selectHovered()
	{
		Vector v = categories();
		for (int i = 0; i < v.size(); i++)
		{
			Buddy b = (Buddy) v.elementAt(i);
			// Banners of disabled categories are neither drawn nor opened.
			for (int j = 0; b.enabled[0] && j < b.places.size(); j++)
			{
				if (b.places.itemAt(j).hovered)
				{
					b.places.itemAt(j).onUpdate();
					return true;
				}
			}
		}
		return false;
	}

	void paintPath(Vector v, boolean relayout, int color, Graphics g)
	{
		g.setColor(color);
		for (int i = 0; i < v.size(); i++)
		{
			Waypoint w = (Waypoint) v.elementAt(i);
			if (relayout)
				w.layout();
			int x = (int) (screenPosition.x + w.layoutPosition.x);
			int y = (int) (screenPosition.y + w.layoutPosition.y);
			if (i > 0)
			{
				Waypoint p = (Waypoint) v.elementAt(i - 1);
				int px = (int) (screenPosition.x + p.layoutPosition.x);
				int py = (int) (screenPosition.y + p.layoutPosition.y);
				// Thickness comes from lineWidth lines, each shifted one pixel right.
				for (int d = 0; d < lineWidth; d++)
					g.drawLine(px + d, py, x + d, y);
			}
			if (w.index > 0)
			{
				g.fillArc(x - 4, y - 4, 8, 8, 0, 360);
				g.drawString(w.index + ". " + steps.elementAt(w.index - 1), x + 6, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public void paintTree(MapObject ref, int elapsed, Graphics g)
	{
		setPoint(Settings.appContext.mapView.screenPosition);
		// Layout is redone only when the zoom changes; panning moves the whole layer through
		// setPoint.
		boolean relayout = zoom != Settings.appContext.mapView.zoomLevel;
		zoom = Settings.appContext.mapView.zoomLevel;
		toolkit.applyFont(2, g);
		paintPath(route, relayout, 0x0000ff, g);
		paintPath(track, relayout, 0xff0000, g);
		Vector v = categories();
		for (int i = 0; i < v.size(); i++)
		{
			Buddy b = (Buddy) v.elementAt(i);
			for (int j = 0; b.enabled[0] && j < b.places.size(); j++)
			{
				BannerWidget w = b.places.itemAt(j);
				// Banners added since the last zoom change are laid out on first paint.
				if (relayout || w.layoutPosition == null)
					w.layoutWidget();
				w.paintTree(this, elapsed, g);
			}
		}
		g.setColor(0);
		g.drawLine(viewWidth / 2 - 6, viewHeight / 2, viewWidth / 2 + 6, viewHeight / 2);
		g.drawLine(viewWidth / 2, viewHeight / 2 - 6, viewWidth / 2, viewHeight / 2 + 6);
	}
}
