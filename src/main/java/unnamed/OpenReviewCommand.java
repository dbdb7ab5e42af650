package unnamed;

import java.util.Vector;

// Opens the review url held as this item's value.
class OpenReviewCommand extends MessageItem {
	private final DetailScreen owner;
	
	OpenReviewCommand(DetailScreen owner, Vector vector) {
		super(vector);
		this.owner = owner;
	}
	
	public void onUpdate() {
		// A failed cast or platform request is only logged; the user sees nothing.
		try {
			appContext.midlet.platformRequest((String)getValue());
		} catch (Exception e) {
			System.out.println("no review url");
		}
	}
}
