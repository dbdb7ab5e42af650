/*
 * Menu entry that, on update, opens a TrackFileScreen submenu from its owning trace menu.
 */
package unnamed;

class ProfileItem extends InfoBubble {
    private final TraceMenuScreen owner;

    ProfileItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new TrackFileScreen());
    }

}
