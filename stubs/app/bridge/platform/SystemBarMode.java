// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher: the system bar modes the platform channel asks for.
package app.bridge.platform;

public enum SystemBarMode {
    LEAN_BACK,
    IMMERSIVE,
    IMMERSIVE_STICKY,
    EDGE_TO_EDGE
}
