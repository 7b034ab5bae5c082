/*
 * Dashboard snapshot holding a clip count and an array of clip entries read from the "cameraClips"
 * key.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class GetDashboardSnapshotResponse {

    @SerializedName("totalClips")
    public Integer totalClips;

    @SerializedName("cameraClips")
    public CameraClipsResponse[] cameraClipsResponse;


}
