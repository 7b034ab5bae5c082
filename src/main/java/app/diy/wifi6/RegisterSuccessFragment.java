/*
 * Shows an animated check mark with a message chosen by the current DIY flow step, then schedules
 * a 3000 ms timeout that fires a HandlerUtilityCallback. Both navigation buttons stay hidden.
 * onDestroyView cancels the timeout by the same tag, so the pending callback is dropped when the
 * view goes away.
 */
package app.diy.wifi6;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import activitylog.HandlerUtilityCallback;

import app.onboarding3.OnboardingStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

/**
 * Success page shown after verification or registration; moves on after a short timeout.
 */
public class RegisterSuccessFragment extends DiyStepFragment {
    public static final int zero = 0;
    public DelayedTaskScheduler timeoutHandler;

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE. The previous button getter returns the same value.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_tcc_import, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideToolbar();
        ImageView checkView = rootView.findViewById(R.id.img_check);
        // The cast requires the check image's drawable to be Animatable. Starting it plays the
        // check animation.
        Animatable drawable = (Animatable)checkView.getDrawable();
        drawable.start();
        TextView textView = (LyricTextView) rootView.findViewById(R.id.import_success_text);
        DiySection model = DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel();
        // The flow model title is compared with step names, ignoring case, so "verify_success"
        // matches VERIFY_SUCCESS. Any other title leaves the layout's own text in place.
        if (model.mTitle.equalsIgnoreCase(OnboardingStep.VERIFY_SUCCESS.name())) {
            textView.setText(R.string.diy_wifi_9k_wifi_code_verified);
        } else if (model.mTitle.equalsIgnoreCase(OnboardingStep.REGISTER_SUCCESS.name())) {
            textView.setText(R.string.diy_wifi_9k_registration_complete);
        }

        HandlerUtilityCallback messageCallback = new HandlerUtilityCallback(9, this);
        this.timeoutHandler = new DelayedTaskScheduler(messageCallback);
        // This tag must match the one cancelled in onDestroyView.
        this.timeoutHandler.schedule(3000, "VERIFY_REGISTER_SUCCESS_TIMEOUT");
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.timeoutHandler.cancel("VERIFY_REGISTER_SUCCESS_TIMEOUT");
    }
}
