/*
 * Entry whose update opens a new TrackingRootsScreen as a submenu of the owning form.
 */
package unnamed;

class ShowTrackingRootsCommand extends InfoBubble {
    private final FormScreen owner;

    ShowTrackingRootsCommand(FormScreen form, String label) {
        super(label);
        owner = form;
    }

    public void onUpdate() {
        owner.openSubmenu(new TrackingRootsScreen());
    }
}
