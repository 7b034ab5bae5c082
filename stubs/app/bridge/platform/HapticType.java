// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher: the haptic feedback kinds the platform channel asks for.
package app.bridge.platform;

public enum HapticType {
    STANDARD,
    LIGHT_IMPACT,
    MEDIUM_IMPACT,
    HEAVY_IMPACT,
    SELECTION_CLICK
}
