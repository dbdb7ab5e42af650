package unnamed;

/**
 * Fields default to empty strings, so length and equals work before any is set.
 */
public class EntryItem {
	String key = "";
	String url = "";
	String name = "";
	String description = "";
}
