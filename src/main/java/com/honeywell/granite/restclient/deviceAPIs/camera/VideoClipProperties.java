package com.honeywell.granite.restclient.deviceAPIs.camera;

import x8.c_2;

/**
 * Carries only a clip id; mClipId stays null until set.
 */
public class VideoClipProperties  {
    @c_2("clipId")
    public String mClipId;
}
