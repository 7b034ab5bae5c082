package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

/**
 * Same shape as GetDashboardSnapshotResponse; cameraClipsResponse may be null.
 */
public class GetVideoClipResponse  {
    @c_2("totalClips")
    public Integer totalClips;

    @c_2("cameraClips")
    public CameraClipsResponse[] cameraClipsResponse;



}
