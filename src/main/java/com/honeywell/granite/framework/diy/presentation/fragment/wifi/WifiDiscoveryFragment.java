package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiscoveryError;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryListener;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

/**
 * Shows a loading indicator while Wi-Fi discovery runs. Back, next and previous are all hidden, so
 * the step ends only through discovery callbacks or cancel.
 */
public class WifiDiscoveryFragment extends DiyStepFragment {

    private LyricTextView mProgressbarTxtView;
    private LyricProgressBar mProgressBarLoading;

    //Listeners
    public WifiDiscoveryListener mListener = new WifiDiscoveryResultListener(this);

    /**
     * Init UI components.
     * @param view The parameter where to find the components.
     */
    private void initUI(final View view) {
        // The label and bar are looked up inside the loading holder, so their IDs only need to be
        // unique within that holder.
        View loading = view.findViewById(R.id.progress_bar_loading_holder);
        mProgressbarTxtView = (LyricTextView) loading.findViewById(R.id.text_description);
        mProgressBarLoading = (LyricProgressBar) loading.findViewById(R.id.progressBar);
        mProgressbarTxtView.setText(getString(R.string.diy_wifi_loading_text));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Hide progress bar.
     */
    public void hideProgressbar() {

        // Both views are assigned in the same initUI call, so checking the bar covers the label
        // too. Before onCreateView this does nothing.
        if (null != mProgressBarLoading) {

            mProgressBarLoading.setVisibility(View.GONE);
            mProgressbarTxtView.setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_wifi_discovery_layout, container, false);

        // Init UI components.
        initUI(view);
        // The listener is set before startDiscovery so discovery callbacks have a target from the
        // start. Each new view starts a new discovery.
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "View -> Wifi Discovery");
        ((WifiDiscoveryLogic) mViewLogic).setListener(mListener);
        ((WifiDiscoveryLogic) mViewLogic).startDiscovery();

        return view;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onDIYCanceled() {
        // The logic is cancelled before the base class handles the cancel.
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "Action -> Diy Cancelled");
        ((WifiDiscoveryLogic) mViewLogic).onCancelDiy();
        super.onDIYCanceled();
    }

    /**
     *{@inheritDoc}.
     */
    @Override
    public void onDestroyView() {
        ((WifiDiscoveryLogic) mViewLogic).stopDiscovery();
        // Discovery started in onCreateView is stopped above, before the view is torn down, so
        // every view creation is paired with a stop.
        super.onDestroyView();
    }

    /**
     * Function executed when error occurs.
     * @param error Error encountered.
     */
    public void onError(final DiscoveryError error) {
        // Errors are only logged; the progress bar is left as it is.
        Logger2.error("DIYREG[DIYREGWifi-Connection]", "Error on Wifi discovery: " + error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the hidden buttons and back settings each time the step resumes.
        updateActivityUI();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean showBackButton() {
        return false;
    }

    /**
     * Show progress bar.
     */
    public void showProgressbar() {

        // This can be called after the fragment is detached, and getString throws if it is not
        // attached, hence the activity and isAdded checks.
        if ((getActivity() != null) && isAdded() && (null != mProgressBarLoading)) {

            mProgressBarLoading.setVisibility(View.VISIBLE);
            mProgressbarTxtView.setVisibility(View.VISIBLE);
            mProgressbarTxtView.setText(getString(R.string.diy_wifi_loading_text));
        }
    }
}
