package unnamed;

class AddressEditItem extends AddressSuggestionTask {
    private final MainMenuScreen3 owner;

    AddressEditItem(MainMenuScreen3 owner, String text, int type) {
        super(text, type);
        this.owner = owner;
    }

    public void onUpdate() {
        super.onUpdate();
        // -1 means no suggestion was picked, so the typed text is searched; otherwise the pick is
        // used up and the list emptied.
        if (selectedIndex2 == -1) {
            owner.search(getCompositeText());
        } else {
            selectedIndex2 = -1;
            candidates.removeAllElements();
        }
    }
}
