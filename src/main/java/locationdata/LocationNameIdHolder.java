/*
 * Immutable pair of location name and id; constructor takes name first.
 */
package locationdata;

public final class LocationNameIdHolder {
    public final Integer id;
    public final String name;

    public LocationNameIdHolder(String name, Integer id) {
        this.id = id;
        this.name = name;
    }
}
