/*
 * Drives the device-removal step of the Z-Wave setup flow. onCreate starts removal on the
 * ZwaveRemoveDevice view logic with resultListener. The outcome is kept in status, error and
 * deviceInfo, and onResume acts on whatever status holds when the fragment comes back to the
 * foreground. Success opens a dialog titled with the removed device's name. Failure opens a retry
 * dialog or, with no usable error code, shows a toast and cancels. Cancelling shows a wait dialog
 * and asks the REST client to stop discovery in Disable mode.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import discovery.DiscoveredAutomationDevice;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;
import app.devicetype.DeviceType3;
import zwave.ZwaveRemoveDevice;
import app.solratec.StateCallbackDispatcher;
import androidx.appcompat.app.ActionBar;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import logging.Logger2;

public class ZWaveExclusionFragment extends DiyStepFragment
{
    public static final String TAG = "ZWAVE : ".concat(ZWaveExclusionFragment.class.getSimpleName());
    /**
     * Read by showErrorDialog: a non-empty mCode becomes the dialog title and mMessage its text;
     * null or an empty code leads to the toast path instead.
     */
    public LyricError error;
    /**
     * Must be non-null before showSuccessDialog runs, since its name is formatted into the success
     * title.
     */
    public DiscoveredAutomationDevice deviceInfo;
    public MessageDialogFragment successDialog;
    public MessageDialogFragment errorDialog;
    /**
     * True only between onResume and onPause; public so other code can check whether the step is
     * in the foreground.
     */
    public boolean resumed = false;

    /**
     * Starts as Incomplete; onResume shows a dialog only for Success or Failed and just logs for
     * Incomplete.
     */
    public OperationResult status = OperationResult.Incomplete;
    public final ActionDispatcher resultListener = new ActionDispatcher(1, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zwave_enroll_install_lock_layout, container, false);
        // Lock flows get the lock image; any other flowFlagR value, not only lights, gets the
        // light image.
        ImageView deviceImage = view.findViewById(R.id.zwave_install_img);
        if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
        {
            deviceImage.setImageResource(R.drawable.ic_activate_lock);
        }
        else
        {
            deviceImage.setImageResource(R.drawable.ic_activate_light);
        }
        return view;
    }
    @Override
    public final void onDIYCanceled()
    {
        Logger2.debug(TAG, "onDIYCanceled");
        //cancel the current exclusion mode through the web service
        Logger2.debug(TAG, "stopExclusiveModeAndCancelDIY");
        // Any progress dialog already showing is cleared first, so the wait dialog below replaces
        // it instead of stacking.
        if (!isActivityDestroyed()) {
            ProgressDialogs.dismiss();
        }
        String title = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), title, true);
        final ZwaveRemoveDevice zwaveRemoveDevice = ((ZwaveRemoveDevice) mViewLogic);
        StateCallbackDispatcher cancelled = new StateCallbackDispatcher(7, this);
        Logger2.info(ZwaveRemoveDevice.TAG, "cancelExclusionMode");
        // The callback and the cancelling flag are set before the timers stop and the stop request
        // goes out, so both are already in place when the response reaches the removal logic.
        zwaveRemoveDevice.exclusionCallback = cancelled;
        zwaveRemoveDevice.cancelling = true;
        zwaveRemoveDevice.stopTimers3();
        GraniteRestFacade restFacade = zwaveRemoveDevice.restClient;
        ZwaveModel model = ZwaveModel.INSTANCE;
        // zwaveRemoveDevice is passed as the handler for the response to this stop request.
        restFacade.stopDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.Disable, zwaveRemoveDevice);
    }
    @Override
    public final void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        resumed = true;
        // The action bar and header need the host activity; the status handling below runs even
        // when there is none.
        if(getActivity() != null)
        {
            if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_exclude_lock), "");
                setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_exclude_lock_sub_header), false));
            }
            else
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_light_exclude_title), "");
                setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_light_exclude_desc), false));
            }

            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.show();
            }
        }

        // handle any state we are in up to this point
        switch (status)
        {
            case Success:
                this.showSuccessDialog();
                break;
            case Failed:
                this.showErrorDialog();
                break;
            case Incomplete:
                Logger2.debug(TAG, "Request still not complete");
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        Logger2.debug(TAG, "onBackPressed");
        // Only logs and returns true; no navigation happens here.
        return true;
    }
    @Override
    public final int getPreviousButtonVisibility()
    {
        // With Previous and Next hidden, Cancel is the only footer button available during
        // removal.
        return View.GONE;
    }
    @Override
    public final int getNextButtonVisibility()
    {
        return View.GONE;
    }
    @Override
    public final boolean getCancelButtonVisibility()
    {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Removal starts only when view logic is attached, once per onCreate.
        if (mViewLogic != null)
        {
            ((ZwaveRemoveDevice) mViewLogic).startDeviceRemoval(resultListener);
        }
    }
    public final void showErrorDialog()
    {
        // A non-null error with a non-empty code gets a retry dialog; anything else ends the step
        // with a toast and cancellation.
        if(error != null && !error.mCode.isEmpty())
        {
            // A dialog left over from an earlier failure is dismissed so that two never stack.
            if (errorDialog != null)
            {
                errorDialog.dismiss();
            }

            DialogParams dialogParams = new DialogParams();
            dialogParams.title = error.mCode;
            dialogParams.message = error.mMessage;
            dialogParams.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);

            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            errorDialog.dialogListener = new DialogButtonListener(this, 1);
            // Not cancelable, so back presses and outside taps do not close it.
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        else
        {
            ToastUtils.showToast(R.string.diy_device_exclusion_error_message);
            // Goes straight to the framework cancel, skipping the wait dialog and stop-discovery
            // request in onDIYCanceled.
            finishCancel();
        }
    }



    public final void finishCancel()
    {
        // Calls the base implementation directly, which bypasses this class's onDIYCanceled
        // override.
        super.onDIYCanceled();
    }

    public final void showSuccessDialog()
    {
        if (successDialog != null)
        {
            successDialog.dismiss();
        }

        DialogParams dParams = new DialogParams();
        // The device name fills the placeholder in the success string, so deviceInfo must already
        // be set.
        dParams.title = getString(R.string.diy_device_excluded_success, deviceInfo.name);
        // The add-now label is the only button and is passed in DialogButton's second slot.
        dParams.buttons = new DialogButton(null, getString(R.string.diy_device_add_now), null);

        successDialog = MessageDialogFragment.newInstance(dParams);

        successDialog.dialogListener = new DialogButtonListener(this, 0);
        successDialog.setCancelable(false);
        // Needs a host activity for its fragment manager; there is no null guard here, unlike the
        // action-bar code in onResume.
        successDialog.show(getActivity().getSupportFragmentManager(), "REQUEST", true);
    }
}
