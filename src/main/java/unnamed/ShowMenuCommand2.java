package unnamed;

class ShowMenuCommand2 extends InfoBubble
{
  private final MenuHost owner;

  ShowMenuCommand2(MenuHost aOwner, String aLabel)
  {
    super(aLabel);
    owner = aOwner;
  }

  public void onUpdate()
  {
	  // Clears four result sets before every open menu is closed.
	  appContext.clearResults(0);
	  appContext.clearResults(1);
	  appContext.clearResults(4);
	  appContext.clearResults(8);
    owner.closeAll();
  }
}
