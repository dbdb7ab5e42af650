/*
 * Toggle entry that, when activated, marks itself checked, sets saveDirectory to null and asks the
 * owning folder screen to refresh its folder list.
 */
package unnamed;

class ClearOption
        extends ToggleItem3 {
    private final MapFolderScreen owner;

    ClearOption(MapFolderScreen owner, String label, boolean[] value) {
        super(label, value);
        this.owner = owner;
    }

    public void onUpdate() {
        checked[0] = true;
        saveDirectory = null;
        MapFolderScreen.refreshFolders(owner);
    }

}
