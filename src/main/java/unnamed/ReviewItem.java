/*
 * Menu entry that opens a GpxUploadScreen submenu from its owning trace menu.
 */
package unnamed;

class ReviewItem extends InfoBubble {
    private final TraceMenuScreen owner;

    ReviewItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new GpxUploadScreen());
    }
}
