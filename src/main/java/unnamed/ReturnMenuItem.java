package unnamed;

class ReturnMenuItem extends InfoBubble {
    private final ParentMenu owner;

    ReturnMenuItem(ParentMenu owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        resetState();
        owner.closeAll();
        appContext.mainMenu.showItem(startLatLng, 1, 1.0);
    }

    public void showDefaultInfo() {
        showInfoCode(45);
    }
}
