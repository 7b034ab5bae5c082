/*
 * One camera clip entry as parsed by Gson. It links the clip to its event, device ids, channel and
 * resolution, and holds URLs for the clip and its thumbnail.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class CameraClipsResponse
{
    @SerializedName("clipId")
    public String mClipId;

    @SerializedName("status")
    public String mStatus;

    @SerializedName("eventId")
    public String mEventId;

    @SerializedName("eventType")
    public String mEventType;

    @SerializedName("time")
    public String mTime;

    /**
     * time and duration, like every field here, stay raw strings that callers must convert.
     */
    @SerializedName("duration")
    public String mDuration;

    /**
     * The key is spelled "chilDeviceId", and the annotation must match it exactly for this field
     * to be filled.
     */
    @SerializedName("chilDeviceId")
    public String mChilDeviceId;

    @SerializedName("backendDeviceId")
    public String mBackendDeviceId;

    @SerializedName("resolution")
    public String mResolution;

    @SerializedName("channel")
    public String mChannel;

    @SerializedName("clipUrl")
    public String mClipUrl;

    @SerializedName("clipKey")
    public String mClipKey;

    @SerializedName("thumbnailUrl")
    public String mThumbnailUrl;
}
