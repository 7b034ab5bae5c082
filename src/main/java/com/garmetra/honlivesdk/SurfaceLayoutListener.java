/*
 * On each layout change of a view with nonzero size, stores its width and height in LiveManager's
 * surface fields. It then calls initTransValue and updateMatrix with scale 1 and zero offsets.
 */
package com.garmetra.honlivesdk;

import android.util.Log;
import android.view.View;

public final class SurfaceLayoutListener implements View.OnLayoutChangeListener {

    final LiveManager liveManager;

    public SurfaceLayoutListener(LiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // A zero-size layout pass is skipped, so the stored surface size never becomes zero.
        if (v.getHeight() == 0 || v.getWidth() == 0) {
            return;
        }

        this.liveManager.surfaceWIDTH = v.getWidth();
        this.liveManager.surfaceHEIGHT = v.getHeight();

        if (LiveManager.isLog) {
            Log.e(this.liveManager.LogTab, "onLayoutChange surfaceWIDTH=" + this.liveManager.surfaceWIDTH + ",surfaceHEIGHT=" + this.liveManager.surfaceHEIGHT);
        }

        this.liveManager.initTransValue();
        this.liveManager.updateMatrix(1.0f, 0, 0);
    }
}
