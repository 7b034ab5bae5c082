package com.honeywell.granite.framework.diy.presentation.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import logging.Logger2;

/**
 * Pairing step: a progress bar runs while BLE pairing is in progress. On success it shows the
 * device widget, enables the buttons and moves forward. Disconnect, pairing failure and timeout
 * each record a BleErrorType and then leave through onBackPressed.
 */
public class BlePairingFragment extends DiyStepFragment implements BlePairingListener {

    private View mDeviceWidgetHolder;
    protected View mBLEPairedView;
    protected BlePairingBase mDiyBlePairingViewLogic;
    private LyricProgressBar mProgressBarLoading;
    private LyricTextView mProgressbarTxtView;
    private HeaderLayout mHeaderLayout;

    /**
     * Hides the progress bar and shows the header. The null checks make this a no-op before initUI
     * has run. The progress text view is only touched when the progress bar is set, because initUI
     * assigns both together.
     */
    public void hideProgressbar() {
        if (null != mProgressBarLoading) {
            mProgressBarLoading.setVisibility(View.GONE);
            mProgressbarTxtView.setVisibility(View.GONE);
        }
        if (null != mHeaderLayout) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    public void inflateUI(LayoutInflater inflater, ViewGroup container) {
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_connect_device_title));
        mBLEPairedView = inflater.inflate(R.layout.diy_ble_paired_layout,
                container, false);
        initUI(mBLEPairedView);
    }

    public void initUI(View view) {
        // The step's view logic must be a BlePairingBase. Any other type throws ClassCastException
        // here.
        mDiyBlePairingViewLogic = (BlePairingBase) mViewLogic;
        ((DiyBaseActivity) getActivity()).enableButtons(false, false);
        mProgressbarTxtView = (LyricTextView) view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
        mProgressBarLoading = (LyricProgressBar) view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        mHeaderLayout = (HeaderLayout) view.findViewById(R.id.header_layout);
        mDeviceWidgetHolder = view.findViewById(R.id.device_widget_holder);
        mHeaderLayout.enableHeaderView(true, true, false);
        showProgressbar();
        mDeviceWidgetHolder.setVisibility(View.GONE);
        // Callbacks are registered here and in onResume, and are cleared again in onPause.
        mDiyBlePairingViewLogic.setPairingListener(this);
    }

    /**
     * Passed to startBlePairing when a new pairing run begins. Subclasses may override it.
     */
    public boolean isAutoConnect() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Pairing is stopped before navigating away, so leaving the step does not leave a pairing
        // run going.
        mDiyBlePairingViewLogic.stopBlePairing();
        // Back goes to the Install section through the parent flow logic, not to the previous
        // fragment.
        DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateUI(inflater, container);
        return mBLEPairedView;
    }

    @Override
    public void onDIYCanceled() {
        Logger2.debug("onDIYCanceled() called...");
        mDiyBlePairingViewLogic.resetBleData();
        super.onDIYCanceled();
    }

    @Override
    public void onDisconnected() {
        Logger2.error("onDisconnected() called...");
        hideProgressbar();
        // The error is set on the view logic before the step is left through onBackPressed.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.Disconnected);
        onBackPressed();
    }

    @Override
    public void onPaired() {
        updateUIOnBlePaired();
    }

    @Override
    public void onPairingFailed() {
        Logger2.error("onPairingFailed() called...");
        hideProgressbar();
        mDiyBlePairingViewLogic.setBleError(BleErrorType.PairingFailed);
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, no pairing callbacks reach this fragment.
        mDiyBlePairingViewLogic.setPairingListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. If the device is already connected, it skips straight to the
        // paired UI.
        mDiyBlePairingViewLogic.setPairingListener(this);
        startBlePairing();
    }

    @Override
    public void onTimedOut() {
        Logger2.error("onTimedOut() called...");
        hideProgressbar();
        mDiyBlePairingViewLogic.setBleError(BleErrorType.CyveToTimeOut);
        onBackPressed();
    }

    public void setDeviceWidget(View deviceWidget) {
        if (null != deviceWidget) {
            // Widgets are only ever added. Each non-null call stacks one more child in the holder.
            FrameLayout deviceWidgetContainer = (FrameLayout) mBLEPairedView.findViewById(R.id.device_widget_holder);
            deviceWidgetContainer.addView(deviceWidget);
        }
    }

    public void setHeaderText(String text) {
        if (null != text) {
            mHeaderLayout.setHeaderText(text);
        }
    }

    public void setProgressBarText(String text) {
        if (null != text) {
            mProgressbarTxtView.setText(text);
        }
    }

    public void setProgressBarTextSpannable(SpannableStringBuilder sb) {
        if (null != sb) {
            mProgressbarTxtView.setText(sb);
        }
    }

    /**
     * Set sub header text on the header view.
     *
     * @param text The sub header for this fragment
     */
    public void setSubHeaderText(String text) {
        if (null != text) {
            mHeaderLayout.setSubHeaderText(text);
        }
    }


    /**
     * Shows the progress bar and hides the header view.
     */
    public void showProgressbar() {
        if (null != mProgressBarLoading) {
            mProgressBarLoading.setVisibility(View.VISIBLE);
            mProgressbarTxtView.setVisibility(View.VISIBLE);
        }
        if (null != mHeaderLayout) {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    public void startBlePairing() {
        // When the status is already Connected, no new pairing run is started.
        if(mDiyBlePairingViewLogic.getCurrentStatus() == BleStatus2.Connected) {
            updateUIOnBlePaired();

        } else {
            mDiyBlePairingViewLogic.startBlePairing(isAutoConnect());
        }
    }

    public void updateUIOnBlePaired() {
        hideProgressbar();
        mDeviceWidgetHolder.setVisibility(View.VISIBLE);
        ((DiyBaseActivity) getActivity()).enableButtons(true, true);

        // Navigates forward as soon as the paired UI is shown, without waiting for user input.
        navigateToNext();
    }
}
