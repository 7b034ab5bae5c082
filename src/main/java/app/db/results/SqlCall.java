/*
 * Turns a plain argument map into a call: the method name and whether a transaction id is present
 * are both read from the map, and every outcome goes to the result field, which is built around
 * this call. Once an outcome is recorded, its stored values can be passed to an ErrorListener or
 * added to a batch list as a single-entry map under "error" or "result". Transactional calls add
 * nothing to that list.
 */
package app.db.results;

import androidx.biometric.u_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import channel.ErrorListener;

public final class SqlCall extends ResultHandlerBase {

    /**
     * Built around this call and returned by getSink, so the final error and success methods of
     * the base class both write into it.
     */
    public final u_2 result = new u_2(this);

    public final Map arguments;

    public final boolean transactional;

    public SqlCall(Map args, boolean transactional) {
        this.arguments = args;
        this.transactional = transactional;
    }

    @Override
    public final Object getArgument(String key) {
        return this.arguments.get(key);
    }

    @Override
    public final String getMethod() {
        // Gives null when the map has no "method" entry, and throws ClassCastException if the
        // entry is not a String.
        return (String)this.arguments.get("method");
    }

    @Override
    public final boolean isTransactional() {
        return this.transactional;
    }

    @Override
    public final boolean hasTransactionId() {
        // Only the key's presence counts, so a "transactionId" mapped to null still gives true.
        return this.arguments.containsKey("transactionId");
    }

    @Override
    public final ResultSink getSink() {
        return this.result;
    }

    public final void sendResult(ErrorListener receiver) {
        // Passes the stored values in code, message, details order, using the same fields that
        // addErrorResponse reads.
        receiver.error((String)this.result.e, (String)this.result.f, this.result.o);
    }

    public final void addErrorResponse(final ArrayList receiver) {
        Map response;
        // Transactional calls leave the list unchanged, so a batch list only gets entries from
        // non-transactional calls.
        if (this.transactional) {
            return;
        }
        // The shape is {"error": {"code", "message", "data"}}; success uses {"result": value}
        // instead.
        response = new HashMap();
        final HashMap errorDetails = new HashMap();
        errorDetails.put("code", (String)this.result.e);
        errorDetails.put("message", (String)this.result.f);
        errorDetails.put("data", this.result.o);
        response.put("error", errorDetails);
        receiver.add(response);
    }

    public final void addSuccessResponse(final ArrayList receiver) {
        if (this.transactional) {
            return;
        }

        final HashMap responses = new HashMap();
        responses.put("result", this.result.d);
        receiver.add(responses);
    }
}
