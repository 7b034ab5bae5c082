/*
 * Flow step that asks the Z-Wave device to enter fix-all mode and moves on according to the
 * result. onCreate shows a progress dialog, clears the shared ZwaveModel transaction id and any
 * pending device state, and hands requestCallback to the view logic. If the device is already in
 * discovery mode, success is signalled at once; otherwise a fix-all discovery request is sent over
 * REST with the view logic as listener. onResume reads fixStatus: Success goes to the next step,
 * Failed goes to the device listing, and Incomplete keeps waiting.
 */
package zwave.fix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import app.zwave4.ZWaveFixAllTransactionListener;

import app.editor.ActionDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import logging.Logger2;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;

public class ZWaveFixRequestFragment
        extends DiyStepFragment
{
    
    
    public static final String TAG = "ZWAVE : ".concat(ZWaveFixRequestFragment.class.getSimpleName());
    
    /**
     * Given to the view logic as its callback before the request is made.
     */
    public final ActionDispatcher requestCallback = new ActionDispatcher(6, this);
    
    /**
     * Starts as Incomplete, so resuming before a result only logs.
     */
    public OperationResult fixStatus = OperationResult.Incomplete;
    
    public boolean resumed = false;

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return false;
    }
    

    @Override
    public final int getNextButtonVisibility()
    {
        return View.GONE;
    }
    
    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shown before the view logic check, so it appears even when no request is sent.
        ProgressDialogs.show(this.getContext(), this.getString(R.string.device_fix_mode_progress_message), true);
        final DiyBaseLogic viewLogic = this.mViewLogic;
        if(viewLogic != null) {
            // ask the device to enter fix-all mode unless it is already in it
            final ZWaveFixAllTransactionListener listener = (ZWaveFixAllTransactionListener)viewLogic;
            final String logTag = ZWaveFixAllTransactionListener.TAG;
            Logger2.trace(logTag + "requestFixAllMode");
            final ZwaveModel model = ZwaveModel.INSTANCE;
            // Clears the last transaction id and resets any stored device state so earlier values
            // do not carry into this request.
            model.transactionId = "";
            // Only a device found in the registry has its pending state cleared.
            final DeviceStateManager deviceState = (DeviceStateManager)DeviceRegistry.getInstance().getDevice(model.deviceId);
            if(deviceState != null) {
                deviceState.clearPending();
            }
            // Set before either branch, so it is already in place when indicateFixAllSuccess is
            // called just below.
            listener.callback = this.requestCallback;
            if(listener.isInDiscoveryMode(model.device)) {
                Logger2.info(logTag, "Device already in FixAll mode");
                listener.indicateFixAllSuccess();
            } else {
                // Passes the listener's retryIntervalSeconds along, and the listener itself
                // receives the response.
                new GraniteRestFacade()
                        .startDiscovery(model.locationId, model.deviceId, "1", ZWaveMode.ZWaveFixAll, listener.retryIntervalSeconds, listener);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_configure_fragment, container, false);
        this.enableDisableMargin(true);
        ((BaseActivity)this.getActivity()).hideToolbar();
        return view;
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        this.resumed = false;
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        this.resumed = true;
        switch(this.fixStatus) {
            case Success:
                Logger2.info(TAG, "Request Success.. wait for end of Fix all command ");
                // navigateToNext with no argument moves to the flow's next step.
                this.navigateToNext();
                break;
            case Failed:
                this.navigateToDeviceListing();
                break;
            case Incomplete: {
                Logger2.info(TAG, "Request still not complete");
                break;
            }
        }
    }
    
    /**
     * Follows the same route as the error step, but there is no message dialog to close; if the
     * parent flow logic returns no ZWaveDeviceListing step, the fragment stays.
     */
    public final void navigateToDeviceListing() {
        ((BaseActivity)this.getActivity()).showToolbar();
        ProgressDialogs.dismiss();
        DiyBaseLogic logic = this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, ZwaveFlowStep.ZWaveDeviceListing.name(), ZwaveFlowStep.ZWaveDeviceListing.name()));
        if(logic != null) {
            this.navigateToNext(logic);
        }

    }

}
