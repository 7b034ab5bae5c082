/*
 * Tracks one camera setup flow for analytics through a shared instance. The caller sets startTime,
 * records milestones with addEventTime and calls updateDuration to fix the elapsed seconds. It
 * then calls setEndState, which writes the duration, category, device type, outcome and event
 * times and sends the event. initTags seeds each of these tags with 0 or NA, so unset values still
 * appear.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.bluetooth.BleDeviceInfo;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.restclient.base.RestClientConfig;
import app.messaging.AnalyticsHolder;
import camera.diy.flow.DiyCameraEvent;
import app.model.DeviceType2;
import java.util.ArrayList;

public final class DiyCameraFlowEvent extends TaggedEvent {

    public static volatile DiyCameraFlowEvent instance;

    // duration captured in seconds
    public int durationSeconds = 0;

    public long startTime;
    public final ArrayList<String> eventTimes = new ArrayList<String>();

    public static synchronized DiyCameraFlowEvent getInstance() {
        if (instance == null) {
            instance = new DiyCameraFlowEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent(){
        return DiyCameraEvent.DIY_CAMERA_FLOW;
    }

    @Override
    public final void initTags() {
        tags.put(ClipEventKey2.DURATION, String.valueOf(0));
        tags.put(ClipEventKey2.END_STATE, PairingOutcome.NA.toString());
        tags.put(ClipEventKey2.DEVICE_TYPE, PairingOutcome.NA.toString());
        tags.put(ClipEventKey2.CATEGORY_ID, PairingOutcome.NA.toString());
        tags.put(ClipEventKey2.EVENT_TIME_STAMP, PairingOutcome.NA.toString());
    }

    public final void addEventTime(String eventTime) {
        eventTimes.add(eventTime);
    }

    public final void updateDuration() {
        long endTime = System.currentTimeMillis();
        // Gives whole seconds since startTime, truncated, so 12,345 ms gives 12.
        durationSeconds = (int) (endTime - startTime) / 1000;
    }

    /**
     * Reads durationSeconds as last set, so updateDuration must run first for the current flow
     * length to be reported.
     */
    public final void setEndState(String endState, String reason) {

        tags.put(ClipEventKey2.DURATION, String.valueOf(durationSeconds));

        BleDeviceInfo bleDeviceInfo = AnalyticsHolder.getInstance().bleDevice;
        if(bleDeviceInfo != null) {
            if(bleDeviceInfo.extra != null) {
                // The last four characters of the colon-free string are appended to the masked
                // user ID, so AA:BB:CC:DD:EE:FF yields EEFF; the string needs at least four
                // characters.
                String prefix = bleDeviceInfo.extra.replace(":", "");
                tags.put(ClipEventKey2.CATEGORY_ID, RestClientConfig.getInstance().mMaskUserID  + prefix.substring(prefix.length() - 4));
            }
        } else {
            tags.put(ClipEventKey2.CATEGORY_ID, PairingOutcome.NA.toString());
        }

        // Compares the setup device type without regard to case: Camera gives C1, CameraC2 gives
        // C2, and anything else gives NA.
        tags.put(ClipEventKey2.DEVICE_TYPE, DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)?DiyFlowValue.DEVICE_TYPE_C1.toString():
                DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)?DiyFlowValue.DEVICE_TYPE_C2.toString():PairingOutcome.NA.toString());

        // Only an exact, case-sensitive Success stays bare; any other state gets the reason
        // appended, so Failed with Timeout becomes Failed - Timeout.
        if (endState.equals("Success")) {
            tags.put(ClipEventKey2.END_STATE, endState);
        } else {
            endState += " - " + reason;
            tags.put(ClipEventKey2.END_STATE, endState);
        }

        if (!eventTimes.isEmpty()) {
            // ArrayList.toString renders the list in the form [t1, t2].
            tags.put(ClipEventKey2.EVENT_TIME_STAMP, eventTimes.toString());
        } else {
            tags.put(ClipEventKey2.EVENT_TIME_STAMP, PairingOutcome.NA.toString());
        }

        tagEvent();
    }
}
