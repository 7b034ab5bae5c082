// Stand-in for the Flutter embedding's system channels (io.flutter, not served by any registry), written
// from app/zwave/locale/LocaleUpdater and app/util/CallbackTask: one channel to the Dart side and the
// handler that the app installs for calls coming back on it.
package app.engine;

import app.channel.DeepLinkTask;
import messenger.BinaryMessenger;

/**
 * Binds one named channel of the engine: channel sends to the Dart side; actionDispatcher is the
 * handler the app installs for it (LocaleUpdater installs an ActionDispatcher).
 */
public final class EngineBinding {
    public final DeepLinkTask channel;
    public Object actionDispatcher;

    public EngineBinding(BinaryMessenger messenger, String channelName) {
        this.channel = new DeepLinkTask(messenger, channelName);
    }
}
