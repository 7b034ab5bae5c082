package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

public class GetDashboardSnapshotResponse {

    /**
     * totalClips is read on its own, not derived from the array length.
     */
    @c_2("totalClips")
    public Integer totalClips;

    @c_2("cameraClips")
    public CameraClipsResponse[] cameraClipsResponse;


}
