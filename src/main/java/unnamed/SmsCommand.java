package unnamed;

class SmsCommand extends MessageItem {
	private final DetailScreen owner;
	SmsCommand(DetailScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	public void onUpdate() {
		System.out.println("phoning...");
		try {
			// Any failure opening the SMS prompt is silently ignored.
			appContext.showAlert("Enter SMS", "Send", this);
		} catch (Exception e) {
		}		
	}
}
