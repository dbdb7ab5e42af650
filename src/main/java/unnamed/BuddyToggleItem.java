package unnamed;

// shows or hides the markers of one category
class BuddyToggleItem extends ToggleItem3 {
    /**
     * The owner is not kept; only the name and the shared flag array reach the toggle.
     */
    BuddyToggleItem(ListScreen owner, String name, boolean[] value) {
        super(name, value);
    }
}
