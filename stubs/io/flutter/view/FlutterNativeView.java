// Stand-in for the Flutter v1 embedding's native view (io.flutter.view.FlutterNativeView; not served by any
// registry): holds the engine bridge (o) that FlutterView hands its surface events to.
package io.flutter.view;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterNativeView {
    public final FlutterJNI o;

    public FlutterNativeView(FlutterJNI jni) {
        this.o = jni;
    }

    public boolean isAttached() {
        return o != null;
    }
}
