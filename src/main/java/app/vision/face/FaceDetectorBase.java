/*
 * Abstract base combining a_2 with FaceDetectorInterface; it adds only the constant INITIAL_VALUE,
 * which is 0.
 */
package app.vision.face;

import com.google.android.gms.internal.vision.a_2;

public abstract class FaceDetectorBase extends a_2 implements FaceDetectorInterface {

    public static final int INITIAL_VALUE = 0;
}
