/*
 * Singleton that reports setup steps under whichever event name the caller has stored in
 * currentFlow, writing its tags under WifiKey keys. Each track method computes whole seconds
 * elapsed since the inherited timestamp and stores duration, end state and device type, plus any
 * key specific to that step. It then calls the inherited tagEvent.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class DeviceSetupTracker extends TaggedEvent {
    public static volatile DeviceSetupTracker mInstance;
    /**
     * Returned by getEvent; it is null until a caller assigns it.
     */
    public EventName currentFlow;

    public static synchronized DeviceSetupTracker getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceSetupTracker();
        }
        return mInstance;
    }

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return currentFlow;
    }

    /**
     * The help and list page labels are stored as the end state unchanged, and any other step is
     * stored as Wifi Selected. Connected and Changed steps are also stored under the WiFi state
     * key, so WIFI_CONNECTED's label gives end state "Wifi Selected" and WiFi state "Connected".
     * The step must be non-null because equals is called on it.
     */
    public void trackWifiStep(final String step) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        if (step.equals(SetupStepValue.WIFI_HELP.toString()) || step.equals(SetupStepValue.WIFI_LIST.toString())) {
            setEndState(step);
        } else {
            setEndState(SetupStepValue.WIFI_SELECTED.toString());
        }
        if (step.equals(SetupStepValue.WIFI_CONNECTED.toString()) || step.equals(SetupStepValue.WIFI_CHANGED.toString())) {
            tags.put(WifiKey.WIFI_STATE, step);
        }
        // Device type is the fixed DEVICE_TYPE_FLY label here, as in every track method except
        // trackDeviceEnd.
        setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        tagEvent();
    }

    public void setDeviceType(final String deviceType) {
        tags.put(WifiKey.DEVICE_TYPE, deviceType);
    }

    public void setEndState(final String endState) {
        tags.put(WifiKey.END_STATE, endState);
    }

    public void setDuration(final int duration) {
        tags.put(WifiKey.DURATION, String.valueOf(duration));
    }

    public void trackSetupEnd(final String setupStep) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        setEndState(setupStep);
        setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        tagEvent();
    }

    /**
     * Writes duration, airplane mode and device type, but not the end state.
     */
    public void trackAirplaneMode(final String airPlaneMode) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        tags.put(WifiKey.AIRPLANE_MODE, airPlaneMode);
        setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        tagEvent();
    }

    public void trackSetupStop(final String stopState) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        setEndState(stopState);
        setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        tagEvent();
    }

    /**
     * stationState becomes the end state, and stationMode goes under its own station mode key.
     */
    public void trackStationMode(final String stationState, final String stationMode) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        setEndState(stationState);
        tags.put(WifiKey.STATION_MODE, stationMode);
        setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        tagEvent();
    }

    /**
     * The only track method whose device type comes from the caller rather than the fixed label.
     */
    public void trackDeviceEnd(final String deviceType, final String stopState) {
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        setDuration(duration);
        setEndState(stopState);
        setDeviceType(deviceType);
        tagEvent();
    }
}
