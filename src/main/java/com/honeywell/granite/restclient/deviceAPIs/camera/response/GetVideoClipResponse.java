/*
 * Video clip listing in the same shape as the dashboard snapshot: a count plus clip entries.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class GetVideoClipResponse  {
    @SerializedName("totalClips")
    public Integer totalClips;

    @SerializedName("cameraClips")
    public CameraClipsResponse[] cameraClipsResponse;



}
