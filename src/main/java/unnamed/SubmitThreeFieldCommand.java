package unnamed;

class SubmitThreeFieldCommand extends InfoBubble {
    private final AccountSetupForm owner;

    SubmitThreeFieldCommand(AccountSetupForm owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // User name, email and password are all stored before startCreateAccount is called.
        terraUser = owner.usernameField.getCompositeText();
        email = owner.emailField.getCompositeText();
        terraPass = owner.passwordField.getCompositeText();
        owner.startCreateAccount();
    }
}
