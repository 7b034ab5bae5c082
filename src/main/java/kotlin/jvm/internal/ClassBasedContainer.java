package kotlin.jvm.internal;

import app.reflect2.Marker;

/**
 * Implemented by PlainClassReference, whose getJClass() returns the wrapped Class.
 */
public interface ClassBasedContainer extends Marker {
    Class getJClass();
}
