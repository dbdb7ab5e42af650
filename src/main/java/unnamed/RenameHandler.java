package unnamed;

class RenameHandler extends TextFieldItem {
	private final DirectorySearchScreen owner;
	RenameHandler(DirectorySearchScreen owner, String name, String closeLabel) {
		super(name, closeLabel);
		this.owner = owner;
	}
	
	public void onTextEntered(String text) {
		// A copy of the entered text becomes the owner's search text before searching again.
		owner.searchText = new String(text);
		owner.startSearch();
	}
}
