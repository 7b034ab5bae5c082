/*
 * Names the six JSON property keys of the ventilation change event, from the current and previous
 * mode to the boost flag and timer states; toString returns each key.
 */
package app.analytics5;

import app.analytics6.TagKey;

/** Keys for ventilation events. */
public enum VentilationAttributeKey implements TagKey {
    VENTILATION_MODE("ventilationMode"),
    OLD_VENTILATION_MODE("oldVentilationMode"),
    BOOST_ENABLED("boostEnabled"),
    BOOST_TIMER("boostTimer"),
    BOOST_TIMER_EDITED("boostTimerEdited"),
    BOOST_TIMER_CANCELLED("boostTimerCancelled");

    private final String attrKey;

    VentilationAttributeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
