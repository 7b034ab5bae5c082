/*
 * Shows the firmware upgrade warning step of the DIY flow. The constructor builds the
 * UPGRADE_WARNING UI model, and the view is a static layout with no handlers of its own.
 */
package app.diy4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class FirmwareUpgradeWarningFragment extends DiyStepFragment {

    public FirmwareUpgradeWarningFragment() {
        DiyStepProperties diyStepProperties = new DiyStepProperties(DiyScreen.UPGRADE_WARNING, 0);
        initUiModel(diyStepProperties.getDiyUIModel());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // No views from the inflated layout are looked up or changed here.
        View view = inflater.inflate(R.layout.das_firmware_upgrade_desc, container, false);

        updateActivityUI();

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            androidx.appcompat.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Unlike the setup-complete screens, this step shows the up arrow, provided the
                // host is a BaseActivity with an action bar.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
