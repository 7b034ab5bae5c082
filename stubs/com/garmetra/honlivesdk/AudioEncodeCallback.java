package com.garmetra.honlivesdk;

/**
 * Stand-in for the camera live SDK's talk-audio callback (the SDK is not served by any registry):
 * what CharacteristicChangeHandler hands each recorded buffer to, and tells when recording ends.
 */
public interface AudioEncodeCallback {
    /** True until the first buffer has been handed on. */
    boolean isStartFirst();

    void onAudioEncode(byte[] data);

    void onAudioStop();
}
