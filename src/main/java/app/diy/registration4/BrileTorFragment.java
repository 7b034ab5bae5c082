/*
 * Builds the registration-success screen. It inflates a shared install layout and fills the
 * subtitle, footer and image with success content. Cancel and Previous are hidden, so the user can
 * only move forward from here.
 */
package app.diy.registration4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

/**
 * The PROVISIONING_COMPLETE step (StepFragmentFactory step 22) that BrileTorViewLogic adds once
 * RegistrationFragment has registered the device with the cloud: tells the user the device is
 * registered; Next goes on to the rest of the setup flow.
 */
public class BrileTorFragment extends DiyStepFragment {

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value of super is ignored; this screen's own layout is inflated and returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_evrilix_install, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.dialog_success));
        }
        // These three lookups are used without null checks. The inflated layout must contain each
        // id, or binding throws NullPointerException.
        LyricTextView subtitle = rootView.findViewById(R.id.header_view_subtitle);
        LyricTextView footerTitle = rootView.findViewById(R.id.fragment_footer_text);
        ImageView image = rootView.findViewById(R.id.fragment_diy_image);
        subtitle.setText(R.string.evrilix_registration_success_title);
        footerTitle.setVisibility(View.VISIBLE);
        footerTitle.setText(R.string.evrilix_registration_success_footer_title);
        // The success drawable is set as the view's background, not as its image source.
        image.setBackgroundResource(R.drawable.ic_success);
        Logger2.logInfo("[DIYREG-Registration]", "Screen -> Registration success");
        updateActivityUI();
        return rootView;
    }
}
