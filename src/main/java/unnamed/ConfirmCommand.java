/*
 * Multi-tap field that gives its composed text to the form on update and goes back only if the
 * form accepts it.
 */
package unnamed;

class ConfirmCommand extends MultiTapField {
    private final FormScreen owner;

    ConfirmCommand(FormScreen form, String label, int inputMode) {
        super(label, inputMode);
        owner = form;
    }

    public void onUpdate() {
        if(owner.acceptEntry(getCompositeText()))
            owner.goBack();
    }
}
