package requests;

import app.model3.HoldSetting;
import app.thermostat.model.VolumeMode;

import java.util.List;

/**
 * A thermostat hold to send: the device and its location, the hold status and the time the hold
 * ends (empty for a permanent hold).
 */
public final class HoldRequest {
    public String locationId;
    public String deviceId;
    public HoldSetting status;
    public String holdUntil;
    /** The display brightness the thermostat reports, and the levels it offers; null until reported. */
    public Integer brightnessValue;
    public List<Integer> brightnessLevels;
    /** The sound volume the thermostat reports (0 off, 5 low, 10 normal), and the levels it offers. */
    public Integer soundValue;
    public List<Integer> soundLevels;
    /** The highest brightness and volume the thermostat's hardware settings allow; null until reported. */
    public Integer maxBrightness;
    public Integer maxVolume;

    public HoldRequest() {
    }

    public HoldRequest(String locationId, String deviceId, HoldSetting status, String holdUntil) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.status = status;
        this.holdUntil = holdUntil;
    }

    /**
     * The volume as the settings screen names it: 0 or less is Off, up to 5 Low, above that
     * Normal. Null while no volume is reported.
     */
    public VolumeMode getSoundLevel() {
        if (soundValue == null) {
            return null;
        }
        if (soundValue <= 0) {
            return VolumeMode.Off;
        }
        return soundValue <= 5 ? VolumeMode.Low : VolumeMode.Normal;
    }
}
