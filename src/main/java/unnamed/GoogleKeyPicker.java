/*
 * setUrl collects keys, and pickKey stores one in Settings.mapsKey, chosen as the current time
 * modulo the count, so the list must not be empty.
 */
package unnamed;

import java.util.Vector;

public class GoogleKeyPicker extends StoredList
{
    public Vector keys = new Vector(10);

    public void setUrl(String url)
    {
        keys.addElement(url);
    }


    public void pickKey()
    {
        int i = (int) (System.currentTimeMillis() % keys.size());
        System.out.println("--------- setting google key to " + i);
        Settings.mapsKey = (String) keys.elementAt(i);        
    }

}
