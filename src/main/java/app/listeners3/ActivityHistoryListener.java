/*
 * Callbacks for a row click and a selection change, each receiving one object.
 */
package app.listeners3;

import app.error.HasReadableName;
import network.ErrorResponse;

public interface ActivityHistoryListener {

    void onRowClicked(ErrorResponse errorResponse);

    void onSelectionChanged(final HasReadableName readableName);
}
