// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher: the sounds the platform channel asks the host to play.
package app.bridge.platform;

public enum SoundEffect {
    CLICK,
    ALERT
}
