/*
 * Shows the final pro monitoring screen of the DIY setup flow. It marks the base station setup
 * state complete, inflates the completion layout, and fills a four-step progress indicator whose
 * colors depend on the BLE sensor session's connection and on the current location's locks and
 * switches. It then updates the host activity's action bar, and its overrides hide the back,
 * cancel and previous controls.
 */
package app.fenratia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.logic.ProMonitoringCompleteFlow;
import app.model.DiyProgressItem;
import app.setup4.BaseStationSetupCompleteState;
import cache.DataCache;
import device.switchmap.BleSensorSession;
import location.LocationModel;
import location.LocationRepository;
import session.UserSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.DiyProgressIndicator;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pro Monitorng Setup Complete Fragment in DIY Flow
 *
 */
public class DiySetupCompleteFragment extends DiyStepFragment {
    /**
     * Null until onCreateView assigns it from the inflated layout.
     */
    public DiyProgressIndicator progressIndicator;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Mark the current step complete
       BaseStationSetupCompleteState.getInstance().markComplete();

        super.onCreateView(inflater, container, savedInstanceState);
        final View contentView = inflater.inflate(R.layout.diy_pro_setup_complete, container, false);
        final ImageView image = contentView.findViewById(R.id.diy_setup_complete_img);
        final LyricTextView title = contentView.findViewById(R.id.diy_setup_complete_text);
        LyricTextView footer = contentView.findViewById(R.id.diy_setup_complete_footer);
        image.setImageResource(R.drawable.ic_pro_monitoring_complete);
        title.setText(getString(R.string.diy_pro_monitoring_complete_text));
        footer.setVisibility(View.VISIBLE);
        footer.setText(getString(R.string.diy_pro_monitoring_complete_footer_text));
        progressIndicator = contentView.findViewById(R.id.diy_progress_indicator);

        final ArrayList<DiyProgressItem> items = new ArrayList<>();

        // Step 1 keeps the same icon and outer colors either way; only its middle color turns
        // light grey when the session is not connected.
        BleSensorSession session = BleSensorSession.instance;
        if (session.connected) {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), (R.drawable.ic_progress_item_selected), R.color.green, R.color.green, R.color.green));
        } else {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), (R.drawable.ic_progress_item_selected), R.color.green, R.color.light_grey, R.color.green));

        }

        // Count the locks and switches of the current location
        ProMonitoringCompleteFlow proMonitoringCompleteFlow = (ProMonitoringCompleteFlow) mViewLogic;
        DataCache locationCache = LocationRepository.getLocationCache();
        String locationId = UserSession.getInstance().getLocationId();
        // A location missing from the cache counts as zero. For example, 2 locks and 0 switches
        // give 2, so step 2 is green, while an absent location gives 0 and the grey incomplete
        // icon.
        LocationModel location = (LocationModel) locationCache.get(locationId);
        int lockCount = location != null ? location.locks.size() : 0;
        LocationModel sameLocation = (LocationModel) locationCache.get(locationId);
        int lockAndSwitchCount = (sameLocation != null ? sameLocation.switches.size() : 0) + lockCount;
        if (lockAndSwitchCount > 0) {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), (R.drawable.ic_progress_item_selected), R.color.green, R.color.green, R.color.green));
        } else {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_incomplete_item_status, R.color.light_grey, R.color.light_grey, R.color.light_grey));
        }

        // Step 3 differs only in its first color: green when connected and light grey otherwise.
        // The connected flag is read again here rather than reused from step 1.
        if (!session.connected) {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), (R.drawable.ic_progress_item_selected), R.color.light_grey, R.color.light_grey, R.color.green));

        } else {
            items.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), (R.drawable.ic_progress_item_selected), R.color.green, R.color.light_grey, R.color.green));

        }

        // Step 4 is always shown as pending in light grey.
        items.add(new DiyProgressItem(getString(R.string.diy_progress_item_4), (R.drawable.ic_progress_item_pending), R.color.light_grey, R.color.light_grey, R.color.light_grey));
        progressIndicator.setIndicators(items);

        // The host activity must be a BaseActivity with a support action bar, or the casts and
        // calls that follow fail.
        updateActivityUI();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_pro_setup_complete_action_bar_title));
        return contentView;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Returns true for every back press, in line with the hidden back, cancel and previous
     * controls.
     */
    @Override
    public final boolean onBackPressed() {
        return true;
    }

}
