package service;

/**
 * Base of the state kept in a device's or card's {@code icon} slot (FlagState, TemperatureState,
 * AlertRequest, EventList): one item keyed by the name it is made with, the id of the device or
 * service it belongs to. Two holders are equal when they are of the same class under the same
 * name, and the hash is the name's.
 */
public abstract class ServiceHolder {
    public final Object name;

    public ServiceHolder(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Object other = ((ServiceHolder) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
