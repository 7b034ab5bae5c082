/*
 * Adapts a ConnectAction into a call. Arguments come from its getField, the method name from its
 * payload, and the presence of a transaction id from its context. Every outcome goes to a
 * DiscoveredDeviceDetails, which is built from this object, the given listener and the number 24.
 */
package app.db.results;

import java.util.Map;

import app.rx.blocking.ConnectAction;
import channel.ErrorListener;

import org.json.JSONObject;

import handlers.DiscoveredDeviceDetails;

public final class WrappedSqlCall extends ResultHandlerBase {

    public final ConnectAction call;

    public final DiscoveredDeviceDetails handler;

    public WrappedSqlCall(ConnectAction call, ErrorListener listener) {
        super();
        this.call = call;
        this.handler = new DiscoveredDeviceDetails(this, listener, 24);
    }

    @Override
    public final Object getArgument(String key) {
        return this.call.getField(key);
    }

    @Override
    public final String getMethod() {
        // Throws ClassCastException if the payload is not a String.
        return (String)this.call.payload;
    }

    @Override
    public final boolean hasTransactionId() {
        Object args = this.call.context;
        boolean hasId;
        // A missing context counts as having no transaction id and does not raise an error.
        if (args == null) {
            hasId = false;
        } else if (args instanceof Map) {
            hasId = ((Map)args).containsKey("transactionId");
        } else {
            // A context of any other type throws ClassCastException instead of being treated as
            // having no id.
            if (!(args instanceof JSONObject)) {
                throw new ClassCastException();
            }
            hasId = ((JSONObject)args).has("transactionId");
        }

        return hasId;
    }

    @Override
    public final ResultSink getSink() {
        return this.handler;
    }
}
