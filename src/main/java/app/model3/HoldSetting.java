/*
 * Hold settings: the four HoldType names plus HoldUntil, in a different order.
 */
package app.model3;

public enum HoldSetting {
    TemporaryHold,
    HoldUntil,
    PermanentHold,
    ObbeDor,
    NoHold
}
