package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

public class CameraClipsResponse
{
    @c_2("clipId")
    public String mClipId;

    @c_2("status")
    public String mStatus;

    @c_2("eventId")
    public String mEventId;

    @c_2("eventType")
    public String mEventType;

    @c_2("time")
    public String mTime;

    /**
     * duration and time are Strings; convert them before doing arithmetic.
     */
    @c_2("duration")
    public String mDuration;

    /**
     * The key "chilDeviceId" is spelled as shown; keep it exact.
     */
    @c_2("chilDeviceId")
    public String mChilDeviceId;

    @c_2("backendDeviceId")
    public String mBackendDeviceId;

    @c_2("resolution")
    public String mResolution;

    @c_2("channel")
    public String mChannel;

    @c_2("clipUrl")
    public String mClipUrl;

    @c_2("clipKey")
    public String mClipKey;

    @c_2("thumbnailUrl")
    public String mThumbnailUrl;
}
