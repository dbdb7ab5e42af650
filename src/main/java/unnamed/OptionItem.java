/*
 * Toggle entry built from a label and a boolean array, showing info code 32 by default.
 */
package unnamed;

class OptionItem
        extends ToggleItem3 {
    private final MainMenu2 owner;

    OptionItem(MainMenu2 owner, String label, boolean[] value) {
        super(label, value);
        this.owner = owner;
    }


    public void showDefaultInfo() {
        showInfoCode(32);
    }
}
