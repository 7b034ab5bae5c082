package caspian.models;

/**
 *
 * @property eventTypeId id mapped to name of caspian event
 * @property isPushNotificationEnabled used to configure if user will receive push notification for event id
 * @property isEmailNotificationEnabled used to configure if user will receive email notification for event id
 */
public final class CaspianEventModel {
    /**
     * Only eventTypeId is final. equals and hashCode also read the two mutable flags, so changing
     * a flag on an instance held in a HashSet or used as a HashMap key breaks lookup.
     */
    public final int eventTypeId;
    public boolean isPushNotificationEnabled;
    public boolean isEmailNotificationEnabled;

    public CaspianEventModel(int eventTypeId, boolean isPushNotificationEnabled, boolean isEmailNotificationEnabled) {
        this.eventTypeId = eventTypeId;
        this.isPushNotificationEnabled = isPushNotificationEnabled;
        this.isEmailNotificationEnabled = isEmailNotificationEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CaspianEventModel)) {
            return false;
        } else {
            CaspianEventModel caspianEventModel = (CaspianEventModel) other;
            if (this.eventTypeId != caspianEventModel.eventTypeId) {
                return false;
            } else if (this.isPushNotificationEnabled != caspianEventModel.isPushNotificationEnabled) {
                return false;
            } else {
                return this.isEmailNotificationEnabled == caspianEventModel.isEmailNotificationEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: id 5, push on, email off gives (5*31+1)*31+0 = 4836.
        int hashCode = (Integer.hashCode(this.eventTypeId) * 31) + (this.isPushNotificationEnabled ? 1 : 0);
        return (hashCode * 31) + (this.isEmailNotificationEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CaspianEventModel(eventTypeId=" + this.eventTypeId + ", isPushNotificationEnabled=" + this.isPushNotificationEnabled + ", isEmailNotificationEnabled=" + this.isEmailNotificationEnabled + ')';
    }
}
