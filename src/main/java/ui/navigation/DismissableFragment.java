/*
 * A fragment kept off the back stack; close finishes its hosting activity.
 */
package ui.navigation;

import app.geofence10.BaseLocationFragment;

public class DismissableFragment extends BaseLocationFragment {

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void close() {
        getActivity().finish();
    }
}
