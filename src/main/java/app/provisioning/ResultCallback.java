/*
 * Receives the value that IndexedResultCallback forwards, either a String or null.
 */
package app.provisioning;

public interface ResultCallback {
    void onResult(Object value);
}
