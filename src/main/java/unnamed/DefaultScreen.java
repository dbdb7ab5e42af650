/*
 * Adds nothing to PlaceList; it only gives that list another type name.
 */
package unnamed;

public class DefaultScreen extends PlaceList {

}
