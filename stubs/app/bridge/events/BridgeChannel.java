// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher, which keeps one as the target of its message handler.
package app.bridge.events;

/**
 * A named channel of text events between the app and the engine.
 */
public class BridgeChannel {
    public final String name;

    public BridgeChannel(String name) {
        this.name = name;
    }
}
