/*
 * A two-valued state with Disabled first, at ordinal 0.
 */
package app.model3;

public enum EnabledState {
    Disabled,
    Enabled
}
