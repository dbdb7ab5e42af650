/*
 * Opens a FormScreen submenu, but only when the sidebar holds at least one item; an empty sidebar
 * gets an error message instead.
 */
package unnamed;

class ErrorCheckItem extends InfoBubble {
    private final TraceMenuScreen owner;

    ErrorCheckItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        if (appContext.sidebar.getItemCount() == 0) {
            appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex118), 0);
        } else {
            owner.openSubmenu(new FormScreen());
        }
    }
}
