package unnamed;

class SubmitFormCommand extends InfoBubble {
    private final LoginScreen owner;

    SubmitFormCommand(LoginScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // User name and password are stored before startLogin is called, never after.
        terraUser = owner.usernameField.getCompositeText();
        terraPass = owner.passwordField.getCompositeText();
        owner.startLogin();
    }
}
