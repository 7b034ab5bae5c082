/*
 * Shows the final success step of a DIY flow: a success icon, a saved message and a single OK
 * button. Back, previous and cancel are all disabled, so OK is the only way out, and it finishes
 * the activity with result -1.
 */
package thermostat.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class ConnectToStatFragment extends DiyStepFragment {
    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.str_ok;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 0 is `View.VISIBLE`, so the OK button shows.
        return 0;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is `View.GONE`, so there is no previous button.
        return 8;
    }

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
        return rootView;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Finishes with result -1 (`RESULT_OK`) and no data; returning true tells the base class
        // the click was handled.
        finishActivity(-1, null);
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.camera_garmetra_err_success), null);
        ((ImageView) view.findViewById(R.id.fragment_diy_image_config)).setImageResource(R.drawable.ic_success_filled);
        LyricTextView qr_code_status = (LyricTextView) view.findViewById(R.id.fragment_diy_stat);
        // The status text view is reused for the saved-success message and set visible.
        qr_code_status.setText(R.string.settings_backlight_saved_success_msg);
        qr_code_status.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}
