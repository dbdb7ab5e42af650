package unnamed;

class ResetCommand extends MessageItem {
	private final DetailScreen owner;
	ResetCommand(DetailScreen owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	public void onUpdate() {
        // finished is reset before the owner transitions out with direction 0.
        owner.finished = false;
        owner.transitionOut(0);
	}
}
