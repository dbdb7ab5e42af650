package unnamed;

// "save maps": on opens the map folder chooser, off forgets the folder
class ToggleItemScreen extends ToggleItem3 {
    private final MainMenu2 owner;

    ToggleItemScreen(MainMenu2 owner, String label, boolean value) {
        super(label, value);
        this.owner = owner;
    }

    public void onUpdate() {
        super.onUpdate();
        // checked is read only after super.onUpdate has run; the off branch also sets
        // showSetupPrompt again.
        if (checked[0]) {
            owner.openSubmenu(new MapFolderScreen());
        } else {
            saveDirectory = null;
            showSetupPrompt[0] = true;
        }
    }
}
