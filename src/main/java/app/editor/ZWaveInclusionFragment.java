/*
 * Drives the device-detection step of the Z-Wave setup flow. onCreate starts detection on the
 * ZwaveAddDevice view logic with resultListener. onResume then acts on whatever status holds:
 * Success moves straight to the next step, and Failed shows an error dialog. A failure with a
 * coded error gets a one-button retry dialog; any other failure gets a not-found dialog whose
 * presses DialogClickListener turns into going back, cancelling, or an exclusion attempt.
 * onDIYCanceled stops discovery through the REST client, while finishCancel resets the shared
 * ZwaveModel and ends the flow without that request.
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
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;
import app.devicetype.DeviceType3;
import zwave.ZwaveAddDevice;
import app.solratec.StateCallbackDispatcher;
import androidx.appcompat.app.ActionBar;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import logging.Logger2;

public class ZWaveInclusionFragment extends DiyStepFragment
{
    public static final String TAG = "ZWAVE : ".concat(ZWaveInclusionFragment.class.getSimpleName());
    public LyricError error;
    /**
     * Holds the three-button not-found dialog, which DialogClickListener dismisses on every press;
     * retryDialog holds the one-button coded-error dialog.
     */
    public MessageDialogFragment errorDialog;
    public MessageDialogFragment retryDialog;
    public OperationResult status = OperationResult.Incomplete;
    /**
     * Handed to ZwaveAddDevice here and again by DialogClickListener on retry, so every detection
     * run reports to the same listener.
     */
    public final ActionDispatcher resultListener = new ActionDispatcher(2, this);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Detection starts only when view logic is attached, once per onCreate.
        if (mViewLogic != null)
        {
            ((ZwaveAddDevice) mViewLogic).startDeviceDetection(resultListener);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zwave_enroll_install_lock_layout, container, false);
        ImageView deviceImage = view.findViewById(R.id.zwave_install_img);
        // Only LOCKS gets the lock image; every other flowFlagR value gets the light image.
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
    public final int getPreviousButtonVisibility()
    {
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
    public final void onResume()
    {
        super.onResume();

        // Action bar and header updates need the host activity; the status switch below runs
        // regardless.
        if(getActivity() != null)
        {
            if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_activate_lock), "");
                setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_activate_lock_header), false));
            }
            else
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_light_include_title), "");
                setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_light_include_desc), false));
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
                // Success skips any dialog and advances at once.
                this.navigateToNext();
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

    public final void showErrorDialog()
    {
        // Same test as the removal step: a null error or an empty mCode falls through to the
        // not-found dialog.
        if(error != null && !error.mCode.isEmpty())
        {
            if (this.retryDialog != null)
            {
                this.retryDialog.dismiss();
            }

            DialogParams dialogParams = new DialogParams();
            dialogParams.title = error.mCode;
            dialogParams.message = error.mMessage;
            dialogParams.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);

            retryDialog = MessageDialogFragment.newInstance(dialogParams);
            // Type 0: only its positive press acts, clearing error and restarting detection.
            retryDialog.dialogListener = new DialogClickListener(this, 0);
            retryDialog.setCancelable(false);
            retryDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        else
        {
            // Lock wording is the default and is replaced only for LIGHTINGS. For example, a
            // flowFlagR that is neither LOCKS nor LIGHTINGS shows lock wording here but the light
            // image from onCreateView.
            String title = getString(R.string.zwave_lock_not_found);
            String message = getString(R.string.zwave_lock_not_found_dialog);
            if(DeviceType3.LIGHTINGS.equals(ZwaveModel.INSTANCE.flowFlagR))
            {
                title = getString(R.string.zwave_device_not_found);
                message = getString(R.string.zwave_device_not_found_desc);
            }


            // Both earlier dialogs are dismissed so that only the new one stays on screen.
            if (errorDialog != null)
            {
                errorDialog.dismiss();
            }
            if (retryDialog != null)
            {
                retryDialog.dismiss();
            }

            DialogParams dialogParams = new DialogParams();
            dialogParams.title = title;
            dialogParams.message = message;
            // The three labels are exclude, retry and cancel.
            dialogParams.buttons = new DialogButton(
                    getString(R.string.zwave_exclude), getString(R.string.global_button_retry), getString(R.string.err_dialog_cancel));

            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Type 1: each press dismisses this dialog, then goes back, cancels with a model
            // reset, or sets tryExclude and advances.
            errorDialog.dialogListener = new DialogClickListener(this, 1);
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);

        }
    }



    public final void finishCancel()
    {
        // The shared singleton is cleared before the framework cancel, so it holds no data from
        // this run afterwards.
        ZwaveModel.INSTANCE.reset();

        // Calls the base directly, skipping this class's wait dialog and stop-discovery request.
        super.onDIYCanceled();
    }
    @Override
    public final void onDIYCanceled()
    {
        Logger2.debug(TAG, "onDIYCanceled");
        //cancel the current inclusion mode through the web service
        Logger2.debug(TAG, "stopInclusionModeAndCancelDIY");
        // Any progress dialog already showing is cleared so the wait dialog replaces it instead of
        // stacking.
        if (!isActivityDestroyed()) {
            ProgressDialogs.dismiss();
        }
        String title = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(),title, true);

        // Only the retry dialog is closed here; errorDialog is left as it is.
        if (retryDialog != null)
        {
            retryDialog.dismiss();
        }
        if (mViewLogic != null)
        {
            final ZwaveAddDevice zwaveAddDevice = (ZwaveAddDevice) mViewLogic;
            final StateCallbackDispatcher cancelled = new StateCallbackDispatcher(8, ZWaveInclusionFragment.this);
            Logger2.info(ZwaveAddDevice.TAG, "cancelInclusionMode");
            // The callback and the stopping flag are set before the timers stop and the request is
            // sent, so both are in place when the response arrives.
            zwaveAddDevice.stopCallback = cancelled;
            zwaveAddDevice.stopping = true;
            zwaveAddDevice.stopTimers2();
            GraniteRestFacade restFacade = zwaveAddDevice.restClient;
            ZwaveModel model = ZwaveModel.INSTANCE;
            // zwaveAddDevice is passed as the handler for this stop request's response.
            restFacade.stopDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.Disable, zwaveAddDevice);
        }
    }
}
