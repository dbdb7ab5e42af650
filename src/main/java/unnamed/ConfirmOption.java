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
        value = computeValue();
        dirty[0] = false;
        MapFolderScreen.refreshFolders(owner);
    }

}
