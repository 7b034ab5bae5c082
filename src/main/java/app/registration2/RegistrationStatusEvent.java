/*
 * Holder that pairs a registration status notification with a DiySignalRProperty; both values are
 * set only in the constructor and read back through the getters.
 */
package app.registration2;

import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

public final class RegistrationStatusEvent {
    private RegistrationStatusNotification mRegistrationStatusNotification;
    private DiySignalRProperty mDiySignalRProperty;

    /**
     * Neither argument is checked, so either getter can return null.
     */
    public RegistrationStatusEvent(RegistrationStatusNotification registrationStatusNotification, DiySignalRProperty diySignalRProperty) {
        mRegistrationStatusNotification = registrationStatusNotification;
        mDiySignalRProperty = diySignalRProperty;
    }
    public DiySignalRProperty getDiySignalRProperty() {
        return mDiySignalRProperty;
    }

    public RegistrationStatusNotification getRegistrationStatusNotification() {
        return mRegistrationStatusNotification;
    }
}
