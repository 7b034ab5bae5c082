/*
 * Describes a sensor's type, id and descriptive fields; ordering uses only a rank derived from the
 * type, while equals and hashCode stay Object identity.
 */
package device.sensor;

import app.device2.NetworkType;
import sensor.SensorResponseType;
import sensor.SensorType;

public final class SensorKind implements Comparable {
    public String description;
    public NetworkType detail;
    public boolean enabled;
    public String id;
    public String label;
    public int level;
    public String model;
    public String name;
    public SensorResponseType profile;
    public int rank;
    public SensorType type;

    public SensorKind(SensorType sensorType, String str) {
        this.type = sensorType;
        this.id = str;
    }

    /**
     * Ascending rank, so contact kinds sort before motion ones, and all types outside the ranked
     * five tie at 99.
     */
    @Override
    public final int compareTo(Object obj) {
        SensorKind sensorKind = (SensorKind) obj;
        return getRank() < sensorKind.getRank() ? -1 : getRank() > sensorKind.getRank() ? 1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    // Sort order by sensor type; lower values come first.
    public final int getRank() {
        // Reads only type, never the rank field, so setting rank does not change the sort order; a
        // null type ranks 99.
        return (SensorType.CONTACT == this.type || SensorType.MINI_CONTACT == this.type) ? 0 : SensorType.MOTION == this.type ? 1 : SensorType.OSMV == this.type ? 2 : SensorType.ISMV == this.type ? 4 : 99;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
