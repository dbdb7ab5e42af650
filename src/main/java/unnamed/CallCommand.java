package unnamed;

// Dials the item's phone number.
class CallCommand extends MessageItem {
	private final DetailScreen owner;
	CallCommand(DetailScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	public void onUpdate() {
		System.out.println("phoning...");
		// A refused or failed dial request is shown to the user as an error, not rethrown.
		try {
			appContext.midlet.platformRequest("tel:" + owner.item.phone);
		} catch (Exception e) {
			appContext.showMessage("Error", e.toString(), 0);
		}		
	}
}
