/*
 * Toggle entry that, when activated, marks itself checked, makes its own label text the save
 * directory, turns off the setup prompt flag and asks the owning folder screen to refresh its
 * folder list.
 */
package unnamed;

class ConfirmOption
        extends ToggleItem3 {
    private final MapFolderScreen owner;

    ConfirmOption(MapFolderScreen owner, String label, boolean[] value) {
        super(label, value);
        this.owner = owner;
    }

    public void onUpdate() {
        checked[0] = true;
        saveDirectory = getLabelText();
        showSetupPrompt[0] = false;
        MapFolderScreen.refreshFolders(owner);
    }

}
