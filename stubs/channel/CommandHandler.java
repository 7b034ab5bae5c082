// Stand-in for the Flutter method channel's call handler (Flutter embedding, not served by any registry), written
// from network/CheckCommandHandler, which implements it.
package channel;

import app.geo.ErrorListenerImpl;
import app.rx.blocking.ConnectAction;

/**
 * Answers one method call (its name in holder, its arguments in source) through the reply callback.
 */
public interface CommandHandler {
    void handle(ConnectAction action, ErrorListenerImpl callback);
}
