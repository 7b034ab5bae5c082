// Stand-in for the Flutter method channel's call handler (io.flutter, not served), written from
// ble/transaction/BleMessageHandler, which implements it: a named call with its arguments comes in from
// the Dart side of the channel and is answered through the result. No Flutter engine is behind it.
package calls;

import app.geo.ErrorListenerImpl;
import app.rx.blocking.ConnectAction;

/**
 * Handles one method call that arrives on a channel; it answers through result exactly once
 * (success, error or not implemented).
 */
public interface IncomingCallHandler {
    void handleMethodCall(ConnectAction call, ErrorListenerImpl result);
}
