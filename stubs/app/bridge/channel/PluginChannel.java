// Stand-in for the Flutter embedding (io.flutter, not served), written from its user
// app.editor.ActionDispatcher (onAttached): a named method channel on a messenger.
package app.bridge.channel;

import org.json.JSONObject;

import java.util.Map;

import app.bridge.messaging.Messenger;
import app.bridge.messaging.TextCodec;

/**
 * A method call arrives as its name in UTF-8; the answer goes back as JSON text
 * ({"result": ...} or {"error": ...}).
 */
public class PluginChannel {
    public final Messenger messenger;
    public final String name;

    public PluginChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Routes the channel's calls to the handler; null stops answering them. */
    public void setHandler(final CallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            JSONObject answer = new JSONObject();
            try {
                try {
                    Object result = handler.onCall(TextCodec.decode(message));
                    answer.put("result", result instanceof Map ? new JSONObject((Map<?, ?>) result) : result);
                } catch (RuntimeException e) {
                    answer.put("error", String.valueOf(e.getMessage()));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            if (reply != null) {
                reply.reply(TextCodec.encode(answer.toString()));
            }
        });
    }
}
