/*
 * Records the steps of camera setup as analytics events. A start method marks the start time, sets
 * state, and seeds the device type, duration and end state tags with NA and 0. A report method
 * later fills in the elapsed seconds, the camera type from
 * DiySetupState.mSharedInstance.mDeviceType, the end state and a step response, then calls
 * tagEvent. restart clears the tags and restarts the clock, so one session can report several
 * steps in turn, and getInstance lazily creates one shared tracker under the class lock.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.model.DeviceType2;
import camera.diy.flow.DiyCameraEvent;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CameraSetupTracker extends TaggedEvent {

    /**
     * Volatile, so a tracker assigned here by one thread is visible to readers on other threads.
     */
    public static volatile CameraSetupTracker instance = null;
    /**
     * Returned by getEvent. The start methods set it to DISCOVERING_CAMERA or PLUGIN_CAMERA, and
     * the report methods leave it unchanged.
     */
    public DiyCameraEvent state;
    /**
     * Holds the last elapsed time computed by a report method, and keeps it after the event is
     * tagged.
     */
    public int durationSeconds;

    /**
     * Synchronized so that two threads calling at once cannot each create a tracker.
     */
    public static synchronized CameraSetupTracker getInstance() {
        if (instance == null) {
            instance = new CameraSetupTracker();
        }

        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return state;
    }

    @Override
    public final void initTags() {

    }

    public final String currentTimestamp() {
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe to
        // share. It uses the default time zone and locale: day/month/year, then 24-hour time.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(new Date());
    }

    public final void startCameraDiscovery() {
        DiyCameraFlowEvent.getInstance().addEventTime(currentTimestamp());
        // Unlike startPluginCamera, this does not clear tags, so tags left by an earlier step
        // remain unless they are overwritten.
        markTimestamp();
        state = DiyCameraEvent.DISCOVERING_CAMERA;
        // Seeds the three common tags so that they exist even if a report method never overwrites
        // one of them.
        tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
        tags.put(DiyFlowKey.DURATION, String.valueOf(0));
        tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
    }

    public final void startPluginCamera() {
        DiyCameraFlowEvent.getInstance().addEventTime(currentTimestamp());
        // Clears tags left from an earlier step before the clock restarts; reset is skipped when
        // the map is empty.
        if (!tags.isEmpty()) {
            reset();
        }

        markTimestamp();
        state = DiyCameraEvent.PLUGIN_CAMERA;
        tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
        tags.put(DiyFlowKey.DURATION, String.valueOf(0));
        tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
    }

    /**
     * Each setter overwrites one tag, and the latest call wins, so a report method's values
     * replace the NA and 0 seeds.
     */
    public final void setDeviceType(String deviceTypeValue){
        tags.put(DiyFlowKey.DEVICETYPE, deviceTypeValue);
    }


    public final void setDuration(int durationSeconds){
        tags.put(DiyFlowKey.DURATION, String.valueOf(durationSeconds));
    }

    public final void setEndState(String endState){
        tags.put(DiyFlowKey.ENDSTATE, endState);
    }

    /**
     * Does not recompute durationSeconds or the DURATION tag, so that tag keeps the value last
     * written, which is 0 right after a start method.
     */
    public final void reportCertificationFailed(String endState,String certificationFailed){
        // The setup state's device type is matched case-insensitively. Anything other than the two
        // known types leaves DEVICETYPE as it was, which is NA after a start method. The same
        // block recurs in every report method.
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
         setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setEndState(endState);
        tags.put(DiyFlowKey.CERTIFICATIONVALIDATIONFAILEDRESPONSE,certificationFailed);
        tagEvent();
    }

    public final void reportNoInternet(String endState,String noInternet){
        // The cast binds before the division: the millisecond difference is cast to int and then
        // divided by 1000, so 90500 ms gives 90 seconds and the fraction is dropped. The
        // difference must fit in an int.
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        // The response goes under the no-internet key, which reportNetworkUnavailable also uses.
        tags.put(DiyFlowKey.NOINTERNETRESPONSE,noInternet);
        tagEvent();
    }

    public final void reportConnectFailed(){
        String endState = DiyFlowValue.CONNECTFAILED.toString();
        String connectFailed = DiyFlowValue.NA.toString();
        // A connect failure goes through the no-internet path, with the CONNECTFAILED end state
        // and NA as its response.
        reportNoInternet(endState,connectFailed);
    }

    public final void reportFinished(String endState){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        // No step response is added; only type, duration and end state change before tagging.
        tagEvent();
    }

    public final void reportAborted(String endState){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        // Writes the same tags as reportFinished, with the caller's end state.
        tagEvent();
    }

    public final void reportPairingFailed(String endState,String pariningFailed){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        tags.put(DiyFlowKey.PAIRINGFAILEDRESPONSE,pariningFailed);
        tagEvent();
    }

    public final void reportTimeout(String endState){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        // Writes the same tags as reportFinished; the timeout shows only through the end state the
        // caller passes.
        setEndState(endState);
        tagEvent();
    }

    public final void reportRegistrationFailed(String endState,String registrationFailed){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        tags.put(DiyFlowKey.REGISTRATIONFAILEDRESPONSE,registrationFailed);
        tagEvent();
    }

    public final void reportScanFailed(String endState,String scanFailed) {
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        // endState is compared with equals, so it must be non-null. The response goes under the
        // scan-failed key or the no-network key by exact label match, and under neither key for
        // any other end state.
        if(endState.equals(DiyFlowValue.SCANFAILED.toString())){
            tags.put(DiyFlowKey.SCANFAILEDRESPONSE, scanFailed);
        }

        if(endState.equals(DiyFlowValue.NONETWORK.toString())){
            tags.put(DiyFlowKey.NONETWORKRESPONSE, scanFailed);
        }
        tagEvent();
    }

    public final void reportNetworkUnavailable(String endState,String networkUnavailableFailed){
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        tags.put(DiyFlowKey.NOINTERNETRESPONSE,networkUnavailableFailed);
        tagEvent();
    }

    /**
     * Clears the tags of the step just reported and starts timing the next one.
     */
    public final void restart() {
        // reset runs first so the next report measures from this restart and carries no response
        // key left from the previous step.
        reset();
        markTimestamp();
    }

    /**
     * Ends the certificate validation step once the QR code is shown.
     */
    public final void reportQrGenerated(String endState, String response) {
        reportStep(endState, DiyFlowKey.CERTIFICATIONVALIDATIONFAILEDRESPONSE, response);
    }

    /**
     * Ends the scan step once the camera has read the QR code.
     */
    public final void reportQrScanned(String endState, String response) {
        reportStep(endState, DiyFlowKey.SCANFAILEDRESPONSE, response);
    }

    /**
     * Ends the registration step once the camera is provisioned.
     */
    public final void reportProvisioned(String endState, String response) {
        reportStep(endState, DiyFlowKey.REGISTRATIONFAILEDRESPONSE, response);
    }

    /**
     * Ends the Wi-Fi connection step with the cloud connection result.
     */
    public final void reportCloudConnectionStatus(String endState, String response) {
        reportStep(endState, DiyFlowKey.NOINTERNETRESPONSE, response);
    }

    /**
     * Same steps as the report methods above: whole seconds since markTimestamp, the camera type,
     * the end state and the step's response, then the event is tagged.
     */
    private void reportStep(String endState, DiyFlowKey responseKey, String response) {
        // responseKey selects the one response tag this step writes. Other response keys keep
        // whatever they held, which is why restart between steps is needed to drop them.
        durationSeconds = (int)(System.currentTimeMillis() - timestamp) / 1000;
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType))
            setDeviceType(DiyFlowValue.DEVICE_TYPE_C2.toString());
        setDuration(durationSeconds);
        setEndState(endState);
        tags.put(responseKey, response);
        tagEvent();
    }
}
