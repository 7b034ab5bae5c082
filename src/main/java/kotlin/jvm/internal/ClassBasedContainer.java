package kotlin.jvm.internal;

import app.reflect2.Marker;

/**
 * Implemented by PlainClassReference, whose a() returns the wrapped Class.
 */
public interface ClassBasedContainer extends Marker {
    Class a();
}
