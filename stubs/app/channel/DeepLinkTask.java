// Stand-in for the Flutter method channel (io.flutter, not served by any registry), written from
// app/zwave/locale/LocaleUpdater and app/util/CallbackTask, which send calls to the Dart side through it.
package app.channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.geo.ErrorListenerImpl;
import app.rx.blocking.ConnectAction;
import calls.IncomingCallHandler;
import messenger.BinaryMessenger;
import messenger.PublishCallback;
import plugin.ErrorListener;

/**
 * A named channel to the Dart side: invoke sends one method call, as JSON {"method", "args"},
 * over the messenger; a given result gets the decoded answer ("result"), or an error.
 */
public final class DeepLinkTask {
    public final BinaryMessenger messenger;
    public final String name;

    public DeepLinkTask(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invoke(String method, Object arguments, ErrorListener result) {
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("args", JSONObject.wrap(arguments));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid arguments for " + method, e);
        }
        ByteBuffer message = ByteBuffer.wrap(call.toString().getBytes(StandardCharsets.UTF_8));
        if (result == null) {
            messenger.publish(name, message);
            return;
        }
        messenger.publishWithCallback(name, message, reply -> {
            if (reply == null) {
                result.error("unavailable", "No handler for " + method + " on " + name, null);
                return;
            }
            byte[] bytes = new byte[reply.remaining()];
            reply.get(bytes);
            try {
                result.success(new JSONObject(new String(bytes, StandardCharsets.UTF_8)).opt("result"));
            } catch (JSONException e) {
                result.error("error", e.getMessage(), null);
            }
        });
    }

    /**
     * Hands each call that arrives on this channel ({"method", "args"} as JSON) to the handler as a ConnectAction
     * (method name, arguments); its answer goes back as {"result"}, or {"error", "message", "details"}, or an empty
     * reply when the method is not implemented. A null handler stops listening.
     */
    public void setMethodCallHandler(IncomingCallHandler handler) {
        if (handler == null) {
            messenger.subscribe(name, null);
            return;
        }
        messenger.subscribe(name, (message, reply) -> {
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            JSONObject call;
            try {
                call = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                reply.reply(null);
                return;
            }
            handler.handleMethodCall(new ConnectAction(call.optString("method"), call.opt("args")), new ErrorListenerImpl() {
                @Override
                public void success(Object result) {
                    send(reply, "result", result, null, null);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    send(reply, "error", errorCode, errorMessage, errorDetails);
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    private static void send(PublishCallback reply, String key, Object value, String message, Object details) {
        JSONObject answer = new JSONObject();
        try {
            answer.put(key, JSONObject.wrap(value));
            if (message != null) {
                answer.put("message", message);
            }
            if (details != null) {
                answer.put("details", JSONObject.wrap(details));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid reply on the channel", e);
        }
        reply.reply(ByteBuffer.wrap(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
