package locationdata;

import tasks.DeepLinkTask;

/**
 * Immutable; the constructor order id, name, type matches the fields.
 */
public final class LocationUpdateHolder {
    public final Integer id;
    public final String name;
    public final DeepLinkTask type;

    public LocationUpdateHolder(Integer id, String name, DeepLinkTask type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
