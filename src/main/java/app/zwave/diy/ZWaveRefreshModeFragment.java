/*
 * Runs the step that asks the device to enter refresh or controller role-shift mode. onCreate
 * picks the progress text from the flow step id, resets the transaction held by the shared
 * ZwaveModel, clears pending device state and gives the ZWaveRoleShiftHandler this fragment's
 * dispatcher. It then chooses a REST request from the handler's target mode. When the fragment
 * returns to the foreground, onResume acts on requestState: success advances to the flow's next
 * step and failure jumps to the device listing.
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
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import logging.Logger2;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;
import zwave2.ZWaveRoleShiftHandler;

/**
 * class for loading refresh mode fragment
 */

public class ZWaveRefreshModeFragment extends DiyStepFragment {

    public static final String LOG_TAG = "ZWAVE : " + ZWaveRefreshModeFragment.class.getSimpleName();

    public final StateCallbackDispatcher callback = new StateCallbackDispatcher(14, this);

    /**
     * Starts Incomplete and is read in onResume to choose between waiting, advancing and falling
     * back.
     */
    public OperationResult requestState = OperationResult.Incomplete;
    public boolean isResumed = false;

    /**
     * All footer buttons are off, so the user has no button to leave this step while the request
     * runs.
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
        // The message follows the flow step id, while the request below follows the handler's
        // target mode. For example, the id ZWAVE_CONTROLLER_ROLE_SHIFT gives the role-shift
        // message and any other id gives the refresh message.
        int resId = mViewLogic.getDiyFlowModel().mId.equalsIgnoreCase(ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name())
                ? R.string.zwave_role_shift_mode_progress_message
                : R.string.device_refresh_mode_progress_message;
        String message = getString(resId);
        ProgressDialogs.show(getContext(), message, true);
        if (mViewLogic != null) {
            // The cast requires the view logic to be a ZWaveRoleShiftHandler and throws
            // ClassCastException for any other type.
            final ZWaveRoleShiftHandler zWaveRefreshModeHandler = (ZWaveRoleShiftHandler) mViewLogic;
            Logger2.print(ZWaveRoleShiftHandler.TAG + "request " + zWaveRefreshModeHandler.getTargetMode().name() + " mode");
            final ZwaveModel zModel = ZwaveModel.INSTANCE;
            zModel.transactionId = "";

            // clearPending runs only when the registry returns a DeviceStateManager for this
            // device id; a null result is skipped.
            DeviceStateManager parent = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(zModel.deviceId);
            if (parent != null)
                parent.clearPending();

            // Assigned before the branches below, so every path, including the immediate
            // notifySuccess, finds the dispatcher already on the handler.
            zWaveRefreshModeHandler.callback = callback;

            // Role shift always sends its own request without checking discovery mode. Other
            // target modes report success at once if the device is already discovering, and
            // otherwise send startDiscovery with that target mode.
            if (zWaveRefreshModeHandler.getTargetMode().name().equalsIgnoreCase(ZWaveMode.ZWaveRoleShift.name())) {
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                graniteRestFacade.startZWaveRoleShiftMode(zModel.locationId, zModel.deviceId, zWaveRefreshModeHandler);
            } else if (zWaveRefreshModeHandler.isInDiscoveryMode(zModel.device)) {
                Logger2.log(ZWaveRoleShiftHandler.TAG, "Device already in " + zWaveRefreshModeHandler.getTargetMode().name() + "mode");
                zWaveRefreshModeHandler.notifySuccess();
            } else {
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                graniteRestFacade.startDiscovery(zModel.locationId, zModel.deviceId,
                        "1", zWaveRefreshModeHandler.getTargetMode(), 120,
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
        // the device listing. There is no default branch, so any unlisted value does nothing.
        switch (requestState) {

            case Incomplete:
                Logger2.log(LOG_TAG, "Request still not complete");
                break;
            case Success:
                Logger2.log(LOG_TAG, "Request Success.. wait for end of Refresh command ");
                navigateToNext();
                break;
            case Failed:
                goToDeviceListing();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        isResumed = false;
    }

    /**
     * Restores the toolbar, dismisses the progress dialog shown in onCreate and asks the parent
     * flow logic for the ZWaveDeviceListing step. It navigates only when that lookup returns view
     * logic.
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
