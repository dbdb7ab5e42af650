/*
 * A toggle item that, after the base toggle update, refreshes the map and then its owning
 * ToggleGroup, in that order.
 */
package unnamed;

class ToggleItem extends ToggleItem3
	{
	private final ToggleGroup owner;

	ToggleItem(ToggleGroup itemGroup,String string,int[] ints,int selectedIndex)
		{
		super(string,ints,selectedIndex);
		this.owner=itemGroup;
		}

	public void onUpdate()
		{
		super.onUpdate();
		appContext.refreshMap(false);
		this.owner.refresh();
		}
	}
