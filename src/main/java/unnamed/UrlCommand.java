package unnamed;

// Opens the item's url.
class UrlCommand extends MessageItem {
	private final DetailScreen owner;
	UrlCommand(DetailScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	public void onUpdate() {
		System.out.println("going to url");
		// Any exception from the platform request is shown as an error message.
		try {
			appContext.midlet.platformRequest(owner.item.mobileUrl);
		} catch (Exception e) {
			appContext.showMessage("Error", e.toString(), 0);
		}
	}
}
