/*
 * Runnable that applies a given Matrix to LiveManager's mTextureView and invalidates it, holding
 * the view's monitor while doing so; any exception is swallowed.
 */
package com.garmetra.honlivesdk;

import android.graphics.Matrix;

public final class TransformUpdater implements Runnable {

    final LiveManager liveManager;

    final Matrix matrix;

    public TransformUpdater(LiveManager liveManager, Matrix matrix) {
        this.liveManager = liveManager;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        try {
            synchronized (this.liveManager.mTextureView) {
                this.liveManager.mTextureView.setTransform(this.matrix);
                this.liveManager.mTextureView.invalidate();
            }
        } catch (Exception unused) {
        }
    }
}
