/*
 * Mutable snapshot of one camera's settings: identity and network details, a CameraStatus per
 * feature toggle, mode, sensitivity, motion zones and a sample buffer. The no-argument constructor
 * gives fields their defaults. The copy constructor builds a second object whose zones list can be
 * changed without touching the source's list.
 */
package app.camera.settings2;

import app.camera.CameraStreamState;
import app.reflect.types.AlertDialogData;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import java.util.ArrayList;

public final class CameraSettings {
    public SensitivityType sensitivity;
    public CameraStatus alarmStatus;
    public CameraStatus autoStatus;
    public CameraStatus ledStatus;
    public String cameraId;
    public String cameraName;
    public String firmwareVersion;
    public String ipAddress;
    public String macAddress;
    public CameraMode mode;
    public AlertDialogData sampleBuffer;
    public CameraStreamState connectionState;
    public ArrayList zones;
    public CameraStatus mainStatus;
    public CameraStatus motionStatus;
    public CameraStatus nightVisionStatus;
    public CameraStatus privacyStatus;
    public CameraStatus soundStatus;
    /**
     * Defaults are every status OFF, sensitivity NORMAL, mode MANUAL, an empty zones list and
     * CameraStreamState.None as the connection state.
     */
    public CameraSettings() {
        sensitivity = SensitivityType.NORMAL;
        mode = CameraMode.MANUAL;
        ledStatus = CameraStatus.OFF;
        mainStatus = motionStatus = soundStatus = nightVisionStatus =
                alarmStatus = privacyStatus = autoStatus = CameraStatus.OFF;
        this.zones = new ArrayList();
        // The buffer's own status is then set to OFF, matching the other statuses.
        this.sampleBuffer = new AlertDialogData(5);
        this.connectionState = CameraStreamState.None;
        this.sampleBuffer.status =  CameraStatus.OFF;
    }

    /**
     * Constructor from given camera settings. This is the copy construct.
     * @param cameraSettings
     *      The source camera setting.
     */
    public CameraSettings(final CameraSettings cameraSettings) {
        mainStatus = cameraSettings.mainStatus;
        sensitivity = cameraSettings.sensitivity;
        cameraId = cameraSettings.cameraId;
        motionStatus = cameraSettings.motionStatus;
        soundStatus = cameraSettings.soundStatus;
        nightVisionStatus = cameraSettings.nightVisionStatus;
        alarmStatus = cameraSettings.alarmStatus;
        privacyStatus = cameraSettings.privacyStatus;
        // This is a new list holding the same zone objects: adding or removing zones in the copy
        // leaves the source's list alone, but editing a shared zone shows in both.
        zones = new ArrayList(cameraSettings.zones);
        cameraName = cameraSettings.cameraName;
        autoStatus = cameraSettings.autoStatus;
        ipAddress = cameraSettings.ipAddress;
        firmwareVersion = cameraSettings.firmwareVersion;
        macAddress = cameraSettings.macAddress;
        mode = cameraSettings.mode;
        ledStatus = cameraSettings.ledStatus;
        sampleBuffer = new AlertDialogData(cameraSettings.sampleBuffer);
    }
}
