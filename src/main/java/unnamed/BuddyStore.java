/*
 * Keeps a single Buddy container in the inherited places list and routes every added listing into
 * it, creating the container on first use.
 */
package unnamed;

public class BuddyStore extends PlaceList
{
    public synchronized boolean addListing(Listener listener)
    {
        try
        {
            Buddy b;
            // if theres none, make a default one to receive entries
            if (this.places.size() == 0) {
                b = new Buddy();
                b.name = "buddies";
                b.description = "buddies";
                b.setImage(Settings.toolkit.getImage(16));
                this.places.addElement(b);
            }
            else
            {
                b = (Buddy) this.places.elementAt(0);
            }
            // The listener must be a BannerWidget; any other type fails the cast, which the catch
            // below prints while still returning true.
            b.commit((BannerWidget) listener);
            ((BannerWidget) listener).setCategory("buddies");
            ((BannerWidget) listener).setImage(Settings.toolkit.getImage(16));
            return true;

        }
        catch (Exception e)
        {
            System.out.println("--error in commiting AtomInterface: " + e.toString());
            return true;
        }

    }
    
    public String toString()
    {
        if(this.places.size() != 0)
        {
            return ((Buddy)places.elementAt(0)).toString();
        }
        else
        {
            return "nothin";
        }
    }


}
