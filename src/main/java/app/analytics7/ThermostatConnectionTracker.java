/*
 * Singleton event that records how the DIY flow connected to a thermostat. trackNextStep stores
 * the Next end state and delegates to trackConnection. That method picks the connection method
 * from the shared setup state's device type, stores the elapsed seconds and tags the event,
 * logging rather than throwing if tagging fails.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;
import logging.Logger2;
import app.model.DeviceType2;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public final class ThermostatConnectionTracker extends TaggedEvent {
    public static volatile ThermostatConnectionTracker mInstance;

    public static synchronized ThermostatConnectionTracker getInstance() {
        if(mInstance == null) {
            mInstance = new ThermostatConnectionTracker();
        }
        return mInstance;
    }

    @Override
    public EventLabel getEvent() {
        return EventName.DIYConnectedToThermostat;
    }

    @Override
    public void initTags() {
    }

    public void trackConnection() {
        // The match ignores case: the HoneyBadger type gives WAC, and every other device type,
        // including null, gives AP Mode.
        if(DeviceType2.HoneyBadger.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            tags.put(ConnectionKey.CONNECTION_METHOD, ConnectionValue.WAC.toString());
        } else {
            tags.put(ConnectionKey.CONNECTION_METHOD,ConnectionValue.AP_MODE.toString());
        }
        final int  duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(ConnectionKey.DURATION,String.valueOf(duration));
        try {
            tagEvent();
        } catch (Exception ex) {
            Logger2.logException("LocalyticsTag", ex);
        }
    }

    public void trackNextStep(){
        tags.put(ConnectionKey.END_STATE, ConnectionValue.NEXT.toString());
        trackConnection();
    }
}
