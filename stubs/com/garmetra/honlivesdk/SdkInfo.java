package com.garmetra.honlivesdk;

/**
 * Stand-in for the camera live SDK's build information (the SDK is not served by any registry):
 * LiveManager.getVersion reports SDK_VERSION, here the version of this stand-in.
 */
public final class SdkInfo {
    public static final String SDK_VERSION = "stand-in-1";

    private SdkInfo() {
    }
}
