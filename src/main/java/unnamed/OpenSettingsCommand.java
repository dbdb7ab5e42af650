package unnamed;

class OpenSettingsCommand extends InfoBubble
{
  private final SettingsScreen owner;

  OpenSettingsCommand(SettingsScreen aOwner, String aLabel)
  {
    super(aLabel);
    owner = aOwner;
  }

  public void onUpdate()
  {
    // A new TrackFileScreen is built on every update, so no screen state carries over.
    owner.openSubmenu(new TrackFileScreen());
  }
}
