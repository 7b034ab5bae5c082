// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher: the clipboard content formats the platform channel asks for.
package app.bridge.platform;

public enum ClipboardFormat {
    PLAIN_TEXT
}
