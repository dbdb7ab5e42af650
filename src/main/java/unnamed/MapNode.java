package unnamed;

import javax.microedition.lcdui.Graphics;

/**	 
 *	Movable map object.
 *	After calling setTarget(), the node animates to the given location
 *	within the given time. All subsequent calls to paintTree() will take
 *	the animation into account.
 */

public class MapNode extends MapObject
{
    public GeoPoint position;	//the position without parents influence
    public GeoPoint target;		//the target pos of the current movement.
                                //Relative coordinates to the parent item.
    public GeoPoint anchor;
    public GeoPoint screenPosition;
    public double speed;
    public int remainingTime;
    double parentX = 0;
    double parentY = 0;
    double dx = 0;
    double dy = 0;
    public MapNode() {
	initFields();
    }

    public MapNode(GeoPoint pos) {
	initFields();
	setPoint(pos);
    }

    public MapNode( double x, double y) {
	initFields();
	GeoPoint p = new GeoPoint(x, y);
	setPoint(p);
    }

	/**
	 * Bit 2 in flags marks a node movable; parents and refs are only read as MapNode when it is
	 * set.
	 */
	private void initFields(){
		position = new GeoPoint();
		target = new GeoPoint();
		screenPosition = new GeoPoint();
		anchor = new GeoPoint();
		speed = 1;
		remainingTime = 0;
		flags |= 2;	//movable
	}

    public void setX(double x) {
	position.x = x;
    }

    public void setY(double y) {
	position.y = y;
    }

    /**
     * Only the target, speed and duration change here; the movement itself happens in paintTree.
     */
    public void setTarget( double x, double y, int time, double speed)
    {

        this.speed = speed;
        target.x = x;
        target.y = y;
        remainingTime = time;


    }

    /**
     * Shifts the current target by a relative amount instead of replacing it.
     */
    public void moveTarget( double ddx, double ddy, int time, double speed)
    {
        this.speed = speed;
        target.x += ddx;
        target.y += ddy;
        remainingTime = time;

    }

    /**
     * All four points are set to p at once; remainingTime is left as it was.
     */
    public void setPoint(GeoPoint p) {
		position.x = p.x;
		position.y = p.y;
		screenPosition.x = p.x;
		screenPosition.y = p.y;
		target.x = p.x;
		target.y = p.y;
		anchor.x = p.x;
		anchor.y = p.y;
    }

    public void paintChild(MapObject mo, int elapsed, Graphics g){return;}

    /**
     * Sums targets up the chain of movable parents. The walk stops at the first parent without bit
     * 2.
     */
    public GeoPoint getAbsoluteTarget()
    {
    	parentX=0;
        parentY=0;
    	if (parent != null && 
           (parent.flags & 2) > 0){

    			GeoPoint p = ((MapNode)parent).getAbsoluteTarget();
				parentX = p.x;
				parentY = p.y;
	
    		}
    		return new GeoPoint(target.x+parentX, target.y+parentY);
    } 

    public void paintTree(MapObject ref, 
    		int elapsed, Graphics g) {
        //the paint method is called regularly.
        //the animation is done here.
        if (visible && remainingTime <= 0) return;
        parentX=0;
        parentY=0;
		if (ref != null && 
	    	(ref.flags & 2) > 0){
			parentX = ((MapNode)ref).screenPosition.x;
			parentY = ((MapNode)ref).screenPosition.y;
		}
		
        // Each frame covers distance divided by remainingTime/elapsed (integer division), times
        // speed. E.g. 100 px and 200 ms left with 50 ms frames moves 25 px at speed 1.
        if (remainingTime > (elapsed*speed) && remainingTime > elapsed){	// with a frame or less left it goes to the target
            dx = (target.x-position.x) / (remainingTime/elapsed);
            dy = (target.y-position.y) / (remainingTime/elapsed);

            position.x += dx*speed;
            position.y += dy*speed;

            remainingTime -= elapsed;
	    }else{
			position.x = target.x;
			position.y = target.y;
			remainingTime =0;
		}

            // The screen position is the node's own position offset by the ref's screen position.
            screenPosition.x = position.x + parentX;
            screenPosition.y = position.y + parentY;
        	
		super.paintTree(ref, elapsed, g);
    }

}
