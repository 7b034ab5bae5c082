/*
 * Holds the surface Flutter draws into and tracks whether Flutter UI is on screen, through a
 * kind-0 DisplayingTask registered with FlutterJNI. destroy() tells the engine the surface is gone
 * and resets that state.
 */
package app.flutter.surface;

import android.os.Handler;
import android.view.Surface;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.v_2;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

public final class FlutterSurfaceHolder implements v_2 {
    public final DisplayingTask displayingTask;
    public final FlutterJNI flutterJni;
    public Surface surface;

    public boolean isDisplaying;

    public FlutterSurfaceHolder(FlutterJNI flutterJni) {
        new AtomicLong(0L);
        this.isDisplaying = false;
        new Handler();
        new HashSet<>();
        this.displayingTask = new DisplayingTask(0, this);
        this.flutterJni = flutterJni;
        flutterJni.addIsDisplayingFlutterUiListener(this.displayingTask);
    }

    public final void destroy() {
        this.flutterJni.onSurfaceDestroyed();
        this.surface = null;
        // A stop is reported only after a start, so the listener never sees an unmatched stop.
        if (this.isDisplaying) {
            this.displayingTask.onDisplayingStop();
        }
        this.isDisplaying = false;
    }
}
