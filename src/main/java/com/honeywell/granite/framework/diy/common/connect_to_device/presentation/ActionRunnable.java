/*
 * Carries a fragment and a kind code so that a socket or config callback can be replayed later on
 * the main thread. It calls the matching static bridge on ConnectToDeviceFragment.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ConnectToDeviceFragment fragment;

    public ActionRunnable(ConnectToDeviceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        int kind = this.kind;
        ConnectToDeviceFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                ConnectToDeviceFragment.runConfigInitializationSuccess(fragment);
                return;
            case 1:
                ConnectToDeviceFragment.runSocketError(fragment);
                return;
            // Kind 2, which onSocketConnectionFailed posts, lands here, as does any kind other
            // than 0 or 1.
            default:
                ConnectToDeviceFragment.runSocketConnectionFailed(fragment);
        }
    }
}
