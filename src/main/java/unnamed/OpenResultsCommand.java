package unnamed;

class OpenResultsCommand extends InfoBubble
{
  private final MenuHost owner;

  OpenResultsCommand(MenuHost aOwner, String aLabel)
  {
    super(aLabel);
    owner = aOwner;
  }

  public void onUpdate()
  {
    // The tag must be a Buddy. The submenu is opened before it is filled with that buddy's places.
    Buddy buddy = (Buddy)getTag();
    PagedResultsScreen menu = new PagedResultsScreen(buddy.name);
    owner.openSubmenu(menu);
    menu.populate(buddy.places);
  }
}
