/*
 * Two states, with On at ordinal 0 and Off at ordinal 1.
 */
package app.model3;

public enum OnOffState {
    On,
    Off
}
