/*
 * Runs the step that puts a Z-Wave device into learn mode. On creation it shows a blocking
 * progress dialog, resets the transaction held by the shared ZwaveModel and clears pending state
 * on the registered device. It then either reports success at once or asks the REST facade to
 * start discovery, with the ZWaveLearnHandler view logic as listener. The handler is given this
 * fragment's dispatcher. When the fragment returns to the foreground, onResume uses requestState
 * to choose an outcome: success moves to the flow's next step and failure jumps to the device
 * listing step.
 */
package app.zwave.diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.editor.ActionDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import logging.Logger2;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;
import zwave2.ZWaveLearnHandler;

/**
 * class for loading learn mode fragment
 */

public class ZWaveLearnModeFragment extends DiyStepFragment {

    public static final String LOG_TAG = "ZWAVE : " + ZWaveLearnModeFragment.class.getSimpleName();


    /**
     * Set true in onResume and false in onPause, so it shows whether the fragment is in the
     * foreground.
     */
    public boolean isResumed = false;
    /**
     * Starts Incomplete; onResume reads it to decide whether to keep waiting, advance or fall back
     * to the device listing.
     */
    public OperationResult requestState = OperationResult.Incomplete;
    public final ActionDispatcher callback = new ActionDispatcher(7, this);

    /**
     * Next and Previous are hidden and Cancel is off, so the user has no footer button to leave
     * this step while the request runs.
     */
    @Override
    public int getNextButtonVisibility() {

        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {

        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        final String message = getString(R.string.device_learn_mode_progress_message);
        // In this class, goToDeviceListing is the method that dismisses this dialog.
        ProgressDialogs.show(getContext(), message, true);

        if (mViewLogic != null) {
            // The cast requires the view logic to be a ZWaveLearnHandler and throws
            // ClassCastException for any other type.
            final ZWaveLearnHandler zWaveRefreshModeHandler = (ZWaveLearnHandler) mViewLogic;
            Logger2.print(ZWaveLearnHandler.TAG + "requestLearnMode");
            final ZwaveModel zModel = ZwaveModel.INSTANCE;
            zModel.transactionId = "";

            // clearPending runs only when the registry returns a DeviceStateManager for this
            // device id; a null result is skipped.
            DeviceStateManager parent = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(zModel.deviceId);
            if (parent != null)
                parent.clearPending();

            // Assigned before either branch below, so the handler already holds the dispatcher
            // when notifySuccess or the REST listener runs.
            zWaveRefreshModeHandler.callback = callback;
            // remember how many controllers the device knows before learning starts
            zModel.flagQ = zModel.device.controllerList.size();
            // A device already in discovery mode needs no REST call and the handler is told of
            // success directly. Otherwise startDiscovery is sent in ZWaveLearn mode.
            if (zWaveRefreshModeHandler.isInDiscoveryMode(zModel.device)) {
                Logger2.log(ZWaveLearnHandler.TAG, "Device already in Learn mode");
                zWaveRefreshModeHandler.notifySuccess();
            } else {
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                graniteRestFacade.startDiscovery(zModel.locationId, zModel.deviceId,
                        "1", ZWaveMode.ZWaveLearn, 120,
                        zWaveRefreshModeHandler);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_configure_fragment, container, false);
        ((BaseActivity) getActivity()).hideToolbar();
        enableDisableMargin(true);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        isResumed = true;
        // Incomplete only logs, Success goes to the flow's default next step and Failed goes to
        // the device listing. Any other value returns without action.
        switch (requestState) {

            case Incomplete:
                Logger2.log(LOG_TAG, "Request still not complete");
                return;
            case Success:
                Logger2.log(LOG_TAG, "Request Success.. wait for end of Learn command ");
                navigateToNext();
                return;
            case Failed:
                goToDeviceListing();
                return;

            default:
                return;
        }
    }


    @Override
    public void onPause() {

        super.onPause();
        isResumed = false;
    }

    /**
     * Leaves the normal order for the device listing step. It restores the toolbar hidden in
     * onCreateView, dismisses the progress dialog and asks the parent flow logic for a section
     * named after ZWaveDeviceListing, with the name passed twice. A null result navigates nowhere.
     */
    public void goToDeviceListing() {

        ((BaseActivity) getActivity()).showToolbar();
        ProgressDialogs.dismiss();
        final DiySection section = new DiySection(
                null,
                ZwaveFlowStep.ZWaveDeviceListing.name(),
                ZwaveFlowStep.ZWaveDeviceListing.name());
        DiyBaseLogic next = mViewLogic.getDiyFlowModel()
                .mDiyParentFlowLogic.getNextViewLogic(section);
        if (next != null) {

            navigateToNext(next);
        }
    }

}
