/*
 * Node of a display tree with a parent link and an ordered child list. Input and paint hooks are
 * empty here for subclasses to override. paintTree paints depth-first, all children before the
 * node itself; for a root with children A then B, A's subtree, B's subtree and then the root are
 * painted.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MapObject extends Settings {
	public boolean visible;
	public int flags=0;
	public MapObject parent;
	public Vector children;

	public MapObject (){
		initFields();
		// Bit 1 is set in flags for every new object.
		flags|=1;
	}

	public void onUpdate()	{
	}

	public boolean onKeyEvent(int key)	{
		return false;
	}

	public void onKeyRelease(int key)	{
	}

	public void onPointerPress(int x, int y)	{

	}

	public void onPointerDrag(int x, int y)	{
	}

	private void initFields()	{
		parent = null;
		children = new Vector(10);
		visible=false;
	}

	/**
	 * The parent link is cleared even when o was not a child.
	 */
	public boolean removeChild(MapObject o)		{
		boolean result = children.removeElement(o);
		o.setParent(null);
		return result;
	}

	/**
	 * Children keep their parent references after this.
	 */
	public void removeAllChildren()	{
		children.removeAllElements();
	}

	public int childCount()	{
		return children.size();
	}

	/**
	 * Indexes past the end give null; a negative index makes elementAt throw.
	 */
	public MapObject getChild(int i)	{
		return (children.size()>i)? (MapObject)children.elementAt(i): null;
	}

	/**
	 * o is not removed from any earlier parent, so adding it twice lists it in both places with
	 * parent set to the last.
	 */
	public void addChild(MapObject o)	{
		children.addElement(o);
		o.setParent(this);
	}

  /**
   * Placing at index 0 makes this child painted first.
   */
  public void insertChild(MapObject o) {
    children.insertElementAt(o, 0);
    o.setParent(this);
  }

	public void setParent(MapObject o)	{
		this.parent = o;
	}

	public void paintChild(MapObject o, int elapsed, Graphics g)	{
	}

	public void paint(Graphics g)	{
	}

	/**
	 * ref is the node that called this one, and is passed to paintChild after all children are
	 * done.
	 */
	public void paintTree(MapObject ref, int elapsed, Graphics g)	{
	 for(int j=0;j<this.children.size();j++){
		 MapObject item =  (MapObject)this.children.elementAt(j);
		 item.paintTree(this, elapsed, g);
		}
	 paintChild(ref, elapsed, g);
	}

}
