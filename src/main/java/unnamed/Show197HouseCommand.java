package unnamed;

class Show197HouseCommand extends InfoBubble {
    private final HomeScreen owner;

    Show197HouseCommand(HomeScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        // Each update builds a new HousePriceScreen and opens it as owner's submenu.
        owner.openSubmenu(new HousePriceScreen());
    }
}
