/*
 * A setup step screen that collects a PIN from the user and sends it as a DSK PIN request for the
 * first pending Z-Wave device. onCreateView inflates the layout, attaches textWatcher to the PIN
 * field and sets the action bar title. When Next is pressed, onNextButtonClicked shows a progress
 * dialog, gives callback to the step's view logic, and sends the request with that view logic as
 * the receiver of the reply. Previous is hidden and Cancel is off, so the step can only move
 * forward.
 */
package elletia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.FieldTextWatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveDSKPinRequest;

import app.ui.progress.ProgressDialogs;

import zwave.flow.ZwaveModel;

import app.camera.overlay.MessageDialogFragment;

import app.delegate.TaggedDelegate;

import app.zwave.discovery.ZwaveDeviceDetector;

import discovery.DiscoveredAutomationDevice;

/**
 * This class implements DIY zwave pin fragment.
 */
public class DiyZwavePinFragment extends DiyStepFragment {

    /**
     * Starts false, so Next stays disabled until something sets this field; getNextButtonEnabled
     * reports it directly.
     */
    public boolean nextEnabled = false;

    public LyricEditText pinInput;

    public static final int defaultFlag = 0;

    public MessageDialogFragment viewModel;

    /**
     * Handed to the view logic in onNextButtonClicked before the PIN request is sent.
     */
    public final TaggedDelegate callback = new TaggedDelegate(26, this);
    /**
     * Created once per fragment and added to each new pinInput in onCreateView, so a recreated
     * view gets the same watcher instance.
     */
    public final FieldTextWatcher textWatcher = new FieldTextWatcher(6, this);

    /**
     * A static method cannot call super, so it goes through the private helper to reach the base
     * class's onDIYCanceled.
     */
    public static void cancelDiy(DiyZwavePinFragment fragment) {
        fragment.callSuperDiyCanceled();
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        return nextEnabled;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the inflated view is returned as the fragment's root
        // rather than added to the container here.
        View root = inflater.inflate(R.layout.diy_zwave_pin_fragment, container, false);
        pinInput = (LyricEditText) root.findViewById(R.id.authentication_pin);
        pinInput.addTextChangedListener(textWatcher);
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.diy_zwave_device_pin_title));
        return root;
    }

    @Override
    public final boolean onNextButtonClicked() {
        final String message = getString(R.string.verify_zwave_pin_msg);
        // The dialog is shown before the request goes out so that it covers the wait for the
        // reply.
        ProgressDialogs.show(getContext(), message, true);
        // mViewLogic must be a ZwaveDeviceDetector; it is also passed to sendDSKPinRequest as the
        // handler for the response.
        ZwaveDeviceDetector viewLogic =(ZwaveDeviceDetector) mViewLogic;
        // Surrounding whitespace is dropped, so " 12345 " is sent as "12345".
        String text = pinInput.getText().toString().trim();
        // Set before the request is sent so that the detector already holds the callback when the
        // reply arrives.
        viewLogic.callback = callback;
        ZwaveModel framework = ZwaveModel.INSTANCE;
        // Assumes a device is already selected. A null value here fails when device.nodeId is
        // read.
        DiscoveredAutomationDevice device = (DiscoveredAutomationDevice)framework.device.pendingList.getFirstItem();
        // Location and device ids come from the shared ZwaveModel singleton, and the node id comes
        // from the first pending device.
        new GraniteRestFacade().sendDSKPinRequest(framework.locationId, framework.deviceId, device.nodeId,
                new ZWaveDSKPinRequest(text),
                viewLogic);
        // Returns true as soon as the request is sent, before any reply has arrived.
        return true;
    }

    // Lets callers outside this class reach the base cancel handling
    private void callSuperDiyCanceled() {
        super.onDIYCanceled();
    }
}
