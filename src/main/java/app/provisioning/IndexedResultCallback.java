/*
 * Adapts a MessageCallback result to a ResultCallback, with the index choosing how the value is
 * passed on. Indexes 5 and 21 pass null whatever the result holds. Every other index, including
 * any outside 0 to 26 through the default case, casts the result to String and forwards it. A
 * non-null value that is not a String throws ClassCastException before the callback runs.
 */
package app.provisioning;

import messaging.MessageCallback;

public final class IndexedResultCallback implements MessageCallback {
    public final int index;
    public final ResultCallback callback;

    /**
     * The index is fixed at construction, so one instance always treats its results the same way.
     */
    public IndexedResultCallback(ResultCallback resultCallback, int i) {
        this.index = i;
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.index;
        ResultCallback resultCallback = this.callback;
        // Apart from 5 and 21, the branches differ only in their case label; every other index
        // casts the result to String.
        switch (i) {
            case 0:
                resultCallback.onResult((String) obj);
                return;
            case 1:
                resultCallback.onResult((String) obj);
                return;
            case 2:
                resultCallback.onResult((String) obj);
                return;
            case 3:
                resultCallback.onResult((String) obj);
                return;
            case 4:
                resultCallback.onResult((String) obj);
                return;
            // The incoming value is dropped and the callback gets null.
            case 5:
                resultCallback.onResult(null);
                return;
            case 6:
                resultCallback.onResult((String) obj);
                return;
            case 7:
                resultCallback.onResult((String) obj);
                return;
            case 8:
                resultCallback.onResult((String) obj);
                return;
            case 9:
                resultCallback.onResult((String) obj);
                return;
            case 10:
                resultCallback.onResult((String) obj);
                return;
            case 11:
                resultCallback.onResult((String) obj);
                return;
            case 12:
                resultCallback.onResult((String) obj);
                return;
            case 13:
                resultCallback.onResult((String) obj);
                return;
            case 14:
                resultCallback.onResult((String) obj);
                return;
            case 15:
                resultCallback.onResult((String) obj);
                return;
            case 16:
                resultCallback.onResult((String) obj);
                return;
            case 17:
                resultCallback.onResult((String) obj);
                return;
            case 18:
                resultCallback.onResult((String) obj);
                return;
            case 19:
                resultCallback.onResult((String) obj);
                return;
            case 20:
                resultCallback.onResult((String) obj);
                return;
            case 21:
                // As with index 5, the callback gets null.
                resultCallback.onResult(null);
                return;
            case 22:
                resultCallback.onResult((String) obj);
                return;
            case 23:
                resultCallback.onResult((String) obj);
                return;
            case 24:
                resultCallback.onResult((String) obj);
                return;
            case 25:
                resultCallback.onResult((String) obj);
                return;
            case 26:
                resultCallback.onResult((String) obj);
                return;
            default:
                // An index above 26 or below 0 gets the same String cast as the other forwarding
                // cases.
                resultCallback.onResult((String) obj);
                return;
        }
    }
}
