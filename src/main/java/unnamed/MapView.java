package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Holds the map tiles both in tiles and as children. Converts between degrees, map pixels at
 * zoomLevel and Mercator metres.
 */
public class MapView extends MapNode
{
	int elapsedTime = 0;
	public Vector tiles;			//collection of MapTile objects
	int tileCount=0;
	public GeoPoint viewOrigin;		//centre coordinates of current view on a pixel map
	public GeoPoint center;			//geographical coordinates at the centre of the current view
	public GeoPoint lastOrigin=new GeoPoint();
	int updateTimer;
	public int delay=0;
	public int zoomLevel;			//zoom level
	public boolean active;			//true while the map has input focus
	public int lastX, lastY;		//last pointer position, set by the root on press
	int panTime = 300;				//time of a key pan in ms
	public int cacheMode = 0;		//<=0: tiles try the file cache first

	public GeoBounds australiaBounds=new GeoBounds(113, -48, 162, -4);		//geographical bounds tested by isInAustralia

	public MapView(GeoPoint centre, int zoom)
	{
		super(0, 0);
		zoomLevel=zoom;			
		updateTimer=0;
		tiles = new Vector(10);
		viewOrigin=new GeoPoint(0, 0);
		updateCenter();
	}

	public void resetDelay()
	{
		delay=10;
	}

	//determines whether the center point of the current view is inside australiaBounds
	public boolean isInAustralia()
	{
		if (australiaBounds.contains(center))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	//returns mercator bounds of the tile around the given point
	protected synchronized GeoBounds computeTileBounds(GeoPoint tile, int zoom)
	{
		GeoPoint p=geoToPixel(tile);
		p.x-=halfTile; p.y+=halfTile;
		GeoPoint nw=pixelToGeo(p);
		p.x+=tileWidth; p.y-=tileWidth;
		GeoPoint se=pixelToGeo(p);
		GeoPoint nwm=toMercator(nw);
		GeoPoint sem=toMercator(se);
		return new GeoBounds(nwm.x, nwm.y, sem.x, sem.y);
	}

	//returns geographical bounds, with a small margin, of the tile containing the point at the given zoom
	public static synchronized GeoBounds tileBoundsAt(GeoPoint p, int zoom)
	{
		// Snaps to the tile centre. Integer division truncates toward zero, so negative values
		// subtract the half tile. With tileWidth 256, x=300 gives 384 and x=-300 gives
		// -256-128=-384.
		GeoPoint p1=geoToPixelAt(p, zoom);
		if (p1.x<0)
		{
			p1.x=(int)(p1.x)/tileWidth*tileWidth-tileWidth*0.5;
		}
		else
		{
			p1.x=(int)(p1.x)/tileWidth*tileWidth+tileWidth*0.5;
		}
		if (p1.y<0)
		{
			p1.y=(int)(p1.y)/tileWidth*tileWidth-tileWidth*0.5;
		}
		else
		{
			p1.y=(int)(p1.y)/tileWidth*tileWidth+tileWidth*0.5;
		}
		GeoPoint p2=new GeoPoint(p1);
		GeoPoint p3=new GeoPoint(p1);
		// Corners lie 130 pixels from the centre each way. With tileWidth 256 that is 2 pixels
		// past each tile edge.
		p2.x-=130; p2.y+=130;
		p3.x+=130; p3.y-=130;
		p2=pixelToGeoAt(p2, zoom);
		p3=pixelToGeoAt(p3, zoom);
		return new GeoBounds(p2.x, p2.y, p3.x, p3.y);
	}

	public GeoPoint toMercator(GeoPoint p)
	{
		GeoPoint p1=new GeoPoint();
		// x scales 180 degrees to 2.00375083384E07 metres, so 90 degrees gives about 1.0019E07.
		p1.x=p.x/180*2.00375083384E07;
		p1.y=MathUtil.asinhTan(Math.toRadians(p.y))*2.00375083384E07/Math.PI;
		return p1;
	}

	public GeoPoint geoToPixel(GeoPoint p)
	{
		GeoPoint p1=new GeoPoint(0, 0);
		// pixelToGeo undoes the x step exactly at the same zoomLevel: x/degreesPerZoom*tileWidth
		// against x/tileWidth*degreesPerZoom.
		p1.x=p.x/degreesPerZoom[zoomLevel]*tileWidth;
		p1.y=-MathUtil.asinhTan(Math.toRadians(p.y))*pixelsPerZoom[zoomLevel]/Math.PI;
		return p1;
	}

	/**
	 * Same as geoToPixel but for any zoom. Being static synchronized, calls from every MapView
	 * take turns on the class lock.
	 */
	public static synchronized GeoPoint geoToPixelAt(GeoPoint p, int zoom)
	{
		GeoPoint p1=new GeoPoint(0, 0);
		p1.x=p.x/degreesPerZoom[zoom]*tileWidth;
		p1.y=-MathUtil.asinhTan(Math.toRadians(p.y))*pixelsPerZoom[zoom]/Math.PI;
		return p1;
	}

	//returns latLon bounds of the current view
	public GeoBounds computeViewBounds()
	{
		GeoPoint p=new GeoPoint();
		p.x=viewOrigin.x-viewWidth*0.5; p.y=viewOrigin.y+viewHeight*0.5;
		GeoPoint nw=pixelToGeo(p);
		p.x=viewOrigin.x+viewWidth*0.5; p.y=viewOrigin.y-viewHeight*0.5;
		GeoPoint se=pixelToGeo(p);
		return new GeoBounds(nw.x, nw.y, se.x, se.y);
	}

	public GeoPoint pixelToGeo(GeoPoint p)
	{
		GeoPoint p1=new GeoPoint(0, 0);
		p1.x=p.x/tileWidth*degreesPerZoom[zoomLevel];
		p1.y=-Math.toDegrees(MathUtil.gudermannian(p.y/pixelsPerZoom[zoomLevel]*Math.PI));
		return p1;
	}

	public static synchronized GeoPoint pixelToGeoAt(GeoPoint p, int zoom)
	{
		GeoPoint p1=new GeoPoint(0, 0);
		p1.x=p.x/tileWidth*degreesPerZoom[zoom];
		p1.y=-Math.toDegrees(MathUtil.gudermannian(p.y/pixelsPerZoom[zoom]*Math.PI));
		return p1;
	}

	public GeoPoint getCenter()
	{
		return new GeoPoint(center);
	}

	/**
	 * Clears all four direction flags whatever key code is passed.
	 */
	public void clearKeyFlags(int keyCode)
	{
		leftKeyDown=false;
		rightKeyDown=false;
		upKeyDown=false;
		downKeyDown=false;
	}

	public void onMove(int deltaX, int deltaY)
	{

	}

	public void onPointerDragged(int x, int y)
	{
		// Moves by the change since the last pointer position. lastX/lastY are updated after the
		// move so the next drag is measured from here.
		moveTarget(x-lastX, y-lastY, 1, 1);
		lastX=x;
		lastY=y;	
	}

	//deletes all map tiles from the view
	public void clearTiles()
	{
		// Removes every child, not only tiles. tileCount is left as is because paintMap recounts
		// it each frame.
		tiles.removeAllElements();
		children.removeAllElements();

		System.gc();

	}

	/**
	 * Returns true only for keys handled here. While inactive it returns false for every key. -7
	 * and 57346 are consumed with no action.
	 */
	public boolean handleKey(int keyCode)
	{
		System.out.println("key pressed "+keyCode);
		if (active==false) return false;
		switch (keyCode)
		{
		case -6:
        case 57345:
            {
            	appContext.hideButtons();
            	break;
            }
        case -7:
        case 57346:
            {
            	break;
            }
		case Canvas.KEY_STAR:
		case 'u':
			{
				appContext.zoomOut();
				break;
			}
		case Canvas.KEY_POUND:
		case 'j':
			{
				appContext.zoomIn();
				break;
			}
		case Canvas.KEY_NUM6:	//right
			{
				// Each key pans keyStep tiles over panTime ms.
				moveTarget(-tileWidth*keyStep, 0, panTime, 3);
				break;
			}
		case Canvas.KEY_NUM4:	//left
			{
				moveTarget(tileWidth*keyStep, 0, panTime, 3);
				break;
			}
		case Canvas.KEY_NUM8:	//up
			{
				moveTarget(0, -tileWidth*keyStep, panTime, 3);
				break;
			}

		case Canvas.KEY_NUM2:	//down
			{
				moveTarget(0, tileWidth*keyStep, panTime, 3);
				break;
			}
		case Canvas.KEY_NUM9:	//brighter
			{
				// lightLevel[0] moves in steps of 10 and is clamped to 0..100.
				lightLevel[0]+=10;
				if (lightLevel[0]>100) lightLevel[0]=100;
				break;
			}
		case Canvas.KEY_NUM7:	//darker
			{
				lightLevel[0]-=10;
				if (lightLevel[0]<0) lightLevel[0]=0;
				break;
			}
		default:return false;
		}
		return true;
	}

	//creates a map tile at the specified origin
	protected MapTile createTile(GeoPoint p, GeoPoint origin)
	{
		// The tile goes into both tiles and children. pruneTiles must remove it from both. The
		// caller, not this method, counts it in tileCount.
		MapTile newTile=new MapTile(p, origin, zoomLevel, this);
		tiles.addElement(newTile);	
		insertChild(newTile);	

		return newTile;
	}

	//finds existing tile covering the coordinates of a given point
	public MapTile findTile(GeoPoint p)
	{

		// Linear scan that returns the first tile covering p, or null.
		for (int i=0; i<tiles.size(); i++)
		{
			if (((MapTile)(tiles.elementAt(i))).covers(p))
			{
				return (MapTile)(tiles.elementAt(i));
			}
		}

		return null;

	}

	/**
	 * Snaps the given point in place to its tile centre. The covers test runs on the unsnapped
	 * point. Returns true only when a tile was created.
	 */
	public boolean addTileAt(GeoPoint pixels)
	{
		//if a tile already covers this point, return now
		if (findTile(pixels)!=null) return false;

		//make sure tile limit hasn't been reached
		if (tileCount>=maxTiles[0]) return false;

		//snap the point to the centre of its tile
		if (pixels.x<0)
		{

			pixels.x=(int)(pixels.x)/tileWidth*tileWidth-tileWidth*0.5;
		}
		else
		{
			pixels.x=(int)(pixels.x)/tileWidth*tileWidth+tileWidth*0.5;
		}
		if (pixels.y<0)
		{
			pixels.y=(int)(pixels.y)/tileWidth*tileWidth-tileWidth*0.5;
		}
		else
		{
			pixels.y=(int)(pixels.y)/tileWidth*tileWidth+tileWidth*0.5;
		}
		GeoPoint origin=pixelToGeo(pixels);

		//if tile is beyond polar extent, dont add it
		if (origin.y>85) return false;
		if (origin.y<-85)return false;

		//add the new tile to the view
		tileCount++;
		// Until paintMap recounts, tileCount grows with every tile created.
		System.out.println("Creating tile: "+pixels.toString());
		createTile(origin, pixels);
		return true;
	}

	public void centerOn(GeoPoint p1, int steps, double decay)
	{
		GeoPoint p=geoToPixel(p1);
		// Places p1's pixel at the middle of the view: offset = -pixel + half the view size.
		setTarget(-p.x+viewWidth*0.5, -p.y+viewHeight*0.5, steps, decay);
	}

	//returns location of a map point relative to the top-left of the screen
	public GeoPoint toScreenPoint(GeoPoint p)
	{
		GeoPoint p1=geoToPixel(p);
		return new GeoPoint(p1.x+screenPosition.x, p1.y+screenPosition.y);
	}

	public void updateCenter()
	{
		// viewOrigin is the map pixel under the view's middle. For example, screenPosition.x -100
		// with viewWidth 240 gives 220.
		viewOrigin.x=-1*(screenPosition.x-viewWidth*0.5);
		viewOrigin.y=-1*(screenPosition.y-viewHeight*0.5);
		center=pixelToGeo(viewOrigin);
		// Shifts longitude by at most 360 per call and recentres in one step. Panning past 180
		// therefore continues on the other side.
		if (center.x>180)
		{
			center.x-=360;
			centerOn(center, 1, 1);
		}
		if (center.x<-180)
		{
			center.x+=360;
			centerOn(center, 1, 1);
		}
	}

	public void pruneTiles()
	{

		try
		{
			// Only tiles with onScreen false are removed. If more than tileCacheSize[0] tiles are
			// on screen, the count stays above it.
			int deletions=tiles.size()-(int)(tileCacheSize[0]);	//calc. how many tiles should be deleted
			if (deletions>0)	//if there are tiles to delete
			{
				MapTile tile;
				int l;

				for (int i=0; i<tiles.size() && deletions!=0; i++)	//while there are still tiles to delete, and we've not reached the end of the tiles list
				{
					tile=(MapTile)(tiles.elementAt(i));	//get handle to current tile
					if (tile.onScreen==false)	//if tile is beyond the view bounds
					{
						deletions--;	//reduce number of remaining tiles to delete
						l=tiles.size();	//cache size of tile vector
						tiles.removeElementAt(i);	//remove tile from vector
						if (removeChild(tile)==false ||			//if tile can't be removed as a MapObject or
								tiles.size()!=l-1)			//if tile can't be removed from vector
						{
							// A mismatch between the two removals ends pruning and shows a message
							// instead of propagating.
							throw new Exception();
						}
						System.out.println(".................deleting tile");
						statusText="deleting tile";
						i--;	//the next tile has moved to index i
					}
				}		
			}
		}
		catch (Exception e)
		{
			appContext.showMessage("Exception", "couldn't delete map tile", 2000);
		}
	}

	public void loadVisibleTiles()
	{
		// Runs only when the target moved or 1500 ms have passed, so points skipped at the tile
		// limit are retried later. The target is negated to give the map pixel at the view's
		// top-left.
		GeoPoint currentTopLeftCorner=getAbsoluteTarget();
		if (lastOrigin.equalTo(currentTopLeftCorner)==false || elapsedTime>=1500)
		{
			elapsedTime=0;
			lastOrigin=new GeoPoint(currentTopLeftCorner);
			currentTopLeftCorner.x=-currentTopLeftCorner.x;
			currentTopLeftCorner.y=-currentTopLeftCorner.y;

			// The centre tile is requested first so it gets a slot before maxTiles[0] is reached.
			addTileAt(new GeoPoint(currentTopLeftCorner.x+viewWidth*0.5, currentTopLeftCorner.y+viewHeight*0.5));
			//add tiles across the visible area until the tile limit is reached
			for (int j=0; (j<viewHeight+tileWidth); j+=tileWidth)
			{
				// Loops run one tile past the view size to cover partly visible tiles at the right
				// and bottom edges. With viewWidth 240 and tileWidth 256, i takes 0 and 256.
				for (int i=0; i<(viewWidth+tileWidth) && tileCount<maxTiles[0]; i+=tileWidth)
				{
					addTileAt(new GeoPoint(currentTopLeftCorner.x+i, currentTopLeftCorner.y+j));
				}
			}
		}
	}

	public void paintMap(MapObject currentObject, int frameTime, Graphics g)
	{
		updateCenter();

		// A pending mapFlagOverride is applied once remainingTime runs out outside
		// australiaBounds. The frame ends after refreshMap.
		if (mapFlagOverride!=-1 && remainingTime<=0 && !isInAustralia())
		{
			mapFlags[0]=mapFlagOverride;
			mapFlagOverride=-1;
			appContext.refreshMap(false);
			return;
		}

		int step;
		// Key panning moves frameTime/8 pixels per frame, at least 1: 40 ms gives 5 and 5 ms gives
		// 1. Only one direction applies, checked down, up, right, left.
		if (frameTime/8!=0)
		{
			step=frameTime/8;
		}
		else
		{
			step=1;
		}

		if (active && appContext.dialogs.hidden)
		{
			if (downKeyDown)
			{
				moveTarget(0, step, 1, 1);
			}
			else if (upKeyDown)
			{
				moveTarget(0, -step, 1, 1);
			}
			else if (rightKeyDown)
			{
				moveTarget(step, 0, 1, 1);
			}
			else if (leftKeyDown)
			{
				moveTarget(-step, 0, 1, 1);				
			}
		}
		
		// Only tiles still loading and not failed are counted, so maxTiles[0] limits tiles in
		// progress, not tiles held.
		tileCount=0;

		for (int i=0; i<tiles.size(); i++)
		{
			MapTile t=(MapTile)(tiles.elementAt(i));
			if (t.loading && !t.failed)
			{
				tileCount++;
			}
		}

		if (tileCount<maxTiles[0])
		{
			loadVisibleTiles();
		}
		updateTimer+=frameTime;
		// Pruning runs at most about once per second of frame time.
		if (updateTimer>1000)
		{
			pruneTiles();
			updateTimer=0;
		}

		elapsedTime+=frameTime;

	}

}
