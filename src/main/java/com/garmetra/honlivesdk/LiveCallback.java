/*
 * Interface with a view-click hook and a per-uid job callback.
 */
package com.garmetra.honlivesdk;

public interface LiveCallback {
    void onLiveViewClick();

    void onLiveJobCallback(String uid, int type, int status, byte[] data, int i, int j);
}
