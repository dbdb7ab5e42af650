package unnamed;

/**
 * Plain holder. id is a boxed Long and can be null.
 */
public class MapEntity {

    protected LocationData map;
    protected String name;
    protected LocationMethod style;

    protected Long id;

    /**
     * @return the map
     */
    public LocationData getMap() {
        return map;
    }

    /**
     * @param map the map to set
     */
    public void setMap(LocationData map) {
        this.map = map;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the style
     */
    public LocationMethod getStyle() {
        return style;
    }

    /**
     * @param style the style to set
     */
    public void setStyle(LocationMethod style) {
        this.style = style;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }
}
