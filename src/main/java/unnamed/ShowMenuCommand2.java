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
	  game.updateLayer(0);
	  game.updateLayer(1);
	  game.updateLayer(4);
	  game.updateLayer(8);
    owner.closeAll();
  }
}
