/*
 * When run, clears ZoomTouchListener's hasOneClick, which expires a single tap 500ms after it was
 * posted.
 */
package com.garmetra.honlivesdk;

public final class ResetClickRunnable implements Runnable {

    final ZoomTouchListener zoomTouchListener;

    public ResetClickRunnable(ZoomTouchListener zoomTouchListener) {
        this.zoomTouchListener = zoomTouchListener;
    }

    @Override
    public void run() {
        this.zoomTouchListener.hasOneClick = false;
    }
}
