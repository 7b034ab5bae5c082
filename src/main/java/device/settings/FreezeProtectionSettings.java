/*
 * Holds freeze protection state: whether it is configured, whether it is active, and a low limit
 * in degrees. Equality and hash use all three values. Only configured is final, so changing active
 * or lowLimitDegrees alters the hash of an object that is already stored.
 */
package device.settings;

public final class FreezeProtectionSettings {
    public final boolean configured;
    public boolean active;
    public int lowLimitDegrees;

    public FreezeProtectionSettings(boolean configured, boolean active, int lowLimitDegrees) {
        this.configured = configured;
        this.active = active;
        this.lowLimitDegrees = lowLimitDegrees;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FreezeProtectionSettings)) {
            return false;
        }
        FreezeProtectionSettings settings = (FreezeProtectionSettings) other;
        if (this.configured != settings.configured) {
            return false;
        }
        if (this.active != settings.active) {
            return false;
        }
        return this.lowLimitDegrees == settings.lowLimitDegrees;
    }

    /**
     * With configured true, active false and a limit of 5, the result is (1 * 31 + 0) * 31 = 961,
     * plus 5 = 966.
     */
    public int hashCode() {
        int configuredHash = this.configured ? 1 : 0;
        int activeHash = this.active ? 1 : 0;
        int result = (configuredHash * 31 + activeHash) * 31;
        return result + Integer.hashCode(this.lowLimitDegrees);
    }

    /**
     * Produces text such as FreezeProtectionSettings(configured=true, active=false,
     * lowLimitDegrees=5).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FreezeProtectionSettings(configured=");
        sb.append(this.configured);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", lowLimitDegrees=");
        sb.append(this.lowLimitDegrees);
        sb.append(')');
        return sb.toString();
    }
}
