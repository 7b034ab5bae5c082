package diycallbacks;

/**
 * A DIY step screen that waits for an answer its step logic fetches: the logic holds it as its
 * callback and hands the answer to the screen (DiyDeviceSetupController and WhatToExpectProFragment).
 */
public interface DiyCallback {
}
