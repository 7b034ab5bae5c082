/*
 * Shows the details of one sensor's issue: the zone status passed in the arguments decides which
 * static issue panels are added, and the sensor type plus network protocol decide their icons.
 * onCreateView reads the six string arguments written by newInstance, looks up the device and the
 * sensor in DeviceRegistry, and sets the sensor on the shared SecurityContext to learn its network
 * type. A clear-trouble button appears only for a sensor that is both tampered and in trouble on
 * an online device, and clearTroubleIfAny sends the clear request through a CoverTamperHandler
 * pointing back at this fragment. For DASPRO devices a dealer block is filled from cached values
 * or fetched through dealerInfoPresenter. Progress dialogs opened on the way are closed by the
 * callbacks and by onDestroyView.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.geofence10.BaseLocationFragment;
import app.logic.ResponseCallback;
import app.logic.ProMonitoringInfoView;
import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.DialogButton;
import app.config2.SecurityContext;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ZoneStatus;
import app.util.labels.DealerInfo;
import dialog.DialogParams;
import logging.Logger;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.error.HasReadableName;
import app.sensoralerts.SensorAlertListener;
import app.ui.progress.ProgressDialogs;
import app.security.PartitionStatus;
import activitylog.CoverTamperHandler;
import device.sensor.SensorDevice;
import device.sensor.SensorState;
import sensor.SensorType;
import sensor.SensorResponseType;
import app.device2.NetworkType;
import app.ui.actions.DialogActionHandler;
import app.alarm.signal.DispatchClickListener;

/**
 * Fragment Class for sensor issue details
 */
public class SensorIssueDetailFragment extends BaseLocationFragment implements SensorAlertListener, ProMonitoringInfoView {
    public static final int INDEX = 0;
    /**
     * Views bound in onCreateView; the dealer text views are written again later by onResult,
     * after the view has been built.
     */
    public LinearLayout issuesLayout, dealerInfoLayout;
    public LyricTextView dealerNoText, dealerEmailText,
            dealerWebText, dealerNameText;
    public LyricButton actionButton;
    /**
     * Created only when the clear-trouble button is shown; clearTroubleIfAny uses it as the
     * request callback, and onDestroyView detaches this fragment from it.
     */
    public CoverTamperHandler troubleClearCallback;
    /**
     * Id of the device that owns the sensor, read from the arguments; also sent as the device id
     * of the clear-trouble request.
     */
    public String deviceId;
    /**
     * Device found by deviceId; when it is null the clear-trouble button and the dealer block are
     * both hidden.
     */
    public DeviceStateManager sensor;
    /**
     * Sensor found in the device's group by its serial number; its tamper and trouble flags decide
     * the clear-trouble button, and its id goes into the clear request.
     */
    public SensorDevice sensorData;
    public String sensorSerialNumber;
    public String sensorStatus;
    /**
     * Network type taken from SecurityContext after the sensor is set there; Rf6 selects the Rf6
     * icon variants for contact and motion sensors.
     */
    public NetworkType sensorProtocol;
    public String sensorName;
    public String sensorType;
    public String sensorResponseType;
    /**
     * Requests dealer info when the device has none cached, with this fragment passed as the
     * receiver of the reply.
     */
    public final ResponseCallback dealerInfoPresenter = new ResponseCallback(0);
    /**
     * Error dialog made by onError; kept so a later error replaces it rather than stacking, and so
     * onDestroyView can dismiss it.
     */
    public MessageDialogFragment retryDialog;

    /**
     * Packs the six values as string arguments under the same keys onCreateView reads back.
     * sensorStatus must be the exact name of a ZoneStatus constant, because onCreateView parses it
     * with valueOf; the response type string is parsed the same way.
     */
    public static SensorIssueDetailFragment newInstance(String deviceId, String sensorId, String sensorStatus, String sensorName, String sensorType, String sensorResponseType) {
        Bundle arguments = new Bundle();
        arguments.putString("com.honeywell.acs.securitycard.deviceId", deviceId);
        arguments.putString("com.honeywell.acs.securitycard.sensorSerialNumber", sensorId);
        arguments.putString("com.honeywell.acs.securitycard.sensorStatus", sensorStatus);
        arguments.putString("com.honeywell.acs.securitycard.sensorName", sensorName);
        arguments.putString("com.honeywell.acs.securitycard.sensorType", sensorType);
        arguments.putString("com.honeywell.acs.securitycard.sensorResponseType", sensorResponseType);
        SensorIssueDetailFragment fragment = new SensorIssueDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isAddToBackStack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sensor_issue_detail_page, container, false);
        // All six values come from the arguments set in newInstance, so building this fragment
        // without those arguments leaves them null.
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceId");
        sensorSerialNumber = getArguments().getString("com.honeywell.acs.securitycard.sensorSerialNumber");
        sensorStatus = getArguments().getString("com.honeywell.acs.securitycard.sensorStatus");
        sensorName = getArguments().getString("com.honeywell.acs.securitycard.sensorName");
        sensorType = getArguments().getString("com.honeywell.acs.securitycard.sensorType");
        sensorResponseType = getArguments().getString("com.honeywell.acs.securitycard.sensorResponseType");
        sensor = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        sensorData = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorSerialNumber);
        // The sensor is set on the shared SecurityContext before getNetworkType is read, so the
        // network type returned belongs to this sensor.
        SecurityContext.getInstance().setState(sensorData);
        sensorProtocol = SecurityContext.getInstance().getNetworkType();
        issuesLayout = (LinearLayout) view.findViewById(R.id.sensor_issues_layout);
        dealerNoText = (LyricTextView) view.findViewById(R.id.dealer_no);
        dealerEmailText = (LyricTextView) view.findViewById(R.id.dealer_email);
        dealerWebText = (LyricTextView) view.findViewById(R.id.dealer_web_url);
        dealerNameText = (LyricTextView) view.findViewById(R.id.dealer_info_name);
        actionButton = (LyricButton) view.findViewById(R.id.action_button);
        dealerInfoLayout = (LinearLayout) view.findViewById(R.id.dealer_info_layout);

        SensorState sensorState = sensorData.sensorState;
        // Both flags must be set: for example tamper true with trouble false gives false, and the
        // button stays hidden.
        boolean isValidTrouble = sensorState.tamper && sensorState.trouble;
        //validating cover tamper state and sensor live state. View/hide single-button and set click listener accordingly
        boolean isTroubleDisplay = (sensor != null) && isValidTrouble && sensor.isOnline();
        if (isTroubleDisplay) {
            // The handler is created together with the button, so clearTroubleIfAny has a callback
            // to use whenever the button is visible.
            troubleClearCallback = new CoverTamperHandler();
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new DispatchClickListener(19, this));
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // The action bar shows the sensor name only when a name was passed and the fragment is
        // attached to an activity.
        if (sensorName != null && getActivity() != null) {
            ((BaseActivity) getActivity())
                    .updateActionBar(sensorName, null);
        }

        ViewGroup vg = issuesLayout;
        //Inflate all sensor issue xml in the beginning
        View staticSensorOfflineView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_offline, vg, false);
        ImageView sensorOffline_IconLowBattery = (ImageView) staticSensorOfflineView
                .findViewById(R.id.senson_offline_low_battery);

        View staticSensorOffView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_off, vg, false);
        View staticSensorTamperView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_tamper, vg, false);
        ImageView sensorTamper_Icon = (ImageView) staticSensorTamperView.findViewById(R.id.sensor_tamper_img);

        View staticSensorLowBatteryView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_low_battery, vg, false);
        ImageView lowBatteryIcon = (ImageView) staticSensorLowBatteryView.findViewById(R.id.sensor_status_low_battery_img);

        View staticSensorOpenView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_open, vg, false);
        ImageView sensorOpenImg = (ImageView) staticSensorOpenView.findViewById(R.id.sensor_open_img);
        TextView sensorOpenText = (LyricTextView) staticSensorOpenView.findViewById(R.id.sensor_status_open_text);
        TextView sensorOpenTextDesc = (LyricTextView) staticSensorOpenView.findViewById(R.id.sensor_status_open_text_desc);

        View staticSensorTroubleView = getActivity().getLayoutInflater().inflate(R.layout.static_sensor_trouble, vg, false);

        // ZoneStatus.valueOf needs an exact constant name, so an unknown status string throws and
        // no panel is added.
        ZoneStatus zoneStatus = ZoneStatus.valueOf(this.sensorStatus);
        SensorType sensorType = SensorType.getSensorType(this.sensorType);
        SensorResponseType sensorResponseType = SensorResponseType.valueOf(this.sensorResponseType);

        // A status with no matching case adds no panel, leaving issuesLayout empty.
        switch (zoneStatus) {
            case Open: {
                vg.addView(staticSensorOpenView);
                // A contact or mini contact with the EntryExit response type shows the door icon
                // and texts; other contacts and every other sensor type show the window ones.
                if (sensorType == SensorType.CONTACT || sensorType == SensorType.MINI_CONTACT) {
                    if (sensorResponseType == SensorResponseType.EntryExit) {
                        sensorOpenImg.setImageResource(R.drawable.ic_door_open);
                        sensorOpenText.setText(getString(R.string.sensor_door_open_text));
                        sensorOpenTextDesc.setText(getString(R.string.static_sensor_door_open_details));
                    } else {
                        sensorOpenImg.setImageResource(R.drawable.ic_window_open);
                        sensorOpenText.setText(getString(R.string.sensor_window_open_text));
                        sensorOpenTextDesc.setText(getString(R.string.static_sensor_window_open_details));
                    }

                } else {
                    sensorOpenImg.setImageResource(R.drawable.ic_window_open);
                    sensorOpenText.setText(getString(R.string.sensor_window_open_text));
                    sensorOpenTextDesc.setText(getString(R.string.static_sensor_window_open_details));
                }
                break;
            }
            case Off: {
                vg.addView(staticSensorOffView);
                break;
            }
            case Offline: {
                // Only the icon on the offline panel varies: contact and motion pick an Rf6
                // variant from sensorProtocol, and the other three named types each have one icon.
                vg.addView(staticSensorOfflineView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    else
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_contact);
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else if (SensorType.MOTION == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                    else
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_motion);
                } else {
                    // Any type other than contact, mini contact, ISMV, OSMV or motion falls back
                    // to the combo offline icon.
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_combo_offline);
                }
                break;
            }
            case Tampered: {
                // The tamper icon follows the same per-type rules as the offline icon, with the
                // combo tamper icon for any other type.
                vg.addView(staticSensorTamperView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_contact_rf6);
                    else
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_contact);
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_minict);
                } else if (SensorType.ISMV == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_mv);
                } else if (SensorType.OSMV == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_mv_osmv);
                } else if (SensorType.MOTION == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_motion_rf6);
                    else
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_motion);
                } else {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_combo_tamper);
                }
                break;
            }
            case Tampered_lowbattery: {
                // Both panels are added, tamper first, and each gets the icon for the sensor type;
                // any type not named falls back to the combo tamper and combo offline icons.
                vg.addView(staticSensorTamperView);
                vg.addView(staticSensorLowBatteryView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol)) {
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_contact_rf6);
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    } else {
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_contact);
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact);
                    }
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_minict);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_mv);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_mv_osmv);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else if (SensorType.MOTION == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                    if (NetworkType.Rf6.equals(sensorProtocol)) {
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_motion_rf6);
                    } else {
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                        sensorTamper_Icon.setImageResource(R.drawable.ic_tamper_motion);
                    }
                } else {
                    sensorTamper_Icon.setImageResource(R.drawable.ic_combo_tamper);
                    lowBatteryIcon.setImageResource(R.drawable.ic_combo_offline);
                }
                break;
            }
            case Offline_lowbattery: {
                // Offline and low-battery panels both get the same low-battery icon; any type past
                // OSMV, motion or not, gets the motion icon, Rf6 or plain according to
                // sensorProtocol.
                vg.addView(staticSensorOfflineView);
                vg.addView(staticSensorLowBatteryView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol)) {
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    } else {
                        sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_contact);
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact);
                    }
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_minict);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_mv);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else if (NetworkType.Rf6.equals(sensorProtocol)) {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion_rf6);

                } else {
                    sensorOffline_IconLowBattery.setImageResource(R.drawable.ic_lowbattery_motion);
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                }
                break;
            }
            case LowBattery: {
                vg.addView(staticSensorLowBatteryView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact);
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else if (SensorType.MOTION == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                } else {
                    lowBatteryIcon.setImageResource(R.drawable.ic_combo_offline);
                }
                break;
            }
            case Open_lowbattery: {
                // The open panel is set as in the Open case, then the low-battery panel is added;
                // here any type past OSMV gets the motion low-battery icon chosen by protocol.
                vg.addView(staticSensorOpenView);
                if (SensorType.CONTACT == sensorType || SensorType.MINI_CONTACT == sensorType) {
                    if (sensorResponseType == SensorResponseType.EntryExit) {
                        sensorOpenImg.setImageResource(R.drawable.ic_door_open);
                        sensorOpenText.setText(getString(R.string.sensor_door_open_text));
                        sensorOpenTextDesc.setText(getString(R.string.static_sensor_door_open_details));
                    } else {
                        sensorOpenImg.setImageResource(R.drawable.ic_window_open);
                        sensorOpenText.setText(getString(R.string.sensor_window_open_text));
                        sensorOpenTextDesc.setText(getString(R.string.static_sensor_window_open_details));
                    }

                } else {
                    sensorOpenImg.setImageResource(R.drawable.ic_window_open);
                    sensorOpenText.setText(getString(R.string.sensor_window_open_text));
                    sensorOpenTextDesc.setText(getString(R.string.static_sensor_window_open_details));
                }
                vg.addView(staticSensorLowBatteryView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact);
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                }
                break;
            }
            case Trouble_LowBattery: {
                // The trouble panel has no per-type icon; only the icon on the low-battery panel
                // follows the sensor type.
                vg.addView(staticSensorTroubleView);
                vg.addView(staticSensorLowBatteryView);
                if (SensorType.CONTACT == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_contact);
                } else if (SensorType.MINI_CONTACT == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_minict);
                } else if (SensorType.ISMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv);
                } else if (SensorType.OSMV == sensorType) {
                    lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_mv_osmv);
                } else if (SensorType.MOTION == sensorType) {
                    if (NetworkType.Rf6.equals(sensorProtocol))
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion_rf6);
                    else
                        lowBatteryIcon.setImageResource(R.drawable.ic_lowbattery_motion);
                } else {
                    lowBatteryIcon.setImageResource(R.drawable.ic_combo_offline);
                }
                break;
            }
            case Trouble: {
                vg.addView(staticSensorTroubleView);
                break;
            }
        }
        // The dealer block shows only for a found device whose type value equals DASPRO's,
        // compared ignoring case.
        if (sensor != null && DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(sensor.deviceType.getDeviceTypeValue())) {
            dealerInfoLayout.setVisibility(View.VISIBLE);
            // With toolbarHelper present its values fill the four dealer views at once; otherwise
            // they are fetched and the views are filled later in onResult.
            if (sensor.toolbarHelper != null) {
                dealerNameText.setText((String) sensor.toolbarHelper.b);
                dealerNoText.setText((String) sensor.toolbarHelper.c);
                dealerEmailText.setText((String) sensor.toolbarHelper.d);
                dealerWebText.setText((String) sensor.toolbarHelper.e);
            } else {
                // onResult, onError and onFailure each dismiss this progress dialog, and so does
                // onDestroyView.
                ProgressDialogs.show(getContext(), getString(R.string.progress_fetch_dealer_info), true);
                String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                // The id sent is the deviceId of the registry's receiver, not the deviceId from
                // this fragment's arguments.
                String sensorId = ((DeviceStateManager) DeviceRegistry.getInstance()
                        .receiver).deviceId;
                dealerInfoPresenter.requestDealerInfo(this, locationId, sensorId, new GraniteRestFacade());
            }
        } else {
            dealerInfoLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Clears the sensor trouble when the device's partition is in home mode
     */
    public final void clearTroubleIfAny() {
        Logger.debug("l0", "clearTroubleIfAny() for Sensor: " + sensorData.name);
        ProgressDialogs.show(getContext(),
                getString(R.string.diy_please_wait_message),
                true);
        CoverTamperHandler troubleClearCallback = this.troubleClearCallback;
        final DeviceStateManager device = this.sensor;
        // Location and partition come from this.sensor, while the HOME check below uses a fresh
        // registry lookup of the same deviceId.
        String locationId = device.category.locationId;
        final String sensorDeviceId = deviceId;
        String partitionId = device.getFirstCommand().title;
        String sensorId = sensorData.id;
        DeviceStateManager currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(sensorDeviceId);
        if (currentDevice != null && currentDevice.getFirstCommand().analytics.g == PartitionStatus.HOME) {
            // The listener is set just before the request so the reply can reach this fragment;
            // onDestroyView sets it back to null.
            troubleClearCallback.listener = this;
            new GraniteRestFacade().clearTrouble(locationId, sensorDeviceId, partitionId, sensorId, troubleClearCallback);
        } else {
            // No request was sent, so no reply will close the wait dialog; it is closed here.
            ProgressDialogs.dismiss();
        }
    }

    /**
     * Sensor updates change nothing on this screen.
     */
    @Override
    public void onSensorUpdated() {

    }

    /**
     * Nothing is done here when trouble is cleared.
     */
    @Override
    public void onTroubleCleared() {

    }

    /**
     * Dismiss progress dialog
     */
    @Override
    public void onContinue() {
        ProgressDialogs.dismiss();
    }

    /**
     * The sensor could not be found: a long toast tells the user and the screen closes.
     */
    @Override
    public void onSensorNotFound() {
        ToastUtils.showLongToast(getString(R.string.unable_to_find_sensor));
        close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (troubleClearCallback != null) {
            troubleClearCallback.listener = null;
        }
        ProgressDialogs.dismiss();
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
    }

    @Override
    public void onFailure(final HasReadableName request, final LyricError error) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onError(LyricError lyricError) {
        ProgressDialogs.dismiss();
        String dialogTitle = lyricError.mCode;
        String dialogMessage = lyricError.mMessage;
        if (getActivity() != null) {
            Logger.log("Failure dialog displayed with messageTitle: " + dialogTitle +
                    ", messageDesc: " + dialogMessage);
            DialogParams params = new DialogParams();
            params.title = dialogTitle;
            params.message = dialogMessage;
            params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.dialog_ok_button), null);
            // An earlier error dialog is dismissed first, so only one is on screen at a time.
            if (retryDialog != null) {
                retryDialog.dismiss();
            }
            retryDialog = MessageDialogFragment.newInstance(params);
            retryDialog.setCancelable(false);
            // Button clicks go to a DialogActionHandler holding this fragment and the code 16.
            retryDialog.dialogListener = new DialogActionHandler(SensorIssueDetailFragment.this, 16);
            retryDialog.show(getActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);
        }
    }

    @Override
    public void onResult(DealerInfo dealerInfo) {
        ProgressDialogs.dismiss();
        dealerNameText.setText((String) sensor.toolbarHelper.b);
        dealerNoText.setText((String) sensor.toolbarHelper.c);
        dealerEmailText.setText((String) sensor.toolbarHelper.d);
        dealerWebText.setText((String) sensor.toolbarHelper.e);
    }
}
