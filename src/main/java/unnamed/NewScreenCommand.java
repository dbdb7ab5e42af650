package unnamed;

/**
 * Menu item whose every update opens a newly built map-type ToggleGroup over owner.
 */
class NewScreenCommand extends InfoBubble {
    private final MainMenuScreen5 owner;

    NewScreenCommand(MainMenuScreen5 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onUpdate() {
        owner.openSubmenu(new ToggleGroup());
    }
}
