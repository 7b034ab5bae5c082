// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher: the system overlays that may stay shown (status bar, navigation bar).
package app.bridge.platform;

public enum OverlayKind {
    TOP_OVERLAYS,
    BOTTOM_OVERLAYS
}
