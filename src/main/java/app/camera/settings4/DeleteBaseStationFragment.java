/*
 * Shows a confirmation heading for deleting the device held in DeviceRegistry.receiver, together
 * with the dealer's contact details. The details come straight from the device's toolbarHelper
 * when it is present. Otherwise a progress dialog is shown and a dealer request is sent with this
 * fragment as the view. The request ends in either onResult, which fills the four text fields, or
 * onFailure, which shows a non-cancellable error dialog. Both callbacks dismiss the progress
 * dialog first. They rely on onCreateView having already bound the text fields.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import app.geofence10.BaseLocationFragment;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;
import activitylog.DialogActionCallback;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

public class DeleteBaseStationFragment extends BaseLocationFragment implements ProMonitoringInfoView {
    public DeviceStateManager device;
    /**
     * A single final callback object per fragment, used only for the dealer-info request below.
     */
    public final ResponseCallback dealerRequest = new ResponseCallback(0);
    public LyricTextView dealerName;
    public LyricTextView dealerEmail;
    public LyricTextView dealerWebsite;
    public LyricTextView dealerPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pro_delete_basestation_fragment, container, false);
        device = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        // With no receiver device the fragment closes but still returns the inflated view; no
        // fields are bound and no request is sent.
        if (device == null) {
            close();
            return view;
        }

        dealerName = view.findViewById(R.id.dealer_name);
        dealerEmail = view.findViewById(R.id.dealer_cust_email);
        dealerWebsite = view.findViewById(R.id.dealer_cust_website);
        dealerPhone = view.findViewById(R.id.dealer_cust_no);

        LyricTextView deleteHeading = view.findViewById(R.id.pro_station_delete_heading);
        // The device name is formatted into the heading string resource.
        String messageHeading = getString(R.string.settings_config_delete_device_dialog_includes_fr_msg, device.getName());
        deleteHeading.setText(messageHeading);

        // When cached values exist, they are cast to String and shown directly, with no network
        // call and no progress dialog.
        if (device.toolbarHelper != null) {
            dealerName.setText((String) device.toolbarHelper.b);
            dealerPhone.setText((String) device.toolbarHelper.c);
            dealerEmail.setText((String) device.toolbarHelper.d);
            dealerWebsite.setText((String) device.toolbarHelper.e);
        } else {
            // Show progress dialog
            String message = getString(R.string.progress_fetch_dealer_info);
            ProgressDialogs.show(getContext(), message, true);

            // The location comes from the currently selected location. The device id is re-read
            // from the registry, which is the same object held in device.
            String locationId = app.model.LocationManager2.INSTANCE.getSelectedLocation().locationId;
            String deviceId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
            GraniteRestFacade graniteRestFacade = new GraniteRestFacade();

            // This fragment is passed as the view, so the outcome arrives in onResult or
            // onFailure. Both of them dismiss the dialog shown above.
            dealerRequest.requestDealerInfo(this, locationId, deviceId, graniteRestFacade);
        }

        return view;
    }

    @Override
    public void onResult(DealerInfo dealerInfo) {
        // The dialog is dismissed before the fields are filled, so the spinner does not stay over
        // the dealer details.
        ProgressDialogs.dismiss();
        dealerName.setText(dealerInfo.dealerName);
        dealerEmail.setText(dealerInfo.dealerEmail);
        dealerWebsite.setText(dealerInfo.dealerWebsite);
        dealerPhone.setText(dealerInfo.dealerNumber);
    }

    @Override
    public void onFailure(HasReadableName originator, LyricError lyricError) {
        ProgressDialogs.dismiss();
        String code = lyricError.mCode;
        String errMsg = lyricError.mMessage;
        // The dialog is only shown while the fragment is still attached. Its title is the error
        // code and its body is the error message, and because setCancelable(false) is used, it can
        // only be left through the OK button.
        if (getActivity() != null) {
            DialogParams params = new DialogParams();
            params.title = code;
            params.message = errMsg;
            params.buttons = new DialogButton(getString(android.R.string.ok), null, null);
            MessageDialogFragment messageBox = MessageDialogFragment.newInstance(params);
            messageBox.dialogListener = new DialogActionCallback(this, 16, messageBox);
            messageBox.setCancelable(false);
            messageBox.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    /**
     * The action bar title is reset on every resume, so returning from another screen restores the
     * delete title.
     */
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_config_delete_device_dialog_title), null);
        }
    }

    @Override
    public void onContinue() {

    }
}
