/*
 * Builds the tag map for a camera settings analytics event from the ClipCollection held in camera.
 * Each put method reads one setting, mostly from camera.eventHandler, matches it against enum
 * constants and writes the matching CameraSettingValue label under a key. A value that matches no
 * branch leaves that key unset or holding its previous value. The event label given to TaggedEvent
 * is whatever state holds, and camera must be assigned before any put method runs, since every one
 * of them dereferences it.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraStatus;
import app.model.DeviceType2;
import app.video.quality.VideoQuality;
import alerts.AlertsDataSource;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;
import logging.Logger2;

public final class CameraSettingsTracker extends TaggedEvent {

    /**
     * Public volatile slot for a shared tracker; this class has no getter that creates it.
     */
    public static volatile CameraSettingsTracker instance = null;
    /**
     * Returned by getEvent as the event label; null until assigned.
     */
    public DiyCameraEvent state;
    /**
     * Source of every setting the put methods read.
     */
    public ClipCollection camera;

    @Override
    public final EventLabel getEvent() {
        return state;
    }

    @Override
    public final void initTags() {

    }

    public final void putCameraMode (){
        // Only GEOFENCE and MANUAL produce a tag; any other mode leaves CAMERA_MODE_KEY as it was.
        if(camera.eventHandler.mode.equals(CameraMode.GEOFENCE))
            tags.put(CameraSettingKey.CAMERA_MODE_KEY, CameraSettingValue.CAMERA_PREF_MODE_GEOFENCE.toString());
        else if (camera.eventHandler.mode.equals(CameraMode.MANUAL))
            tags.put(CameraSettingKey.CAMERA_MODE_KEY, CameraSettingValue.CAMERA_PREF_MODE_MANUAL.toString());

    }

    public final void putDeviceTypeSetting(){
        // Device type values are compared case-insensitively against DeviceType2.Camera and
        // CameraC2, and any other type adds no tag. The key comes from DeviceGeofenceKey, whose
        // label matches the "camera type" text used elsewhere.
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue()))
            tags.put(DeviceGeofenceKey.DEVICE_TYPE, CameraSettingValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue()))
            tags.put(DeviceGeofenceKey.DEVICE_TYPE, CameraSettingValue.DEVICE_TYPE_C2.toString());
    }

    // PUT FIRMWAREDATA
    public final void putFirmwareData() {
        // An IndexOutOfBoundsException from either substring call is caught and logged; a tag
        // already written before it stays in the map.
        try {
            // The firmware version is the text before the first underscore, so "v5_x" gives "v5".
            // With no underscore, indexOf is -1, substring throws, and neither firmware tag is
            // set.
            String firmwareVersion = camera.mClipDirectory.substring(0, camera.mClipDirectory.indexOf("_"));
            tags.put(CameraSettingKey.FIRMWARE_VERSION_KEY, firmwareVersion);
            String dateString;
            CalendarDate date;
            // A non-null mClipPath takes precedence and is parsed as a full date-time. Otherwise
            // the date comes from the part of mClipDirectory after the first underscore, read as
            // yyyyMMdd.
            if (camera.mClipPath != null) {
                dateString = camera.mClipPath;
                String dateFormat = "yyyy-MM-dd HH:mm:ss";
                date = AlertsDataSource.parseDate(dateString, dateFormat);
            }  else {
                dateString = camera.mClipDirectory.substring(camera.mClipDirectory.indexOf("_") + 1, camera.mClipDirectory.length());
                String dateFormat = "yyyyMMdd";
                date = AlertsDataSource.parseDate(dateString, dateFormat);
            }
            // A null from parseDate leaves FIRMWARE_LAST_UPDATED_KEY unset; a parsed date is
            // always written as MM-dd-yyyy, whichever input format was used.
            if (date != null) {
                String formatDate = date.format("MM-dd-yyyy");
                tags.put(CameraSettingKey.FIRMWARE_LAST_UPDATED_KEY, formatDate);
            }
        }  catch(IndexOutOfBoundsException test)   { Logger2.error("setFirmwareData(): " + test.getMessage(), test);
        }
    }

    public final void putLedStatus() {
        // ON and OFF map to On and Off; any other ledStatus adds no tag.
        if (camera.eventHandler.ledStatus.equals(CameraStatus.ON)) tags.put(CameraSettingKey.LED_LIGHT_STATUS_KEY, CameraSettingValue.CAMERA_PREF_ON.toString());
        else if (camera.eventHandler.ledStatus.equals(CameraStatus.OFF)) tags.put(CameraSettingKey.LED_LIGHT_STATUS_KEY, CameraSettingValue.CAMERA_PREF_OFF.toString());
    }

    public final void putMicrophoneStatus () {
        // Sound detection and sensitivity are tagged only while soundStatus is ON. When it is OFF,
        // the microphone key gets the "NA - Mic Off" label and the other two keys are left
        // untouched.
        if (camera.eventHandler.soundStatus.equals(CameraStatus.ON)) {
            tags.put(CameraSettingKey.MICROPHONE_STATUS_KEY, CameraSettingValue.CAMERA_PREF_ON.toString());
            // mainStatus ON also tags sensitivity from a LOW, HIGH or NORMAL match. OFF tags Off,
            // and writes the "NA - Sound Detection Off" label in place of a sensitivity level.
            if (camera.eventHandler.mainStatus.equals(CameraStatus.ON)) {
                tags.put(CameraSettingKey.SOUND_DETECTION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_ON.toString());
                if (camera.eventHandler.sensitivity.equals(SensitivityType.LOW))
                    tags.put(CameraSettingKey.SOUND_SENSITIVITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_LOW.toString());
                else if (camera.eventHandler.sensitivity.equals(SensitivityType.HIGH))
                    tags.put(CameraSettingKey.SOUND_SENSITIVITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_HIGH.toString());
                else if (camera.eventHandler.sensitivity.equals(SensitivityType.NORMAL))
                    tags.put(CameraSettingKey.SOUND_SENSITIVITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_NORMAL.toString());
            } else if (camera.eventHandler.mainStatus.equals(CameraStatus.OFF)) {
                tags.put(CameraSettingKey.SOUND_DETECTION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_OFF.toString());
                tags.put(CameraSettingKey.SOUND_SENSITIVITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_NA_SOUND_DETECTION_OFF.toString());
            }
        } else if (camera.eventHandler.soundStatus.equals(CameraStatus.OFF)) tags.put(CameraSettingKey.MICROPHONE_STATUS_KEY, CameraSettingValue.CAMERA_PREF_NA_MIC_OFF.toString());
    }

    public final void putMotionStatus()  {
        // The motion detection tag is derived from eventHandler.nightVisionStatus; only ON and OFF
        // produce a value.
        if (camera.eventHandler.nightVisionStatus.equals(CameraStatus.ON)) tags.put(CameraSettingKey.MOTION_DETECTION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_ON.toString());
        else if (camera.eventHandler.nightVisionStatus.equals(CameraStatus.OFF)) tags.put(CameraSettingKey.MOTION_DETECTION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_OFF.toString());
    }

    public final void putNightVisionStatus() {
        // The night vision tag is derived from eventHandler.autoStatus, which may match ON, OFF or
        // AUTO.
        if (camera.eventHandler.autoStatus.equals(CameraStatus.ON)) tags.put(CameraSettingKey.NIGHT_VISION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_ON.toString());
        else if (camera.eventHandler.autoStatus.equals(CameraStatus.OFF)) tags.put(CameraSettingKey.NIGHT_VISION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_OFF.toString());
        else if (camera.eventHandler.autoStatus.equals(CameraStatus.AUTO)) tags.put(CameraSettingKey.NIGHT_VISION_STATUS_KEY, CameraSettingValue.CAMERA_PREF_AUTO.toString());
    }

    public final void putVideoQuality(){
        // getVideoQuality is called again in each branch. Low, Auto and High map to the matching
        // labels, and any other quality adds no tag.
        if (camera.getVideoQuality().equals(VideoQuality.Low)) tags.put(CameraSettingKey.VIDEO_QUALITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_LOW.toString());
        else if (camera.getVideoQuality().equals(VideoQuality.Auto)) tags.put(CameraSettingKey.VIDEO_QUALITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_AUTO.toString());
        else if (camera.getVideoQuality().equals(VideoQuality.High)) tags.put(CameraSettingKey.VIDEO_QUALITY_STATUS_KEY, CameraSettingValue.CAMERA_PREF_HIGH.toString());
    }

}
