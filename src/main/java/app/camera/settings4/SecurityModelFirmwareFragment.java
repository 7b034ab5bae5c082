/*
 * Shows model and firmware details for a security device, a sensor or a keyfob. The factory stores
 * the device id, serial number and type in the arguments, and onCreateView reads them back under
 * the same keys, looks the device up in the registry and lets the type string pick where the shown
 * values come from. After filling the text views it builds accessibility descriptions from their
 * final text. If no device is found, it logs, shows an error toast and finishes the host activity.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.device2.NetworkType;
import app.geofence10.BaseLocationFragment;
import app.model.DeviceType2;
import app.request2.PendingRequest;
import device.sensor.SensorDevice;
import pairing.state.DeviceRecord;
import support.Preconditions;
import logging.Logger2;
import app.features.FeatureFlags;

import java.util.Date;

public class SecurityModelFirmwareFragment extends BaseLocationFragment {

    public LinearLayout modelDetailsLayout;
    public LinearLayout firmwareDetailsLayout;
    public LyricTextView modelDetailsTitleView;
    public LyricTextView firmwareTitleView;
    public LyricTextView modelNameView;
    public LyricTextView macIdView;
    public LyricTextView firmwareVersionView;
    public LyricTextView firmwareUpdatedView;

    /**
     * Filled from the arguments in onCreateView; they stay null when the fragment has no
     * arguments.
     */
    public String deviceId;
    public String serialNo;
    public String deviceType;
    public DeviceStateManager securityDevice;

    /**
     * The keys written here must match the ones read in onCreateView; a mismatched key reads back
     * as null.
     */
    public static SecurityModelFirmwareFragment newInstance(String deviceId, String serialNo, String deviceType) {
        SecurityModelFirmwareFragment fragment = new SecurityModelFirmwareFragment();
        Bundle securityCardArgs = new Bundle();
        securityCardArgs.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
        securityCardArgs.putString("com.honeywell.acs.securitycard.serialNo", serialNo);
        securityCardArgs.putString("com.honeywell.acs.securitycard.type", deviceType);
        fragment.setArguments(securityCardArgs);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_settings_model_firmware_details, container, false);
        // Without arguments securityDevice stays null, which leads to the error branch below.
        if (getArguments() != null) {
            this.deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            this.serialNo = getArguments().getString("com.honeywell.acs.securitycard.serialNo");
            this.securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            this.deviceType = getArguments().getString("com.honeywell.acs.securitycard.type");
        }

        modelDetailsLayout = view.findViewById(R.id.model_details_layout);
        firmwareDetailsLayout = view.findViewById(R.id.firmware_details_layout);
        modelDetailsTitleView = view.findViewById(R.id.model_details_title_text_view);
        firmwareTitleView = view.findViewById(R.id.security_config_firmware_title_textview);
        modelNameView = view.findViewById(R.id.security_config_model_modelname_textview);
        macIdView = view.findViewById(R.id.security_config_model_macid_textview);
        firmwareVersionView = view.findViewById(R.id.security_config_firmware_version_textview);
        firmwareUpdatedView = view.findViewById(R.id.security_config_firmware_updated_textview);

        if (securityDevice != null) {
            // The type is matched case-insensitively against three names; any other value fills no
            // fields but still builds the content descriptions from the layout's text.
            if ("Device".equalsIgnoreCase(deviceType)) {
                DeviceRecord deviceRecord = securityDevice.deviceInfo;
                // The generic model name is set first and is replaced only for the DAS and DASPRO
                // device types.
                modelNameView.setText(getText(R.string.default_device_model_name));
                if (securityDevice.deviceType == DeviceType2.DAS) {
                    modelNameView.setText(getText(R.string.label_lyric_das));
                } else if (securityDevice.deviceType == DeviceType2.DASPRO) {
                    modelNameView.setText(getText(R.string.label_lyric_das_pro));
                }
                // Shown as the localized title, a colon, then the MAC address, with no space
                // between them.
                macIdView.setText(getString(R.string.device_mac_id_title) + ":" + deviceRecord.macAddress);
                firmwareVersionView.setText("Version " + deviceRecord.firmwareVersion);

                // With no config, the updated line keeps whatever text the layout gives it.
                if (deviceRecord.config != null) {
                    Date date = FeatureFlags.parseDate(deviceRecord.config.first);
                    if (date != null) {
                        CalendarDate calendarDate = new CalendarDate(date);
                        // The month from CalendarDate is shifted up by one, so getMonth 0 with day
                        // 5 shows as 1/5/ followed by the year, with no zero padding.
                        firmwareUpdatedView.setText(getString(R.string.security_settings_config_firmware_updated_text)
                                + (calendarDate.getMonth() + 1) + "/" + calendarDate.getDayOfMonth() + "/" + calendarDate.getYear());
                    } else {
                        // Unparseable value is shown as received
                        firmwareUpdatedView.setText(getString(R.string.security_settings_config_firmware_updated_text) + deviceRecord.config.first);
                    }
                }
            } else if ("Sensor".equalsIgnoreCase(deviceType)) {
                // For a sensor the label depends on its network type: only Rf6 gets the MAC id
                // label, and any other type gets the serial number label, followed directly by the
                // sensor id.
                SensorDevice sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, serialNo);
                modelNameView.setVisibility(View.GONE);
                macIdView.setText(getText(
                        !sensor.sensor.detail.equals(NetworkType.Rf6) ? R.string.serial_no_text : R.string.mac_id) +
                        sensor.sensor.id);
                firmwareVersionView.setText("Version " + sensor.sensor.name);
                firmwareUpdatedView.setVisibility(View.GONE);
            } else if ("Keyfob".equalsIgnoreCase(deviceType)) {
                PendingRequest sensor = DeviceRegistry.getInstance().findEntryInGroup(deviceId, serialNo);
                modelNameView.setVisibility(View.GONE);
                // Same label rule as for sensors, but equals is called on the Rf6 constant, so a
                // null toolbar.t picks the serial number label.
                macIdView.setText(getText(
                        !NetworkType.Rf6.equals(sensor.toolbar.t) ? R.string.serial_no_text : R.string.mac_id) +
                        (String) sensor.toolbar.o);
                firmwareVersionView.setText("Version " + sensor.toolbar.firmwareVersion);
                firmwareUpdatedView.setVisibility(View.GONE);
            }
            // Each description joins the title and the lines below it with newlines so the block
            // is read as one item; the updated date is included only while it is visible,
            // otherwise an empty string follows the last newline.
            modelDetailsLayout.setContentDescription(modelDetailsTitleView.getText().toString() + "\n" + modelNameView.getText().toString()
                    + "\n" + macIdView.getText().toString());
            firmwareDetailsLayout.setContentDescription(firmwareTitleView.getText().toString() + "\n" + firmwareVersionView.getText().toString()
                    + "\n" + (firmwareUpdatedView.getVisibility() == View.VISIBLE ? firmwareUpdatedView.getText().toString() : ""));
        } else {
            Logger2.log("Security device is null");
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            // The view is still returned after finishing, and finish is skipped when the fragment
            // has no activity.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_model_n_firmware), null);
            Preconditions.trackScreen(getActivity(), getString(R.string.str_model_n_firmware));
        }
    }
}
