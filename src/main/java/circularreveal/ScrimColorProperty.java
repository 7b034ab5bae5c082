/*
 * Exposes a RevealView's scrim color as an animatable Integer property named
 * "circularRevealScrimColor". The setter unboxes the value, so setting a null Integer throws
 * NullPointerException.
 */
package circularreveal;

import android.util.Property;

/**
 * {@link Property} implementation for the "circularRevealScrimColor" property.
 */
public final class ScrimColorProperty extends Property<RevealView, Integer> {
    public static final ScrimColorProperty INSTANCE = new ScrimColorProperty();

    public ScrimColorProperty() {
        super(Integer.class, "circularRevealScrimColor");
    }

    @Override
    public Integer get(RevealView object) {
        return object.getCircularRevealScrimColor();
    }

    @Override
    public void set(RevealView object, Integer value) {
        object.setCircularRevealScrimColor(value.intValue());
    }
}
