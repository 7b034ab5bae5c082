/*
 * Shows the page reached after rebate offers are submitted. The action bar shows the
 * rebate-submitted title, back and previous are blocked, and the next button reads done. Done
 * opens the dashboard when the shared DiySetupState says the rebate flow came from settings, and
 * otherwise moves to the next DIY step. onCreateView inflates the page and posts a DispatchTask
 * that receives the offer image view and its progress bar.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.deviceflow.LogUtils;
import app.dispatch.DispatchTask;

public final class SubmitOffersFragment extends DiyStepFragment{

    //-----------------------------------------------------------------------
    //
    //  Class Members:
    //
    //-----------------------------------------------------------------------

    public static final int DEFAULT_STEP = 0;


    //-----------------------------------------------------------------------
    //
    //  Public Methods:
    //
    //-----------------------------------------------------------------------

    public SubmitOffersFragment() {
        super();
    }

    @Override
    public boolean showBackButton() {
        return false;
    }
    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.done;
    }


    @Override
    public boolean onNextButtonClicked() {
        // Only SOURCE_SETTINGS goes to the dashboard. Every other source, including null, calls
        // navigateToNext.
        if (DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_SETTINGS) {
            DiyBaseActivity activity = (DiyBaseActivity) getActivity();
            if (activity != null) {
                activity.launchDashBoard();
            }
        } else {
            navigateToNext();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.rebate_submitted),null);
        }
        final View view = inflater.inflate(R.layout.fragment_dr_submit_offers, container, false);
        final ImageView imageView;
        final ProgressBar progressBar;
        // Each lookup may give null when the id is missing. A null image view skips the image
        // task, while a null progress bar is passed to the task as it is.
        if (view != null) {
            imageView = (ImageView)view.findViewById(R.id.iv_offer_image);
        } else {
            imageView = null;
        }
        if (view != null) {
            progressBar = (ProgressBar)view.findViewById(R.id.pb_image_loader_progress);
        } else {
            progressBar = null;

        }
        try {
            if (imageView != null) {
                // post queues the task on the view's message queue, so it runs after onCreateView
                // has returned.
                imageView.post((Runnable)(new DispatchTask(imageView, 29,progressBar )));
            }
        } catch (final Exception exception) {
            LogUtils.logExceptionWithStack(exception, new StringBuilder("Exception occurred while downloading image."),exception);
        }
        return view;
    }


}
