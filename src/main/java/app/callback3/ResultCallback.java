/*
 * Reports an outcome as onSuccess or onFailure, with no data passed either way.
 */
package app.callback3;

public interface ResultCallback {
    void onSuccess();
    void onFailure();
}
