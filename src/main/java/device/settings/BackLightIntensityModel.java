/*
 * Holds a device's backlight schedule as a mutable value object: start and end time strings, day
 * and night intensities for the inactive state, a device id and a remote-indication flag.
 * Equality, hash and text form cover all six fields in the same order.
 */
package device.settings;

import support.Preconditions;

import util.Hashing;

public final class BackLightIntensityModel {
    /**
     * All fields are public and mutable, so changing one after the object is placed in a
     * hash-based collection changes its hashCode and can leave it unreachable there.
     */
    public String endTime;
    public Boolean enableRemoteIndication;
    public String deviceId;
    public Integer inactiveDayIntensity;
    public Integer inactiveNightIntensity;
    public String startTime;

    /**
     * The parameter order (start, end, day, night, id, flag) differs from the field declaration
     * order, so callers must pass values in this order.
     */
    public BackLightIntensityModel(String startTime, String endTime, Integer inactiveDayIntensity, Integer inactiveNightIntensity, String deviceId, Boolean enableRemoteIndication) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.inactiveDayIntensity = inactiveDayIntensity;
        this.inactiveNightIntensity = inactiveNightIntensity;
        this.deviceId = deviceId;
        this.enableRemoteIndication = enableRemoteIndication;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackLightIntensityModel)) {
            return false;
        }
        BackLightIntensityModel model = (BackLightIntensityModel) other;
        if (!Preconditions.areEqual(this.startTime, model.startTime)) {
            return false;
        }
        if (!Preconditions.areEqual(this.endTime, model.endTime)) {
            return false;
        }
        if (!Preconditions.areEqual(this.inactiveDayIntensity, model.inactiveDayIntensity)) {
            return false;
        }
        if (!Preconditions.areEqual(this.inactiveNightIntensity, model.inactiveNightIntensity)) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceId, model.deviceId)) {
            return false;
        }
        return Preconditions.areEqual(this.enableRemoteIndication, model.enableRemoteIndication);
    }

    @Override
    public int hashCode() {
        // Each later step adds one field's hash to the running value, with 0 for a null Integer,
        // String or Boolean, then multiplies by 31 before the next field.
        int hashCode = this.startTime.hashCode() * 31;
        int combined = Hashing.combineString(this.endTime, hashCode, 31);
        Integer dayIntensity = this.inactiveDayIntensity;
        int hashCode2 = (combined + (dayIntensity == null ? 0 : dayIntensity.hashCode())) * 31;
        Integer nightIntensity = this.inactiveNightIntensity;
        int hashCode3 = (hashCode2 + (nightIntensity == null ? 0 : nightIntensity.hashCode())) * 31;
        String id = this.deviceId;
        int hashCode4 = (hashCode3 + (id == null ? 0 : id.hashCode())) * 31;
        Boolean remoteIndication = this.enableRemoteIndication;
        // The last field is added without a further multiply: a hashCode4 of 100 with
        // enableRemoteIndication true gives 100 + 1231 = 1331, and with null it stays 100.
        return hashCode4 + (remoteIndication != null ? remoteIndication.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text such as BackLightIntensityModel(startTime=22:00, endTime=06:00, ...), and
        // null fields print as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("BackLightIntensityModel(startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", inactiveDayIntensity=");
        sb.append(this.inactiveDayIntensity);
        sb.append(", inactiveNightIntensity=");
        sb.append(this.inactiveNightIntensity);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", enableRemoteIndication=");
        sb.append(this.enableRemoteIndication);
        sb.append(')');
        return sb.toString();
    }
}
