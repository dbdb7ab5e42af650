/*
 * Keeps an ordered list of Marker objects, each a label with a GeoPoint, plus one pending Marker
 * that is built up before being committed. addEntry and refresh both add a marker only when no
 * stored marker already has the same label. addEntry puts the marker at the front, while refresh
 * appends it at the end.
 */
package unnamed;

import java.util.Vector;

public class EntryList
        extends ListItem {

    Vector entries;
    /**
     * Marker being edited; the setters act only while it is non-null, and refresh clears it.
     */
    Marker pending = null;

    public EntryList() {
        super();
        entries = new Vector(10);
    }

    public void setGeoPoint(GeoPoint gp) {
        if (pending != null) {
            pending.location = new GeoPoint(gp);
        }
    }

    public void setDescription(String desc) {
        if (pending != null) {
            pending.label = desc;
        }
    }

    public boolean removeEntry(String id) {
        for (int i = 0; i < entries.size(); i++) {
            if (((Marker) entries.elementAt(i)).label.equals(id)) {
                entries.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The new marker stays pending after insertion, so a later refresh finds its label already
     * present and does not add it a second time.
     */
    public boolean addEntry(String id, GeoPoint gp) {
        pending = new Marker(this);
        pending.label = id;
        pending.location = gp;
        if (isNameAvailable(pending)) {
            entries.insertElementAt(pending, 0);
            return true;
        } else {
            return false;
        }
    }

    public void resume() {
        pending = new Marker(this);
    }

    public boolean isNameAvailable(Marker p) {
        for (int i = 0; i < entries.size(); i++) {
            if (((Marker) entries.elementAt(i)).label.equals(p.label)) {
                return false;
            }
        }
        return true;
    }

    public void refresh() {
        if (pending != null) {
            if (this.isNameAvailable(pending)) {
                entries.addElement(pending);
            }
        }

        pending = null;
    }

    /**
     * Out-of-range indices yield an empty string instead of throwing.
     */
    public String getName(int index) {
        if (index < 0 || index >= entries.size()) {
            return "";
        }
        return ((Marker) entries.elementAt(index)).label;
    }

    public GeoPoint getValue(int index) {
        if (index < 0 || index >= entries.size()) {
            return new GeoPoint();
        }
        return ((Marker) entries.elementAt(index)).location;
    }

    public int getCount() {
        return entries.size();
    }

    /**
     * Labels are joined with no separator between them.
     */
    public String toString() {
        String result = "";

        for (int i = 0; i < getCount(); i++) {
            result += getName(i);
        }

        return result;
    }
}
