package unnamed;

class InfoTextItem extends TextFieldItem {
    private final MainMenuScreen3 owner;

    InfoTextItem(MainMenuScreen3 owner, String name, String closeLabel) {
        super(name, closeLabel);
        this.owner = owner;
    }

    public void onTextEntered(String text) {
        // Entered text goes straight to the owner's search.
        owner.search(text);
    }
}
