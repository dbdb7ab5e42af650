/*
 * Mutable two-dimensional point with in-place arithmetic, distance tests and string forms used as
 * keys, query parameters and CSV. Callers such as the geocoder and location listener store
 * longitude in x and latitude in y. Distances are plain Euclidean in coordinate units, not metres.
 */
package unnamed;

public class GeoPoint {
    public double x;
	public double y;

    public GeoPoint() {
    	this.x = 0;
    	this.y = 0;
    }

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public GeoPoint(GeoPoint that) {
    	this.x = that.x;
    	this.y = that.y;
    }

    public boolean equalTo(GeoPoint that) {
        if (this.x == that.x && this.y == that.y)
            return true;
        return false;
    }

    /**
     * Strict test: a length equal to d returns false.
     */
    public boolean isShorterThan(double d)
	{
		if (this.length()<d) return true;
        return false;
	}

    /**
     * Works on a copy so this point is not changed; the bound is strict.
     */
    public boolean isWithinDistance(GeoPoint end, double maxDistance) {
    	GeoPoint temp = new GeoPoint(this);
        temp.subtract(end);
        if (temp.length() < maxDistance) {
            return true;
        }
        return false;
    }


    public double length() {
    	double lengthSquared = this.x * this.x + this.y * this.y;
        if (lengthSquared == 0) {
            return 0;
        }

        return Math.sqrt(lengthSquared);
    }

    public boolean isZero() {
        if (this.x == 0 && this.y == 0)
            return true;

        return false;
    }

    /**
     * Changes this point in place by an integer factor.
     */
    public void scale(int i) {
        this.x *= i;
        this.y *= i;
    }

    public void subtract(GeoPoint end) {
        this.x -= end.x;
        this.y -= end.y;
    }

   public String toString() {
      return  +this.x+"_"+this.y + "  ";
   }

   /**
    * Scales by 100000 and truncates toward zero, so points closer than that precision can share a
    * key; for example x 1.5 and y -0.25 give "150000_-25000".
    */
   public String toKey() {
	      return  +(int)(this.x*100000)+"_"+(int)(this.y*100000) ;
	   }


   /**
    * y is written before x, so a point with longitude in x yields latitude-first output.
    */
   public String toQueryString(int zoom) {
	  // e.g. 48.08,11.31&zoom=14
	     return  +this.y+","+this.x+"&zoom="+zoom;
   }
   public String toCsv() {
   	     return  +this.x+","+this.y;
      }


   public double distanceTo(GeoPoint that) {
	   GeoPoint diff = new GeoPoint(that);
		 	  diff.x = this.x - diff.x;
		 	  diff.y = this.y - diff.y;
		 	return Math.sqrt(diff.x*diff.x + diff.y*diff.y);
   }

   /**
    * Box test rather than a circle: each axis difference, cast to float, must be strictly below
    * deltax; with deltax 0.01, differences 0.005 and 0.02 return false.
    */
   public boolean isNearby(GeoPoint that,double deltax) {
	  float diffx=Math.abs((float)(that.x-this.x));
	  float diffy=Math.abs((float)(that.y-this.y));
	  if (diffx<deltax && diffy<deltax) return true;
		return false;
	}


}
