/*
 * Shows a running ventilation boost timer, with save (or edit) and stop actions for the host
 * VentilationModeActivity. onCreate subscribes to thermostat updates on the EventBus and onDestroy
 * unsubscribes. Between the two, onPostData copies the device's remaining boost count into
 * ventilationData and leaves the screen when it reaches zero. In Dialog mode, save opens
 * EditBoostTimeDialog with request code 1, and onActivityResult then refreshes the widget and
 * saves the timer. Save, edit and stop also set a flag in the ventilation analytics properties
 * before tracking them.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.VentilationAttributeKey;
import app.analytics5.VentilationCard;
import app.solratec.StateCallbackDispatcher;
import app.card.SortableCard;
import comfort.ControlsMode;
import devicecache.DeviceRegistry;
import app.editor.ActionDispatcher;
import app.deviceflow.LogUtils;
import events.EventBus;
import app.thermostat.events.VentilationModeAdjustedEvent;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.thermostat.model.SwitchMode;
import device.api.ServiceSelector;
import thermostat.ThermostatDevice;
import app.state.DisplayMode;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;
import com.honeywell.granite.comfortsolution.presentation.view.VentilationTimerWidget;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import org.json.JSONException;
import android.app.Activity;

/**
 * Shows a running boost timer with save and stop. The arguments must carry app.state.Override whose
 * target is set.
 */
public class VentilationTimerFragment extends BaseLocationFragment implements View.OnClickListener {
    public LyricButton saveButton;
    public LyricButton stopButton;
    public LyricTextView descriptionView;
    public app.state.Override ventilationData;
    public VentilationTimerWidget timerWidget;
    /**
     * Set in onAttach only when the context implements VentilationTimerHost and cleared in
     * onDetach. Both onClick and onActivityResult skip their work while it is null.
     */
    public VentilationTimerHost host = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 matches the edit dialog opened from onClick, which is the only path that
        // sets this fragment as a target.
        if (requestCode == 1) {
            this.timerWidget.setVentilationDataBundle(this.ventilationData);
            VentilationTimerHost ventilationTimerHost = this.host;
            if (ventilationTimerHost != null) {
                app.state.Override data = this.ventilationData;
                ((VentilationModeActivity) ventilationTimerHost).saveTimer(data);
                AmplitudeEventBase amplitudeEventBase = VentilationCard.INSTANCE;
                try {
                    amplitudeEventBase.userProperties.put(VentilationAttributeKey.BOOST_TIMER_EDITED.toString(), true);
                } catch (JSONException e) {
                    // A JSON failure is only logged, and the event is still tracked with whatever
                    // properties exist.
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VentilationTimerHost) {
            this.host = (VentilationTimerHost) context;
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks arriving before attach or after detach are ignored.
        if (this.host == null) {
            return;
        }
        if (view.getId() == this.saveButton.getId()) {
            // The widget's value is stored first, so the edit dialog preselects the matching
            // entry. For example, 60 minutes opens at index 2.
            this.ventilationData.count = this.timerWidget.getCurrentTimerValue();
            if (DisplayMode.Dialog.equals(this.ventilationData.mode)) {
                app.state.Override data = this.ventilationData;
                EditBoostTimeDialog editBoostTimeDialog = new EditBoostTimeDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_KEY_VENTILATION_DATA", data);
                editBoostTimeDialog.setArguments(bundle);
                editBoostTimeDialog.setTargetFragment(this, 1);
                editBoostTimeDialog.show(getActivity().getSupportFragmentManager(), "TAG_EDIT_BOOST_TIME_DIALOG");
                return;
            }
            VentilationTimerHost ventilationTimerHost = this.host;
            app.state.Override data = this.ventilationData;
            ((VentilationModeActivity) ventilationTimerHost).saveTimer(data);
            return;
        }
        if (view.getId() == this.stopButton.getId()) {
            app.state.Override data = this.ventilationData;
            // Stopping is expressed as a boost count of 0, which is written to the activity, the
            // cached device and the boost event alike.
            data.count = 0;
            VentilationModeActivity ventilationModeActivity = (VentilationModeActivity) this.host;
            Logger2.debug("VentilationModeActivity", " onStopTimerClicked() called");
            ventilationModeActivity.ventilationData = data;
            DeviceRegistry deviceStore = DeviceRegistry.instance;
            String description = data.description;
            ThermostatDevice thermostatDevice = (ThermostatDevice) deviceStore.getDevice(description);
            thermostatDevice.statusHolder.model.manufacturerId = data.count;
            ServiceSelector.instance.getServiceFor(thermostatDevice.deviceType).sendStatusQuery(data.name, description);
            VentilationModeAdjustedEvent.getInstance().updateBoost(thermostatDevice.statusHolder.model.manufacturerId, SwitchMode.valueOf(data.target.key));
            // If the detail pane still shows the mode list, the whole activity closes; otherwise a
            // fresh detail fragment replaces this timer.
            if (ventilationModeActivity.getCurrentDetailFragment() instanceof VentilationModeFragment) {
                ventilationModeActivity.finish();
            } else {
                ventilationModeActivity.updateDetailPane(ventilationModeActivity.createDetailFragment());
            }
            AmplitudeEventBase amplitudeEventBase = VentilationCard.INSTANCE;
            try {
                amplitudeEventBase.userProperties.put(VentilationAttributeKey.BOOST_TIMER_CANCELLED.toString(), true);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
            amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.ventilationData = (app.state.Override) arguments.getSerializable("BUNDLE_KEY_VENTILATION_DATA");
        }
        EventBus.INSTANCE.subscribe(ThermostatDevice.class, this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ventilation_timer_view, viewGroup, false);
        // The arguments must hold ventilation data whose description names a registered
        // thermostat, or the lookup or cast fails.
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.ventilationData.description);
        VentilationModeAdjustedEvent.getInstance().setThermostat(thermostatDevice);
        this.descriptionView = (LyricTextView) inflate.findViewById(R.id.action_sheet_item_description);
        this.timerWidget = (VentilationTimerWidget) inflate.findViewById(R.id.ventilation_timer_up_down_view);
        this.descriptionView.setText(getResources().getString(R.string.ventilation_timer_screen_desc_text, this.ventilationData.target.key));
        this.stopButton = (LyricButton) inflate.findViewById(R.id.btn_stop_timer);
        this.saveButton = (LyricButton) inflate.findViewById(R.id.btn_save_timer);
        // Dialog mode relabels save as edit and enables boost on the analytics card. It also
        // switches the widget to NoControls, so changes there go through the dialog.
        if (DisplayMode.Dialog.equals(this.ventilationData.mode)) {
            this.saveButton.setText(R.string.btn_text_edit_timer);
            VentilationCard.INSTANCE.enableBoost();
        } else {
            this.saveButton.setText(R.string.btn_text_save_timer);
        }
        if (DisplayMode.Dialog.equals(this.ventilationData.mode)) {
            this.timerWidget.setWidgetMode(ControlsMode.NoControls);
            this.timerWidget.setResourceProvider(new ActionDispatcher(20, this));
        }
        this.timerWidget.setValueUpdater(new StateCallbackDispatcher(27, this));
        this.timerWidget.setVentilationDataBundle(this.ventilationData);
        this.stopButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unsubscribe(ThermostatDevice.class, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final void onPostData(Object obj) {
        super.onPostData(obj);
        if (obj instanceof ThermostatDevice) {
            ThermostatDevice thermostatDevice = (ThermostatDevice) obj;
            DeviceRegistry deviceStore = DeviceRegistry.instance;
            // Updates are applied only for the device held in DeviceRegistry.receiver, which must
            // be a ThermostatDevice.
            if (!((ThermostatDevice) ((SortableCard) deviceStore.receiver)).deviceId.equals(thermostatDevice.deviceId)) {
                return;
            }
            int remaining = thermostatDevice.statusHolder.model.manufacturerId;
            app.state.Override data = this.ventilationData;
            data.count = remaining;
            // A finished timer sends the user back to the matching screen
            if (remaining == 0 && this.host != null) {
                VentilationModeActivity ventilationModeActivity = (VentilationModeActivity) this.host;
                Logger2.debug("VentilationModeActivity", " onTimerCompleted()... moving back to approprate screen");
                ((ThermostatDevice) deviceStore.getDevice(data.description)).statusHolder.model.manufacturerId = data.count;
                ventilationModeActivity.updateDetailPane(ventilationModeActivity.createDetailFragment());
                return;
            }
            this.timerWidget.setVentilationDataBundle(data);
        }
    }
}
