/*
 * Callbacks to select a fragment, or close and update the detail pane.
 */
package ui.navigation;

import app.geofence10.BaseLocationFragment;

public interface PaneListener {
    void onFragmentSelected(BaseLocationFragment fragment);

    void closeAndUpdateDetailPane(BaseLocationFragment fragment);
}
