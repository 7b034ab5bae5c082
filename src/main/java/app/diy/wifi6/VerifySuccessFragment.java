/*
 * Shows an animated check mark with the codes-verified message while both navigation buttons stay
 * hidden, then fires a HandlerUtilityCallback after a 3000 ms timeout. The scheduler is created in
 * onCreateView and cancelled in onDestroyView by the same tag, so the pending callback is dropped
 * when the view goes away.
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

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

/**
 * Success page shown after the codes were verified; moves on after a short timeout.
 */
public class VerifySuccessFragment extends DiyStepFragment {
    public DelayedTaskScheduler timeoutHandler;

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, so neither the next nor the previous button is shown.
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
        BaseActivity activity = (BaseActivity) this.getActivity();
        activity.hideToolbar();
        TextView textView = rootView.findViewById(R.id.import_success_text);
        textView.setText(R.string.diy_wifi_9k_wifi_code_verified);
        ImageView imageView = rootView.findViewById(R.id.img_check);
        Animatable drawable = (Animatable)imageView.getDrawable();
        drawable.start();
        HandlerUtilityCallback timeoutCallback = new HandlerUtilityCallback(10, this);
        this.timeoutHandler = new DelayedTaskScheduler(timeoutCallback);
        // This tag differs from the one in RegisterSuccessFragment and must match the cancel in
        // onDestroyView.
        this.timeoutHandler.schedule(3000, "VERIFY_CODES_SUCCESS_TIMEOUT");
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.timeoutHandler.cancel("VERIFY_CODES_SUCCESS_TIMEOUT");
    }
}
