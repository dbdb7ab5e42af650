/*
 * Declares a list entry type that adds nothing to its parent.
 */
package unnamed;

public class TraceModel extends ListItem {
}
