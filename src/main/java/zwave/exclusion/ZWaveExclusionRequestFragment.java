/*
 * Puts the device named in ZwaveModel into Z-Wave exclusion mode as a DIY step. onCreate shows a
 * progress dialog and clears the device's pending state. It then reports success at once if the
 * device is already in exclusion mode, or asks the server to start discovery in exclusive mode,
 * with the controller handling the reply. onResume acts on exclusionState: success closes the
 * Entering Exclusion report and moves on; failure reports and cancels the flow. The view hides the
 * toolbar and enables the margin. The handlers show the toolbar again, and onDestroyView removes
 * the margin and the progress dialog.
 */
package zwave.exclusion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics6.TaggedEvent;
import app.delegate.TaggedDelegate;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.zwave2.ZWaveMode;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;
import app.zwave11.ZWaveDeviceExclusionController;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import zwave.events.EnteringExclusionKey;
import zwave.events.EnteringExclusionReport;
import zwave.events.EnteringExclusionValue;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

/*
 * This fragment shows progress operation in progress and handles responses
 */

public class ZWaveExclusionRequestFragment extends DiyStepFragment {

    public static final String logTag = "ZWAVE : " + ZWaveExclusionRequestFragment.class.getSimpleName();

    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Starts Incomplete. onResume handles Success and Failed, and only logs Incomplete.
     */
    public OperationResult exclusionState = OperationResult.Incomplete;

    /**
     * Set on the controller as its exclusionCallback before either start branch runs.
     */
    public final TaggedDelegate requestCallback = new TaggedDelegate(28, this);

    @Override
    public final boolean getCancelButtonVisibility() {
        // Cancel is hidden as well as next and previous, so the step offers no navigation buttons.
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String mMessage = this.getString(R.string.diy_device_exclusion_message);
        ProgressDialogs.show(this.getContext(), mMessage, true);
        if (mViewLogic != null) {
            ZWaveDeviceExclusionController controller = (ZWaveDeviceExclusionController) mViewLogic;
            String controllerTag = ZWaveDeviceExclusionController.TAG;
            Logger2.debug(controllerTag + "requestExclusionMode");
            ZwaveModel model = ZwaveModel.INSTANCE;
            // Cleared so no transaction id from an earlier request stays in the shared model.
            model.transactionId = "";
            // A device not in the registry skips both the pending clear and the exclusion check,
            // and goes straight to the start request.
            DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(model.deviceId);
            if (device != null) {
                device.clearPending();
            }
            // Set before either branch, so it is in place before indicateExclusionSuccess runs or
            // the request is sent.
            controller.exclusionCallback = requestCallback;
            if (device != null && ZWaveDeviceExclusionController.isExclusionMode(device)) {
                Logger2.info(controllerTag, "Device already in exclusion mode");
                controller.indicateExclusionSuccess();
            } else {
                // A new GraniteRestFacade is built for this request; the removal step uses the
                // controller's requestHandler instead.
                new GraniteRestFacade()
                        .startDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.ZWaveExclusive,
                                controller.maxPollCount, controller);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_configure_fragment, container, false);
        ((BaseActivity) this.getActivity()).hideToolbar();
        // Turned back off in onDestroyView.
        this.enableDisableMargin(true);
        EnteringExclusionReport.getInstance().reset();
        EnteringExclusionReport.getInstance().markTimestamp();
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Any state other than the three listed is ignored.
        switch (exclusionState) {
            case Success: {
                handleSuccess();
                break;
            }
            case Failed: {
                handleFailure();
                break;
            }
            case Incomplete: {
                Logger2.info(logTag, "Request still not complete");
                break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.enableDisableMargin(false);
        // Removes the progress dialog shown in onCreate once the view goes away.
        ProgressDialogs.dismiss();
    }

    /**
     * The report is closed with Success and its duration in seconds before moving to the next
     * step.
     */
    public final void handleSuccess() {
        ((BaseActivity) getActivity()).showToolbar();
        TaggedEvent report = EnteringExclusionReport.getInstance();
        report.tags.put(EnteringExclusionKey.EndState, EnteringExclusionValue.Success.toString());
        // elapsed seconds since the report was started
        int duration = (int) ((System.currentTimeMillis() - report.timestamp) / 1000L);
        report.tags.put(EnteringExclusionKey.Duration, String.valueOf(duration));
        report.tagEvent();
        navigateToNext();
    }

    /**
     * Not final: ZWaveExclusionFailureFragment replaces it with a toast and a step back instead of
     * cancelling the flow.
     */
    public void handleFailure() {
        ((BaseActivity) getActivity()).showToolbar();
        EnteringExclusionReport.getInstance().reportFailure();
        super.onDIYCanceled();
    }

}
