package unnamed;

class FileRootItem extends InfoBubble {

	private final MokConverter converter;

	FileRootItem(MokConverter converter, String string) {
		super(string);
		this.converter = converter;
	}

	public void onUpdate() {
		String ex = "file:///" ;
		 System.out.println("--Changing file ex "+ex);

		 try {
				// Without a save directory nothing is converted; the user is asked to choose one.
				if (saveDirectory == null) {
				    appContext.showMessage("Info", "You must select a root directory in map settings", 0);
					return;
				}


				String path = "file:///"+saveDirectory;
				converter.convertFolder(path);

		 }	catch (Exception ex2) {
			 appContext.showMessage("Error", ex2.toString(),0);
			 return;
          }
          // Reached only when convertFolder returned without throwing.
          appContext.showMessage("Info", "Finished converting",0);
	}
}
