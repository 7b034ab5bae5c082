/*
 * Lets the user rename the current thermostat's outdoor unit. onCreateView takes the device from
 * DeviceRegistry's receiver, shows its current outdoor-unit name and registers for
 * ThermostatDevice, ApiOperation and LyricError events until onDestroyView. Back checks the edited
 * text and, when it is new, non-blank and passes StringUtils.isValidText, sends the rename and
 * waits behind a progress dialog. onPostData stores the name on the device and closes the screen
 * once PutODUNameSuccess arrives.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import app.runtime.StatDeviceLogic;
import app.thermostat.model.ApiOperation;
import app.provisioning.CommandRequest;
import settings2.SourceHolder;
import app.signalr.SignalREventPayload;
import devicecache.DeviceRegistry;
import events.EventBus;
import support.Preconditions;
import thermostat.ThermostatDevice;
import zwave3.DialogClickDispatcher;
import app.card.SortableCard;

public class OduNameFragment extends BaseLocationFragment {
    public ThermostatDevice device;
    public LyricEditText nameText;
    /**
     * newName holds the text read on the latest back press; onPostData stores it on the device
     * after a successful put.
     */
    public String newName;
    /**
     * The name shown on entry, the baseline back compares against.
     */
    public String originalName;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.instance;
        eventBus.unregister(ThermostatDevice.class, this);
        eventBus.unregister(ApiOperation.class, this);
        eventBus.unregister(LyricError.class, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The device comes from the registry's receiver, not from fragment arguments.
        this.device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        this.originalName = StatDeviceLogic.getOutdoorUnitName(this.getContext(), this.device);
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.outdoor_unit_configuration), null);
        View view = inflater.inflate(R.layout.fragment_outdoor_unit_configration, container, false);
        EventBus eventBus = EventBus.instance;
        eventBus.register(ThermostatDevice.class, this);
        eventBus.register(ApiOperation.class, this);
        eventBus.register(LyricError.class, this);
        this.nameText = view.findViewById(R.id.view_odu_name_text);
        this.nameText.setText(this.originalName);
        this.nameText.setFilters(StringUtils.defaultInputFilters());
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        this.newName = this.nameText.getText().toString();
        // Checks run in order: unchanged returns false, blank shows a toast and returns false,
        // invalid shows a dialog, valid sends; only the last two return true.
        if (this.originalName.equals(this.newName)) {
            return false;
        } else {
            String message = this.newName;
            // Blank means null, empty or only whitespace, judged on the trimmed text.
            if (message != null && !message.trim().isEmpty()) {
                if (!StringUtils.isValidText(this.newName)) {
                    DialogParams params = new DialogParams();
                    params.message = this.getString(R.string.location_validation_desc);
                    params.title = this.getString(R.string.location_validation_title);
                    params.buttons = new DialogButton(this.getString(R.string.err_dialog_ok), null, null);
                    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(params);
                    // The dialog cannot be dismissed by cancelling; its single OK button is
                    // handled by a DialogClickDispatcher created with 19.
                    messageDialogFragment.setCancelable(false);
                    messageDialogFragment.dialogListener = new DialogClickDispatcher(this, 19, messageDialogFragment);
                    messageDialogFragment.show(this.getActivity().getSupportFragmentManager(), "quick_start", true);
                } else {
                    Preconditions.hideKeyboard(this.getActivity());
                    message = this.getString(R.string.str_loading);
                    ProgressDialogs.show(this.getContext(), message, true);
                    SortableCard device = this.device;
                    // message is reused to hold the location id passed as the first argument of
                    // updateODUName.
                    message = device.category.locationId;
                    int sortOrder = this.device.sortOrder;
                    String name = this.newName;
                    CommandRequest commandRequest = CommandRequest.create();
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    // The new name travels inside a SignalREventPayload created with 3 and wrapped
                    // in a SourceHolder.
                    SignalREventPayload payload = new SignalREventPayload(name, 3);
                    restFacade.updateODUName(message, sortOrder, new SourceHolder(payload), commandRequest);
                }

                // Both the invalid and the sent case return true, keeping the screen open; after a
                // send only a success in onPostData closes it.
                return true;
            } else {
                ToastUtils.showToast(R.string.fragment_odu_edit_empty_name);
                return false;
            }
        }
    }

    @Override
    public final void onPostData(Object data) {
        if (data instanceof ApiOperation) {
            // Other ApiOperation values are ignored here and not passed to the superclass, so the
            // progress dialog stays up for them.
            if ((ApiOperation) data == ApiOperation.PutODUNameSuccess) {
                ProgressDialogs.dismiss();
                this.device.updateLock.d = this.newName;
                this.close();
            }
        } else {
            // Anything that is not an ApiOperation, such as a LyricError, goes to the base class.
            super.onPostData(data);
        }

    }
}
