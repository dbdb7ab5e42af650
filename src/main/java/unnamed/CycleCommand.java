package unnamed;

// Cycles the mode through three values.
class CycleCommand extends MessageItem {
	private final DetailScreen owner;
	CycleCommand(DetailScreen owner, BannerWidget item) {
		super(item);
		this.owner = owner;
	}
	
	public void onUpdate() {
		mode++;
		// Keeps a non-negative mode within 0 to 2, e.g. 2 + 1 = 3 wraps back to 0.
		mode %= 3;     
	}
}
