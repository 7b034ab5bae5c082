/*
 * Relays display start and stop events to one of two targets, chosen by kind. Kind 0 treats target
 * as a FlutterSurfaceHolder and mirrors the events into its isDisplaying flag.
 * FlutterSurfaceHolder builds its own instance this way and registers it with FlutterJNI. Any
 * other kind treats target as an s_2 and acts only on start.
 */
package app.flutter.surface;

import io.flutter.view.FlutterView;
import io.flutter.view.s_2;

import app.diy3.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class DisplayingTask implements SurfaceListener {
    public final int kind;
    public final Object target;

    public DisplayingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.flutter.surface.SurfaceListener
    public final void onDisplayingStop() {
        // Stop matters only for kind 0; other kinds ignore it.
        switch (this.kind) {
            case 0:
                ((FlutterSurfaceHolder) this.target).isDisplaying = false;
                return;
            default:
                return;
        }
    }

    @Override // app.flutter.surface.SurfaceListener
    public final void onDisplayingStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((FlutterSurfaceHolder) obj).isDisplaying = true;
                return;
            default:
                FlutterView flutterView = ((s_2) obj).f;
                if (flutterView != null) {
                    // Walks a fresh copy of z rather than z itself.
                    Iterator it = new ArrayList(flutterView.z).iterator();
                    if (it.hasNext()) {
                        JsonUtils.check(it.next());
                        throw null;
                    }
                    return;
                }
                return;
        }
    }
}
