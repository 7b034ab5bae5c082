// Stand-in for the Flutter v1 embedding's view (io.flutter.view.FlutterView; not served by any registry),
// written from its users app.veltania.SurfaceCallback (surface events) and app.flutter.surface.DisplayingTask
// (first-frame listeners): a SurfaceView that hands its surface to the engine bridge of its native view.
package io.flutter.view;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class FlutterView extends SurfaceView {
    /** The native view this view renders through; null once detached. */
    public FlutterNativeView A;
    /** Listeners told when the first Flutter frame is shown. */
    public final List z = new ArrayList();

    public FlutterView(Context context, FlutterNativeView nativeView) {
        super(context);
        this.A = nativeView;
    }

    /** Asserts that the view is still attached to its native view, which the engine calls need. */
    public void i() {
        if (A == null || !A.isAttached()) {
            throw new AssertionError("Platform view is not attached");
        }
    }
}
