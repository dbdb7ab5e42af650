package unnamed;

/**
 * Declares no members, so it behaves exactly as ListItem does.
 */
public class StoredList extends ListItem {
}
