package diy.wifisetup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diyconfig.ConfigQuestionStore;

import wifi2.WifiSession;

import logging.Logger2;

/**
 * Display the done button for the user to finish the flow after Wi-Fi was skipped.
 */
public class WifiSkippedFragment extends DiyStepFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diy_storm_fragment_install, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle("");
        setHeaderProperties(new HeaderProperties(R.string.wifi_skipped_title, 0, false));
        Logger2.logFlow("[DIYREG-CloudConnection]", "Screen -> " + Logger2.getAppContext().getString(R.string.wifi_skipped_title));
        ImageView statImageView = view.findViewById(R.id.diy_storm_install_img);
        statImageView.setImageResource(R.drawable.ic_success_filled);
        LyricTextView lyricTextView = view.findViewById(R.id.storm_footer_text);
        lyricTextView.setText(getString(R.string.wifi_skipped_msg,
                getString(R.string.add_device_storm_title_7000_retro)));
        lyricTextView.setVisibility(View.VISIBLE);
        lyricTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Shared state, config models and the Wi-Fi session are cleared as soon as the view is
        // built, not when Done is pressed. A recreated view clears them again, and anything that
        // reads DiySetupState afterwards sees it reset.
        DiySetupState.mSharedInstance.resetData();
        ConfigQuestionStore.INSTANCE.reset();
        Logger2.log( " All config models/ble cleared." );
        WifiSession.instance.disconnect();
        return view;
    }

    /**
     * On Next button clicked, change the activity result to success.
     *
     * @return true for custom on next button click action. false means act button clicked
     */
    @Override
    public boolean onNextButtonClicked() {
        Logger2.logFlow("[DIYREG-CloudConnection]", "Action -> onNextButtonClicked");
        Intent intent = new Intent();
        // The result is RESULT_OK, but CynoTraStatusCompleted is false. The caller can tell from
        // this extra that the flow ended without Wi-Fi.
        intent.putExtra("CynoTraStatusCompleted", false);
        finishActivity(Activity.RESULT_OK, intent);
        // The base next-button handling does not run after this.
        return true;
    }

    @Override
    public boolean getNextButtonEnabled() {
        return true;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean canMoveBackwards() {
        // This step has no way back, and showBackButton follows this value.
        return false;
    }

    @Override
    public boolean showBackButton() {
        return canMoveBackwards();
    }
}
