package unnamed;

// the location data of a MapEntity
public class LocationData {
}
