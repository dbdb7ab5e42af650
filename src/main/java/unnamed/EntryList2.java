package unnamed;

/**
 * Collects EntryItems. resume() starts a new current entry and refresh() appends it.
 */
public class EntryList2 extends ListItem
{
	public java.util.Vector items;
	EntryItem current = null; // cur entry
	public EntryList2()
	{
		items = new java.util.Vector(10);
	}

	public void setDescription(String d)
	{
		if (current != null)
		{
			current.description = d; 
		}
	}

	public void setName(String t)
	{
		if (current != null)
		{
			current.name = t; //add title no matter what
		}
	}
	
	public void resume()
	{
		current = new EntryItem();
	}
	public void refresh()
	{
		// Appends current as it is. Calling this twice without resume() adds the same object
		// twice.
		items.addElement(current);
	}
	public void setVersionUrl(String l)
	{
		if (current != null)
		{
			try
			{
				current.url = l;
				// key holds one character (see setNote), so only indexes 0 to 9 can reach
				// tileUrls. Non-numeric or out-of-range keys are only logged.
				int n = Integer.parseInt(current.key);								
				if (n >= 0 && n < Settings.tileUrls.length)
					Settings.tileUrls[n] = l;
				else
					throw new Exception();
			} catch (Exception e)
			{
				System.out.println("bollocks");
			}
		}
	}
	public void setNote(String id)
	{
		if (current != null)
		{
			// Keeps only the last character of id. An empty id throws
			// StringIndexOutOfBoundsException.
			current.key = id.substring(id.length()-1);
		}
	}
	public String toString()
	{
		String ret = "";
		for (int n=0; n<items.size(); n++)
		{
			EntryItem item = (EntryItem)items.elementAt(n);
			ret += " -- " + item.toString();
		}		
		return ret;
	}
}
