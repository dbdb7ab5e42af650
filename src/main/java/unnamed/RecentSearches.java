/*
 * Keeps past search strings in a Vector sorted by String.compareTo without duplicates; addItem
 * puts each new string at its sorted place, and suggest returns stored strings that extend a typed
 * prefix.
 */
package unnamed;

import java.util.Vector;

public class RecentSearches extends StoredList
{
    public Vector items = new Vector(RecentSearches.maxItems);
    static int maxItems = 100;

    public boolean addItem(String item)
    {
        // A duplicate gives -1, so addItem returns false and the list is unchanged.
        int index = indexFor(item);

        if (index != -1)
        {
            if (index == items.size())
            {
                items.addElement(item);
            }
            else
            {
                // Once more than maxItems are held, the new string replaces the one at its insert
                // position instead of growing the list.
                if (items.size() > maxItems)
                {
                    items.removeElementAt(index);
                    items.insertElementAt(item, index);
                }
                else
                {
                    items.insertElementAt(item, index);
                }
            }
            return true;
        }

        return false;

    }


    // sorted insert position, or -1 if the item is already stored
    int indexFor(String item)
    {

        // Example: with apple and cherry stored, banana is after apple and before cherry, so 1 is
        // returned; anything after cherry returns the size, 2.
        for (int i = 0; i < items.size(); i++)
        {

            String compareWith = itemAt(i);

            int compare = compareWith.compareTo(item);
            if (compare == 0)
            {
                return -1;
            }
            else
            {
                if (compare > 0)
                {
                    return i;
                }
            }
        }

        return items.size();
    }

    public Vector suggest(String query)
    {
        Vector result = new Vector(5);
        String compareWith;
        for (int i = 0; i < items.size(); i++)
        {
            // An empty query yields nothing and at most six are collected, in sorted order; a
            // string equal to the query is skipped because it must be longer.
            if (query.length() == 0 || result.size() >= 6)
            {
                break;
            }

            compareWith = itemAt(i);

            if (compareWith.length() > query.length())
            {
                if (compareWith.substring(0, query.length()).equals(query))
                {
                    result.addElement(compareWith);
                }
            }
        }
        return result;
    }


    public String itemAt(int i)
    {
        return (String) items.elementAt(i);
    }


    public String toString()
    {
        String log = "";
        for (int i = 0; i < items.size(); i++)
        {
            log += (String) items.elementAt(i);
        }

        return log;
    }
}
