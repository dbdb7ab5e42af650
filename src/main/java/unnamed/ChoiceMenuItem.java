/*
 * Choice menu whose selection makes the owning HousePriceScreen send its query again.
 */
package unnamed;

class ChoiceMenuItem extends ChoiceMenu {

	private final HousePriceScreen owner;

	ChoiceMenuItem(HousePriceScreen owner, String[] choices) {
		super(choices);
		this.owner = owner;
	}

	public void onUpdate() {
		this.owner.sendQuery();
	}
}
