package unnamed;

class ConnectItem extends InfoBubble {
    private final TraceMenuScreen owner;

    ConnectItem(TraceMenuScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        if (mapReady) {
            game.showMessage("Info", Translations.getTranslation(Translations.textIndex137), 0);
        } else {
            game.showItems(game.mainMenu.items);
            owner.closeAll();
        }
    }
}
