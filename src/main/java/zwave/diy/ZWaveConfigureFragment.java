/*
 * Puts the Z-Wave device into inclusion mode as a DIY step, with a wait spinner shown meanwhile.
 * onCreate clears the transaction id and any pending device state, then takes one of three paths.
 * An offline device reports failure at once, and a device already in inclusion mode reports
 * success at once. Otherwise discovery is started over REST, with the domain as the listener.
 * onResume sends inclusionState to completeSuccess or handleFailure; both tag the
 * entering-inclusion report with an end state and a duration in whole seconds, measured from
 * onCreateView.
 */
package zwave.diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics6.TaggedEvent;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave12.ZWaveInclusionDomain;
import app.zwave2.ZWaveMode;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import logging.Logger2;

import zwave.events.EnteringInclusionKey;
import zwave.events.EnteringInclusionReport;
import zwave.events.EnteringInclusionValue;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

public class ZWaveConfigureFragment extends DiyStepFragment {

    public static final String configureLogTag = "ZWAVE : " + ZWaveConfigureFragment.class.getSimpleName();

    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    /**
     * Starts as Incomplete, so onResume only logs until a result is stored.
     */
    public OperationResult inclusionState = OperationResult.Incomplete;

    /**
     * Given to the inclusion domain in onCreate as its callback.
     */
    public final StateCallbackDispatcher inclusionCallback = new StateCallbackDispatcher(5, this);

    /**
     * Tags Failure and the duration, then ends the DIY flow through the base class's cancel;
     * ZWaveFailureFragment replaces this with a step back.
     */
    public void handleFailure() {
        TaggedEvent tagged = EnteringInclusionReport.getInstance();
        tagged.tags.put(EnteringInclusionKey.EndState, EnteringInclusionValue.Failure.toString());

        long endTime = System.currentTimeMillis();
        // Milliseconds are divided by 1000 and the fraction dropped, so 4,999 ms gives 4 seconds.
        long duration = (endTime - tagged.timestamp) / 1000;

        tagged.tags.put(EnteringInclusionKey.Duration, String.valueOf((int) duration));

        tagged.tagEvent();
        super.onDIYCanceled();
    }

    public final void completeSuccess() {
        TaggedEvent tagged = EnteringInclusionReport.getInstance();
        tagged.tags.put(EnteringInclusionKey.EndState, EnteringInclusionValue.Success.toString());

        long endTime = System.currentTimeMillis();
        long duration = (endTime - tagged.timestamp) / 1000;
        tagged.tags.put(EnteringInclusionKey.Duration, String.valueOf((int) duration));

        tagged.tagEvent();

        navigateToNext();
    }

    ///////////////////
    // LIFECYCLE
    ///////////////////
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show please wait
        String message = getString(R.string.diy_device_inclusion_message);
        ProgressDialogs.show(getContext(), message, true);
        if (mViewLogic != null) {
            ZWaveInclusionDomain inclusionDomain = (ZWaveInclusionDomain) mViewLogic;
            String domainTag = ZWaveInclusionDomain.TAG;
            Logger2.log(domainTag + "requestInclusionMode");
            ZwaveModel model = ZwaveModel.INSTANCE;
            model.transactionId = "";
            // Clears any pending state on the device's record, when the registry has one, before a
            // new request.
            DeviceStateManager deviceState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(model.deviceId);
            if (deviceState != null) {
                deviceState.clearPending();
            }
            // Set before the branches below, so it is in place whichever one runs.
            inclusionDomain.callback = inclusionCallback;
            // An offline device fails without a network call, and a device already in inclusion
            // mode succeeds without one.
            if (!model.device.isOnline()) {
                inclusionDomain.indicateInclusionFailure();
            } else if (inclusionDomain.isInclusionMode(model.device)) {
                Logger2.debug(domainTag, "Device already in inclusion mode");
                inclusionDomain.indicateInclusionSuccess();
            } else {
                // Uses a new facade for this call, with mode ZWaveInclusive and the values "1" and
                // 60 passed as given.
                new GraniteRestFacade()
                        .startDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.ZWaveInclusive, 60, inclusionDomain);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_zwave_device_configure_fragment, container, false);

        ((BaseActivity) getActivity()).hideToolbar();

        enableDisableMargin(true);

        // Start time used by both duration calculations.
        EnteringInclusionReport.getInstance().markTimestamp();

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Restores the margin and drops the spinner from onCreate when the view goes away.
        enableDisableMargin(false);

        ProgressDialogs.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();

        resumed = true;

        // Handles the stored result on each resume; Incomplete only logs.
        switch (inclusionState) {
            case Incomplete:
                Logger2.debug(configureLogTag, "Request still not complete");

                break;
            case Success:
                completeSuccess();
                break;
            case Failed:
                handleFailure();
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    ///////////////////
    // CALLBACKS
    ///////////////////
    @Override
    public final boolean getCancelButtonVisibility() {
        // No cancel button, so the user cannot stop the request from this step.
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() { //Hide previous Button
        return View.GONE;
    }

}
