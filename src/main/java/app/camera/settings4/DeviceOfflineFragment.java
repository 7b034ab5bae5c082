/*
 * Shows a static offline help screen. The image is set from AlertsDataSource.getOfflineImage().
 * The action bar gets the help text as title and, as subtitle, the upper-cased name of the
 * ClipCollection that ClipBinder holds under the DEVICE_ID argument.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alerts.AlertsDataSource;
import clip.ClipBinder;
import clip.ClipCollection;
import app.geofence10.BaseLocationFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class DeviceOfflineFragment extends BaseLocationFragment {

    @Override
    public boolean isAddToBackStack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_offline_layout, container, false);
        updateActionBar();
        View image = rootView.findViewById(R.id.securityHelpOfflineImageView);
        // The image is applied as the view's background resource.
        image.setBackgroundResource(AlertsDataSource.getOfflineImage());
        return rootView;
    }

    /**
     * The title changes only when arguments exist, the id is non-empty, a collection is found and
     * an activity is attached. Otherwise the action bar keeps whatever it showed before.
     */
    private void updateActionBar() {
        if (getArguments() != null) {
            String clipId = getArguments().getString("com.honeywell.acs.securitycard.DEVICE_ID");
            if (clipId != null && !clipId.isEmpty()) {
                ClipCollection collection = (ClipCollection) ClipBinder.INSTANCE.getByKey(clipId);
                if (collection != null && getActivity() != null) {
                    ((BaseActivity) getActivity()).updateActionBar(getString(R.string.get_help_text), collection.name.toUpperCase());
                }
            }
        }
    }
}
