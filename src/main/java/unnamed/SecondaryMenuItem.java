package unnamed;

class SecondaryMenuItem extends InfoBubble {
    private final ParentMenu owner;

    SecondaryMenuItem(ParentMenu owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new FeedSearchScreen());
    }
}
