/*
 * Gson-mapped camera settings, read from one JSON object whose keys are given by the
 * @SerializedName annotations. Most settings arrive as plain strings, so callers compare or parse
 * the values themselves. Face recognition data nests three levels deep: settings, then schedules,
 * then time ranges. Motion areas arrive as a list of rectangles with their own sensitivity.
 */
package com.honeywell.granite.restclient.settings.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class CameraSettingsModel {

    public static class FaceRecognitionSettings{
        @SerializedName(value ="enabled")
        public boolean enabled;
        @SerializedName(value ="persons")
        public String[] persons;
        @SerializedName(value = "schedules")
        public Schedule[] schedules;
        /**
         * Schedule and Time are inner (non-static) classes, so code that builds them by hand needs
         * an enclosing instance, for example settings.new Schedule().
         */
        public class Schedule{
            @SerializedName(value = "time")
            public Time[] time;
            @SerializedName(value = "days")
            public String[] days;
            /**
             * The start and end of a range are kept as raw strings; nothing here checks their
             * format or that start comes before end.
             */
            public class Time{
                @SerializedName(value = "start")
                public String start;
                @SerializedName(value = "end")
                public String end;
            }
        }
    }

    @SerializedName(value ="faceRecognization")
    public FaceRecognitionSettings mFaceRecognitionSettings;

    @SerializedName(value = "audioDetection")
    public String mAudioDetectionStatus;

    @SerializedName(value = "motionDetection")
    public String mMotionDetectionStatus;

    /**
     * The Java name differs from the JSON key; only the annotation decides which key fills this
     * field.
     */
    @SerializedName(value = "lanteViaState")
    public String mPeopleDetectionSate;

    @SerializedName(value = "version")
    public String mVersion;

    @SerializedName(value = "deviceId")
    public String mCameraDeviceId;

    @SerializedName(value = "geoFence")
    public String mGeoFence;

    /**
     * Gson runs this initializer through the default constructor, so "on" stays when the JSON has
     * no speakerStatus key.
     */
    @SerializedName(value = "speakerStatus")
    public String mSpeakerStatus = "on";

    @SerializedName(value = "storagePlan")
    public String mStoragePlan;

    @SerializedName(value = "hwPrivacyMode")
    public String mHwPrivacyMode;

    @SerializedName(value = "micStatus")
    public String mMicStatus;

    @SerializedName(value = "privacyMode")
    public String mPrivacyMode;

    @SerializedName(value = "aheadRecording")
    public String mRecordingAhead;

    @SerializedName(value = "motionZone")
    public String mMotionZone;

    @SerializedName(value = "audioSensitivity")
    public String mAudioSensitivity;

    @SerializedName(value = "nightMode")
    public String mNightMode;

    @SerializedName(value = "ledStatus")
    public String mLedStatus;

    /**
     * The list starts empty, so callers can iterate it when the key is absent, though a JSON null
     * would still replace it with null.
     */
    @SerializedName(value = "motionArea")
    public ArrayList<MotionDetectionData> mMotionDetectionData = new ArrayList<>();

    /**
     * Each motion area is a rectangle given by start X/Y, width and height. All values are strings
     * that callers must parse. Serializable lets instances travel through Java serialization,
     * since every field is a String.
     */
    public static class MotionDetectionData implements Serializable {
        @SerializedName(value = "height")
        public String mHeight;

        @SerializedName(value = "sensitivity")
        public String mSensitivity;

        @SerializedName(value = "startY")
        public String mStartY;

        @SerializedName(value = "shape")
        public String mShape;

        @SerializedName(value = "startX")
        public String mStartX;

        @SerializedName(value = "width")
        public String mWidth;
    }

}
