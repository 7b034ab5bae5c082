// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementer
// app.editor.ActionDispatcher: only the members that it overrides.
package app.bridge.plugin;

import app.geo.ComponentHost;

/**
 * A plugin that the engine hands its binding to when it is attached.
 */
public interface BridgePlugin {
    /** Called once the engine is attached; the host carries the application context and the messenger. */
    void onAttached(ComponentHost componentHost);
}
