/*
 * Wraps an IBinder as a client of the native face detector interface, passing its descriptor to
 * BinderProxy.
 */
package app.vision.face;

import android.os.IBinder;

import common.BinderProxy;

public final class NativeFaceDetectorProxy extends BinderProxy {
    public NativeFaceDetectorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.face.internal.client.INativeFaceDetector", 5);
    }
}
