/*
 * DIY wizard step that puts the hub into Z-Wave replace mode and then waits behind a blocking
 * progress message. onCreate shows the message and clears pending state on the hub's
 * DeviceStateManager. It then hands the presenter this step's dispatcher and either completes at
 * once, when the device is already in replace mode, or asks the REST facade to start discovery in
 * ZWaveReplace mode. The outcome is kept in status, which onResume reads to move forward on
 * Success or back on Failed.
 */
package zwave4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.solratec.StateCallbackDispatcher;

import app.replacemode.ReplaceModePresenter;

import app.ui.progress.ProgressDialogs;

import app.zwave2.ZWaveMode;

import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

import logging.Logger2;

public class ReplaceDeviceConfigFragment extends DiyStepFragment {
    public static final String TAG = "ZWAVE : " + ReplaceDeviceConfigFragment.class.getSimpleName();

    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Starts as Incomplete, and onResume navigates only once status has become Success or Failed.
     */
    public OperationResult status = OperationResult.Incomplete;
    /**
     * Dispatcher with code 17 bound to this fragment; the presenter receives it so results reach
     * this step.
     */
    public final StateCallbackDispatcher callback = new StateCallbackDispatcher(17, this);

    public ReplaceDeviceConfigFragment() {
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closing any current progress dialog before showing the new one keeps a single message on
        // screen.
        ProgressDialogs.dismiss();
        String message = getString(R.string.device_replace_mode_message);
        ProgressDialogs.show(getContext(), message, true);

        if (mViewLogic != null) {
            ReplaceModePresenter presenter = (ReplaceModePresenter) mViewLogic;
            ZwaveModel model = ZwaveModel.INSTANCE;
            String replacedDeviceId = model.zwaveDeviceId;
            String presenterTag = ReplaceModePresenter.TAG;
            Logger2.log(presenterTag + "requestReplaceMode");
            // A hub with no registered DeviceStateManager is skipped rather than cleared.
            DeviceStateManager deviceState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(model.deviceId);
            if (deviceState != null) {
                deviceState.clearPending();
            }
            // Set before either branch, so the presenter already holds this step's dispatcher when
            // it completes at once or gets the discovery reply.
            presenter.callback = callback;
            if (presenter.isInReplaceMode(model.device)) {
                Logger2.debug(presenterTag, "Device already in replace mode");
                presenter.completeReplaceMode();
            } else {
                // Passes the location and hub ids, "1", ZWaveReplace, 60 and the id of the device
                // being replaced, with the presenter receiving the response.
                new GraniteRestFacade()
                        .startDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.ZWaveReplace, 60,
                                replacedDeviceId, presenter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.diy_zwave_device_configure_fragment,
                container, false);

        // Set action bar title
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setActionBarTitle("");
        // The toolbar stays hidden for the whole wait and comes back only in onResume once a
        // result is known.
        baseActivity.hideToolbar();

        enableDisableMargin(true);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A result that arrives while the step is paused waits in status and is acted on at the
        // next resume.
        switch (status) {
            case Success: {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.showToolbar();
                navigateToNext();
                break;
            }
            case Failed: {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.showToolbar();
                // On failure, the shared model's deviceReplaceFlow flag is cleared before stepping
                // back.
                ZwaveModel.INSTANCE.deviceReplaceFlow = false;
                navigateToPrevious();
                break;
            }
            case Incomplete:
                Logger2.debug(TAG, "Request still not complete");
                break;
            default:
                break;
        }
    }
}
