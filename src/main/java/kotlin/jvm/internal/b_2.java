package kotlin.jvm.internal;

import app.reflect2.Marker;

/**
 * Implemented by j_2, whose a() returns the wrapped Class.
 */
public interface b_2 extends Marker {
    Class a();
}
