/*
 * Security alert settings page for one device. onCreateView resolves the device from its arguments
 * and starts a notification-subscription fetch whose ResponseCallback targets this fragment. It
 * then wires four rows (security mode, door/window, camera status, motion event), each built from
 * the same row layout. Tapping a row opens a SecurityAlertConfigFragment in the activity's detail
 * pane for that row's event code and the device's location. The secondary value text views are
 * held in fields, so they stay reachable after onCreateView returns.
 */
package app.alerts5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alertsettings.DetailPaneListener;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.FlagState;
import app.geofence10.BaseLocationFragment;
import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

/** UI to configure the security alerts. */
public class SecurityAlertSettingsFragment extends BaseLocationFragment implements View.OnClickListener,
                                                                                   DetailPaneListener
{
    public View rootLayout;
    public View doorWindowRow;
    public View securityModeRow;
    public View securityHeading;
    
    public View cameraHeading;
    public View cameraStatusRow;
    public View motionEventRow;
    
    public LyricTextView modeValueText;
    public LyricTextView motionValueText;
    public LyricTextView doorWindowValueText;
    public LyricTextView cameraStatusValueText;
    
    public DeviceStateManager device;
    public FlagState alertController;

    public SecurityAlertSettingsFragment() {}

    /**
     * Maps a flag to the localized on or off string; for example, true gives switch_status_on.
     */
    public final String statusText(boolean status) {
        if (status) {
            return getString(R.string.switch_status_on);
        }
        return getString(R.string.switch_status_off);
    }

    @Override
    public final void onClick(View bundle) {
        // Stays null for any other view id, in which case null is passed to updateDetailPane.
        SecurityAlertConfigFragment fragment = null;

        if (bundle.getId() == R.id.security_mode_alert_view) {
            // Each row passes its own fixed event code together with the device's location id.
            fragment = SecurityAlertConfigFragment.newInstance(42_009, device.category.locationId);
        } else if (bundle.getId() == R.id.security_alerts_door_window_view) {
            fragment = SecurityAlertConfigFragment.newInstance(42_008, device.category.locationId);
        } else if (bundle.getId() == R.id.security_camera_status_view) {
            fragment = SecurityAlertConfigFragment.newInstance(24, device.category.locationId);
        } else if (bundle.getId() == R.id.security_motion_event_view) {
            fragment = SecurityAlertConfigFragment.newInstance(26, device.category.locationId);
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateDetailPane(fragment);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String deviceId = null;
        // The device comes from the registry by the id under this argument key; a missing argument
        // leaves device null.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        }

        // With no device, the fragment closes itself and returns no view, so the lookups below,
        // which all read device, never run without one.
        if (device == null) {
            close();
            return null;
        }

        View rootView = inflater.inflate(R.layout.security_alert_settings, container, false);
        // The loading dialog goes up before the fetch starts.
        ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);

        String deviceType = device.getDeviceType();
        // The callback is built with 1 and given this fragment as its target before the request
        // starts, so the response can reach it.
        ResponseCallback delegate = new ResponseCallback(1);
        GraniteRestFacade restFacade = new GraniteRestFacade();
        delegate.target = this;

        restFacade.getNotificationSubscription(deviceType, delegate);
        rootLayout = rootView.findViewById(R.id.alert_setting_root_layout);
        
        securityHeading = rootView.findViewById(R.id.security_alerts_heading_view);
        
        // Both headings reuse one section-header view id, so each is looked up inside its own
        // heading container rather than from rootView.
        TextView alertsHeading = securityHeading.findViewById(R.id.device_type_section_header);
        securityModeRow = rootView.findViewById(R.id.security_mode_alert_view);
        securityModeRow.setOnClickListener(this);
        TextView securityModeLabel = securityModeRow.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        modeValueText = securityModeRow.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        // Rows show only a label and a value; the subtext line is hidden in each of the four rows.
        securityModeRow.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);

        // Add Door Window view.
        doorWindowRow = rootView.findViewById(R.id.security_alerts_door_window_view);
        doorWindowRow.setOnClickListener(this);

        TextView doorWindowLabel = doorWindowRow.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        doorWindowValueText = doorWindowRow.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);

        // Remove unused text view.
        doorWindowRow.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext)
                     .setVisibility(View.GONE);
        
        cameraHeading = rootView.findViewById(R.id.das_camera_alerts_heading_view);
        TextView cameraAlertsHeading = cameraHeading.findViewById(R.id.device_type_section_header);
        //camera status
        cameraStatusRow = rootView.findViewById(R.id.security_camera_status_view);
        cameraStatusRow.setOnClickListener(this);
        TextView cameraStatusLabel = cameraStatusRow.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        cameraStatusValueText = cameraStatusRow.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        cameraStatusRow.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        //motion
        motionEventRow = rootView.findViewById(R.id.security_motion_event_view);
        motionEventRow.setOnClickListener(this);
        TextView motionLabel = motionEventRow.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        motionValueText = motionEventRow.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        motionEventRow.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        
        // Both headings include the device name through format arguments.
        alertsHeading.setText(getString(R.string.security_alert_setting_heading, device.getName()));
        securityModeLabel.setText(getString(R.string.security_mode_alert));
        doorWindowLabel.setText(getString(R.string.security_door_window_alert_setting));
        cameraAlertsHeading.setText(getString(R.string.security_alert_camera_heading, device.getName()));
        cameraStatusLabel.setText(getString(R.string.security_settings_camera_status_alerts));
        motionLabel.setText(getString(R.string.security_settings_camera_motion_event_alerts));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The action bar shows the device name as title and its category name as subtitle.
        if (getActivity() != null) {
            ((BaseActivity)this.getActivity()).updateActionBar(this.device.name, this.device.category.name);
        }
    }

}
