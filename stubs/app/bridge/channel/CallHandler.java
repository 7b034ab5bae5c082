// Stand-in for the Flutter embedding (io.flutter, not served), written from its users
// app.bridge.channel.PluginChannel and app.bridge.deviceinfo.DeviceInfoHandler.
package app.bridge.channel;

/**
 * Answers the method calls that arrive on a plugin channel.
 */
public interface CallHandler {
    /** The result of the named method; throws UnsupportedOperationException for a method it does not know. */
    Object onCall(String method);
}
