/*
 * Exposes a RevealView's reveal info as an animatable property named "circularReveal": an animator
 * reads it through getRevealInfo and writes each frame's value through setRevealInfo, and INSTANCE
 * is one shared instance.
 */
package circularreveal;

import android.util.Property;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

/**
 * A Property implementation for animating {@link RevealInfo}.
 */
public final class RevealInfoProperty extends Property<RevealView, RevealInfo> {
    public static final RevealInfoProperty INSTANCE = new RevealInfoProperty();

    public RevealInfoProperty() {
        super(RevealInfo.class, "circularReveal");
    }

    @Override
    public RevealInfo get(RevealView object) {
        return object.getRevealInfo();
    }

    @Override
    public void set(RevealView object, RevealInfo value) {
        object.setRevealInfo(value);
    }
}
