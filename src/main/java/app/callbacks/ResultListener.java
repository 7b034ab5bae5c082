/*
 * Callback interface that delivers one result implementing HasReadableName.
 */
package app.callbacks;

import app.error.HasReadableName;

public interface ResultListener {
    void onResult(HasReadableName result);
}
