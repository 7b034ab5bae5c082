/*
 * Shows one sensor's details, looked up on the current thermostat by the EXTRA_SENSOR_ID argument:
 * name, temperature, humidity, battery, signal, model, firmware, a motion-detection switch and,
 * for STORM thermostats, a sensitivity row. refreshSensorInfo fills the view from onCreateView and
 * again on every onResume, so values stored on the thermostat in the meantime show up. Toggling
 * the switch sends a sensor-settings update through the REST facade. The options sheet offers
 * delete, identify and move. Each tracks an analytics event, then starts an activity, shows a
 * dialog or sends an identify request whose presenter is kept in pendingRequest and reset in
 * onDestroyView.
 */
package app.sensor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import dialog.DialogParams;

import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.storm.movesensor.presentation.MoveFenraLixActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorSettingsActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.analytics5.ViewedIasDeleteInfoEvent;
import app.analytics5.DeviceInfoKey;
import app.analytics5.IasDetailsViewedEvent;
import app.analytics5.IasIdentifiedReport;
import app.analytics5.MovedSensorEvent;

import org.json.JSONException;

import app.runtime.ComfortRoomPresenter;
import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import app.geofence10.BaseLocationFragment;
import app.diy.flow2.ClickDispatcher;
import app.adapter2.ActionClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import settings2.RangeWithFlag;
import sensorrequest.IdentifySettings;
import zwave3.DialogClickDispatcher;
import app.editor.ActionDispatcher;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import device2.SensorInfo;
import device2.BatteryStatus;
import device2.Room2;
import device2.CardAction;

public class SensorSettingsFragment extends BaseLocationFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned only in refreshSensorInfo when the sensor is found; onCheckedChanged reads its
     * state.
     */
    public LyricSwitch switchView;

    public ThermostatDevice thermostat;

    /**
     * Room program holding the sensor, resolved through the sensor's roomId; its id goes into
     * settings and identify requests.
     */
    public Room2 sensorDevice;

    /**
     * Re-read on each refresh; null while sensorId matches no zone.
     */
    public SensorInfo sensorData;

    /**
     * Presenter of the latest identify request, reset in onDestroyView.
     */
    public ComfortRoomPresenter pendingRequest;

    /**
     * Stays 0 when the arguments carry no EXTRA_SENSOR_ID.
     */
    public int sensorId;

    public View rootView;
    /**
     * Limits the details-viewed event to one track per fragment instance, although
     * refreshSensorInfo runs on every resume.
     */
    public boolean hasReported = false;

    @Override
    public boolean isAddToBackStack() {
        return false;
    }
    /**
     * Given to the identify presenter as its sensorSettingsHost; it is built with code 26 and this
     * fragment.
     */
    public final ActionDispatcher identifyCallback = new ActionDispatcher(26, this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the presenter of the latest identify request is reset; switch updates use
        // presenters that are not stored.
        if (pendingRequest != null) {
            pendingRequest.reset();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fc_sensor_primary, container, false);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.sensor_settings), getString(R.string.indore_air_sensors).toUpperCase());
        }
        // Must be set before refreshSensorInfo and the switch and option handlers run, because
        // they all read it.
        thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null){
            // Without EXTRA_SENSOR_ID, sensorId stays 0 and sensorDevice stays null, and the
            // motion switch and identify both depend on sensorDevice. When present but matching
            // no zone, sensorDevice also stays null.
            if (bundle.containsKey("EXTRA_SENSOR_ID")){
                sensorId = bundle.getInt("EXTRA_SENSOR_ID");
                SensorInfo sensorInfo = thermostat.getZoneById(sensorId);
                if (sensorInfo != null) {
                    sensorDevice = thermostat.getProgramById(sensorInfo.roomId);
                }
            }
        }

        refreshSensorInfo();


        return rootView;
    }

    public final void refreshSensorInfo() {

        // A detached fragment skips the refresh, because the colors below are read from
        // getActivity().
        if (getActivity() == null) {
            return;
        }

        // If no zone matches, the whole view is left as inflated and sensorData stays null.
        sensorData = thermostat.getZoneById(sensorId);
        if (sensorData != null) {

            ((LyricTextView) rootView.findViewById(R.id.header_layout)).setText(sensorData.name);
            //temperature
            String tempVal = sensorData.temperature.formatValue();

            // Status NotAvailable, in any letter case, marks the sensor offline: readings show --
            // in grey, and the offline signal icon replaces the battery and signal icons.
            if ("NotAvailable".equalsIgnoreCase(sensorData.status)){
                IasDetailsViewedEvent.INSTANCE.setOnline(false);
                ((LyricTextView) rootView.findViewById(R.id.temp_val)).setText("--");
                ((LyricTextView) rootView.findViewById(R.id.temp_val)).setTextColor(getActivity().getColor(R.color.grey));
                ((LyricTextView) rootView.findViewById(R.id.humidity_val)).setText("--");
                ((LyricTextView) rootView.findViewById(R.id.humidity_val)).setTextColor(getActivity().getColor(R.color.grey));
                rootView.findViewById(R.id.battery_level).setVisibility(View.GONE);
                rootView.findViewById(R.id.signal_strength).setVisibility(View.GONE);
                rootView.findViewById(R.id.signal_strength_offline).setVisibility(View.VISIBLE);
            }else {
                IasDetailsViewedEvent.INSTANCE.setOnline(true);
                rootView.findViewById(R.id.signal_strength_offline).setVisibility(View.GONE);
                // Below, a formatted temperature other than -- loses its last character, e.g. 72°
                // would show as 72; humidity shows setpoint plus a percent sign, or -- when
                // setpoint is null.
                rootView.findViewById(R.id.signal_strength).setVisibility(View.VISIBLE);

                ((LyricTextView) rootView.findViewById(R.id.temp_val)).setText("--".equals(tempVal) ? tempVal : tempVal.substring(0, tempVal.length() - 1));
                ((LyricTextView) rootView.findViewById(R.id.temp_val)).setTextColor(getActivity().getColor(R.color.temperature));
                //humidity
                ((LyricTextView) rootView.findViewById(R.id.humidity_val)).setText(sensorData.setpoint != null ? String.valueOf(sensorData.setpoint).concat("%") : "--");
                ((LyricTextView) rootView.findViewById(R.id.humidity_val)).setTextColor(getActivity().getColor(R.color.purple));
                //battery
                ((ImageView) rootView.findViewById(R.id.battery_level)).setImageLevel(sensorData.battery.ordinal());

                // The battery icon level is the BatteryStatus ordinal; its description is good for
                // OK, low for LOW and critical for any other status.
                if (BatteryStatus.OK == sensorData.battery) {
                    rootView.findViewById(R.id.battery_level).setContentDescription(getString(R.string.battery_good));
                }else if (BatteryStatus.LOW == sensorData.battery) {
                    rootView.findViewById(R.id.battery_level).setContentDescription(getString(R.string.battery_low));
                } else {
                    rootView.findViewById(R.id.battery_level).setContentDescription(getString(R.string.battery_critical));
                }
            }

            // The shared singleton event is refilled on each refresh but tracked only on the first
            // one, below.
            AmplitudeEventBase event = IasDetailsViewedEvent.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceName(), thermostat.deviceType.getValue());
            try {
                // A null firmware version or model is reported as NOT_APPLICABLE.
                event.userProperties.put(DeviceInfoKey.FW_VERSION.toString(), sensorData.version != null? sensorData.version: CommonResponse.NOT_APPLICABLE);
                String model = sensorData.model;
                // An all-digit model is converted to hexadecimal, e.g. 255 becomes ff; the same
                // conversion feeds the model_number text further down.
                if (model != null && model.matches("\\d+")) {
                    model = Integer.toHexString(Integer.parseInt(model));
                }
                event.userProperties.put(DeviceInfoKey.MODEL.toString(), model != null? model: CommonResponse.NOT_APPLICABLE);
                boolean motionStatus = sensorData.enabled;
                // Motion detection is reported as ON or OFF from the sensor's enabled flag.
                event.userProperties.put(DeviceInfoKey.MOTION_DETECTION.toString(), motionStatus? CommonResponse.ON.toString(): CommonResponse.OFF.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            if (!hasReported) {
                hasReported = true;
                IasDetailsViewedEvent.INSTANCE.trackEventWithProperties(IasDetailsViewedEvent.INSTANCE.userProperties);
            }

            //signal strength, shifted by 100 into the image level range
            ((ImageView) rootView.findViewById(R.id.signal_strength)).setImageLevel(sensorData.signalLevel + 100);
            int levelValue = sensorData.signalLevel + 100;
            // Descriptions by shifted level: up to 25 is critical, 26 to 50 low, 51 to 75 medium,
            // above 75 good; e.g. a signalLevel of -60 gives 40, which is low.
            if (levelValue <= 25) {
                rootView.findViewById(R.id.signal_strength).setContentDescription(getString(R.string.signal_critical));
            } else if (levelValue <= 50) {
                rootView.findViewById(R.id.signal_strength).setContentDescription(getString(R.string.signal_low));
            } else if (levelValue <= 75) {
                rootView.findViewById(R.id.signal_strength).setContentDescription(getString(R.string.signal_medium));
            } else {
                rootView.findViewById(R.id.signal_strength).setContentDescription(getString(R.string.signal_good));
            }

            ((LyricTextView) rootView.findViewById(R.id.model_number)).setText(
                    sensorData.model != null && sensorData.model.matches("\\d+") ? Integer.toHexString(Integer.parseInt(sensorData.model)) : sensorData.model);
            ((LyricTextView) rootView.findViewById(R.id.firmware_version)).setText(sensorData.version);

            SensorInfo sensorInfo = sensorData;

            // Sensor Motion Detection
            ((LyricTextView) rootView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext)).setText(getString(R.string.stat_motion_detection_title));
            ((LyricTextView) rootView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)).setText(getText(R.string.stat_motion_detection_desc));
            // On the first refresh the listener is attached after setChecked, so the initial value
            // sends no request. On later refreshes the listener from the earlier pass is already
            // set, so a changed enabled value fires onCheckedChanged.
            switchView = (LyricSwitch) rootView.findViewById(R.id.list_item_lyric_switch_view);
            switchView.setChecked(sensorInfo.enabled);
            switchView.setOnCheckedChangeListener(this);
            // An offline sensor's switch is disabled and an online one is re-enabled, since the
            // status can flip between refreshes.
            if ("NotAvailable".equalsIgnoreCase(sensorData.status)) {
                switchView.setEnabled(false);
            }else {
                switchView.setEnabled(true);
            }

            // Only STORM thermostats show the sensitivity row; its listener is built with code 16
            // and this sensor.
            if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(thermostat.deviceType.getDeviceTypeValue())) {
                rootView.findViewById(R.id.sensor_sensitivity).setVisibility(View.VISIBLE);
                ((LyricTextView)rootView.findViewById(R.id.sensitivity_state)).setText(sensorInfo.sensitivity.getDisplayText());
                rootView.findViewById(R.id.sensor_sensitivity).setOnClickListener(new ActionClickListener(this, 16, sensorInfo));
            } else {
                rootView.findViewById(R.id.sensor_sensitivity).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {

        // The sent flag is the negation of the switch's state after the change, e.g. turning the
        // switch on sends false.
        boolean motiondetStatus = switchView.isChecked() ? false : true;
        // A new presenter per toggle carries the request and the thermostat as roomStore; unlike
        // identify, it is not kept in pendingRequest.
        ComfortRoomPresenter presenter = new ComfortRoomPresenter(null);
        GraniteRestFacade restFacade = new GraniteRestFacade();
        RangeWithFlag sensorSettings =
                new RangeWithFlag(
                        thermostat.getPrimarySchedule().value,
                        sensorDevice.id,
                        sensorId,
                        motiondetStatus);
        presenter.pendingRequest = sensorSettings;
        presenter.roomStore = thermostat;
        // Addressed by the thermostat's location id and device id; the response goes to the
        // presenter.
        restFacade.updateSensorSettings(thermostat.category.locationId, thermostat.deviceId, sensorSettings, presenter);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Offline sensors get no options menu; while sensorData is still null the menu is shown.
        if(sensorData != null && "NotAvailable".equalsIgnoreCase(sensorData.status)){
            return;
        }
        menuInflater.inflate(R.menu.sensor_primary_menu, menu);
        MenuItem item = menu.findItem(R.id.sensor_options_menu);
        // Taps on the action view bypass onOptionsItemSelected, so they go through a
        // ClickDispatcher with code 20.
        item.getActionView().setOnClickListener(new ClickDispatcher(20,this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up status and readings that changed while another screen, such as
        // move or delete, was in front.
        refreshSensorInfo();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).closeActionSheet();
        }
        // The option is matched by comparing its label with each CardAction's localized title; a
        // label that matches none only closes the sheet.
        OptionValue optionValue = (OptionValue) parent.getItemAtPosition(position);
        if (getString(CardAction.DELETE.getTitle()).equals(optionValue.label)) {
            AmplitudeEventBase event = ViewedIasDeleteInfoEvent.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceName(), thermostat.deviceType.getValue());
            event.trackEventWithProperties(event.userProperties);
            // STORM thermostats delete through the settings activity with the DELETE option;
            // others get an OK dialog whose listener is coded 18.
            if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(thermostat.deviceType.getDeviceTypeValue())) {
                //is storm
                startActivity(new Intent(getContext(), SensorSettingsActivity.class).putExtra("SENSOR_OPTION", CardAction.DELETE).putExtra("EXTRA_SENSOR_ID", sensorId));
            } else {
                //not storm
                final DialogParams args = new DialogParams();
                args.title = getString(R.string.delete_a_sensor_title);
                args.message = getString(R.string.delete_a_sensor_desc);
                args.buttons = new DialogButton(getString(R.string.str_ok), null, null);
                // The dialog is shown only while the fragment is attached, because it needs the
                // activity's fragment manager.
                if(getActivity() != null) {
                    final MessageDialogFragment dateOptionsDialog = MessageDialogFragment.newInstance(args);
                    dateOptionsDialog.dialogListener = new DialogClickDispatcher(this, 18, dateOptionsDialog);
                    dateOptionsDialog.show(getActivity().getSupportFragmentManager(), "UserConfirmationDialog", true);
                }
            }
        } else if (getString(CardAction.IDENTIFY.getTitle()).equals(optionValue.label)) {
            AmplitudeEventBase event = IasIdentifiedReport.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceName(), thermostat.deviceType.getValue());
            event.trackEventWithProperties(event.userProperties);
            // Without a resolved room the event is still tracked, but no progress dialog or
            // request follows.
            if (sensorDevice != null) {
                String msg = getString(R.string.identify_sensor_progress_dialog);
                // The progress dialog appears before the request is sent.
                ProgressDialogs.show(getContext(), msg, true);
                ComfortRoomPresenter presenter = new ComfortRoomPresenter(null);
                GraniteRestFacade restFacade = new GraniteRestFacade();
                IdentifySettings identifySettings = new IdentifySettings(
                        thermostat.getPrimarySchedule().value,
                        sensorDevice.id,
                        sensorId);
                // The identify result is routed through the shared identifyCallback rather than a
                // new listener.
                presenter.sensorSettingsHost = identifyCallback;
                restFacade.identifySensor(thermostat.category.locationId, thermostat.deviceId, identifySettings, presenter);
                // Kept so that onDestroyView can reset it; a second identify replaces the earlier
                // reference without resetting it.
                pendingRequest = presenter;
            }
        } else if (getString(CardAction.MOVE.getTitle()).equals(optionValue.label)) {
            AmplitudeEventBase event = MovedSensorEvent.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceName(), thermostat.deviceType.getValue());
            event.trackEventWithProperties(event.userProperties);
            // STORM thermostats use the dedicated move activity, and others use the settings
            // activity with the MOVE option; both are keyed by EXTRA_SENSOR_ID.
            if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(thermostat.deviceType.getDeviceTypeValue())){
                //is storm
                startActivity(new Intent(getContext(), MoveFenraLixActivity.class).putExtra("EXTRA_SENSOR_ID", sensorId));
            } else {
                // not storm
                startActivity(new Intent(getContext(), SensorSettingsActivity.class).putExtra("SENSOR_OPTION", CardAction.MOVE).putExtra("EXTRA_SENSOR_ID", sensorId));
            }
        }
    }
}
