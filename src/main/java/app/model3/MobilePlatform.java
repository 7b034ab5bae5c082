/*
 * Mobile platforms, with Unknown declared first at ordinal zero.
 */
package app.model3;

public enum MobilePlatform {
    Unknown,
    iOS,
    Android,
    WindowsPhone
}
