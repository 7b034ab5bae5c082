package zwave.events;

import app.analytics6.TagKey;

/**
 * Tag keys for the naming event; initTags gives Name no default.
 */
public enum DeviceNamingKey implements TagKey {

    EndState("end state"),
    Duration("duration"),
    Name("name"),
    DeviceType("device type"),
    Manufacturer("manufacturer"),
    ProductID("product id");

    private String name;

    DeviceNamingKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
