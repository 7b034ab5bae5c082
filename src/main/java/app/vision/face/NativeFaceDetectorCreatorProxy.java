/*
 * Wraps an IBinder as a client of the native face detector creator interface, also typed as
 * FaceDetectorInterface.
 */
package app.vision.face;

import android.os.IBinder;

import common.BinderProxy;

public final class NativeFaceDetectorCreatorProxy extends BinderProxy implements FaceDetectorInterface {
    public NativeFaceDetectorCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator", 5);
    }
}
