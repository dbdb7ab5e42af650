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
	  appContext.updateLayer(0);
	  appContext.updateLayer(1);
	  appContext.updateLayer(4);
	  appContext.updateLayer(8);
    owner.closeAll();
  }
}
