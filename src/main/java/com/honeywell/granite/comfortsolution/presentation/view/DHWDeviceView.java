package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;

import app.lyric.core.api.HotWaterMode;
import com.honeywell.granite.restclient.hotWater.request.BoostHotWaterRequest;
import com.honeywell.granite.restclient.hotWater.request.OffHotwaterRequest;
import app.lyric.core.feature.dhw.helper.DhwHelper;
import app.lyric.core.feature.dhw.mode.DhwMode;
import app.lyric.core.feature.dhw.mode.DhwSwitchState;
import app.lyric.core.feature.dhw.listener.DhwListener;
import app.lyric.core.feature.dhw.model.DhwDevice;
import app.lyric.core.feature.event.device.DeviceEvent;
import app.lyric.core.feature.view.update.DeviceUpdateRunnable;
import app.lyric.core.common.analytics.dhw.DhwModeController;
import app.lyric.core.common.network.util.ConnectivityUtils;
import logging.Logger;
import app.lyric.core.api.service.HotWaterService;
import app.lyric.messaging.bus.DataBus;
import app.sdk.client.device.model.status.DeviceConnectionStatus;

/**
 * Dashboard card for a hot-water device, with an on/off switch that sends boost or off requests
 * and a status text for each mode.
 */
public class DHWDeviceView extends DashboardDeviceView {

    public final String logTag = DHWDeviceView.class.getCanonicalName();

    public DashboardBaseDeviceView baseDeviceView;
    public OptionPanePanel statusSwitch;
    public Context context;
    public DhwDevice dhwDevice;


    public DHWDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registering here lets onPostData receive device events from the bus.
        DataBus.register(DeviceEvent.class, this);

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dhw_device, this);
        baseDeviceView = findViewById(R.id.base_device_view);

        // The switch layout is inflated without a parent and then handed to the base view. The
        // switch lookup must come after this inflate.
        View view = View.inflate(getContext(), R.layout.view_dhw_switch, null);

        baseDeviceView.addContentView(view);

        statusSwitch = view.findViewById(R.id.dhw_status_switch);


    }

    /**
     * The switch follows the request outcome. A successful turn-off selects Off and a failed one
     * returns to On. A boost does the reverse.
     */
    public DhwListener hotWaterListener = new DhwListener() {
        @Override
        public void onTurnOffResult(boolean isSuccess) {
            if (isSuccess) {
                statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_off));
            } else {
                statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_on));
            }
        }

        @Override
        public void onHotWaterModeReceived(HotWaterMode hotWaterMode) {
        }

        @Override
        public void onBoostResult(boolean isSuccess) {
            if (isSuccess) {
                statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_on));
            } else {
                statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_off));
            }
        }
    };


    public OptionPanePanel.OnChangeListener
            optionSelectListener = new OptionPanePanel.OnChangeListener() {
        @Override
        public void onItemSelected(final OptionPaneItem optionPaneItem) {

            Logger.info(logTag, optionPaneItem.getTag().toString());
            // Tapping the item that is already selected sends nothing. Otherwise the choice is
            // marked pending and progress is shown until the listener reports a result.
            if (!optionPaneItem.isSelected()) {
                statusSwitch.pendingItem = optionPaneItem;
                statusSwitch.setIndeterminateProgress(true);
                // The tag is compared case-insensitively with the on tag, so any other tag is
                // treated as off.
                if (optionPaneItem.getTag().toString().equalsIgnoreCase(getResources().getString(R.string.option_dhw_tag_switch_on))) {
                    applyDhwMode(DHWDeviceView.this, DhwModeController.Command.DHW_ON);
                    applyHotWaterMode(DHWDeviceView.this, true, 30);
                } else {
                    applyDhwMode(DHWDeviceView.this, DhwModeController.Command.DHW_OFF);
                    applyHotWaterMode(DHWDeviceView.this, false, 0);
                }
            }
        }

        @Override
        public void onCleared() {
        }
    };

    /**
     * Records the command and the device type and details on the shared controller, then tracks
     * its event. view.device must be bound first.
     */
    public static void applyDhwMode(DHWDeviceView view, DhwModeController.Command mode) {

        DhwModeController.getInstance().setCommand(mode.toString());
        DhwModeController.getInstance().setDeviceType(view.device.deviceType.getValue());
        DhwModeController.getInstance().setDeviceDetails(view.device.deviceModel, view.device.getDeviceClass());
        DhwModeController.getInstance().track(DhwModeController.getInstance()
                .event);
    }

    /**
     * Apply hotWater request to the DHW
     *
     * @param hotWaterSwitchOn True, if HotWater is to switch on or False
     *                         if HotWater is to switch off
     * @param duration         Duration, for how long HotWater should be turned on
     */
    public static void applyHotWaterMode(final DHWDeviceView context, boolean hotWaterSwitchOn, int duration) {
        // A new helper and service are made for each request, and the helper carries this view's
        // listener for the result. dhwDevice must already be set by bindDevice, or reading its
        // location fails.
        DhwHelper dhwHelper = new DhwHelper();

        HotWaterService hotWaterService = new HotWaterService();
        if (hotWaterSwitchOn) {
            String locationId = context.dhwDevice.location.id;
            String deviceId = context.dhwDevice.deviceId;
            dhwHelper.listener = context.hotWaterListener;
            BoostHotWaterRequest hotWaterSetting = new BoostHotWaterRequest(
                    "On", duration);
            hotWaterService.boostHotWater(locationId, deviceId, hotWaterSetting, dhwHelper);
        } else {
            String locationId = context.dhwDevice.location.id;
            String deviceId = context.dhwDevice.deviceId;
            dhwHelper.listener = context.hotWaterListener;
            OffHotwaterRequest hotWaterTurnOffRequest = new OffHotwaterRequest("Off");
            hotWaterService.turnHotWaterOff(locationId, deviceId, hotWaterTurnOffRequest, dhwHelper);
        }
    }

    @Override
    public void bindDevice() {

        // The bound device must be a DhwDevice, or this cast throws. The change listener is set
        // again on every bind.
        dhwDevice = (DhwDevice) device;
        baseDeviceView.setDeviceName(device.name);
        statusSwitch.setOnChangeListener(optionSelectListener);
        baseDeviceView.resetView();
        String contentDescription = null;
        if (dhwDevice.online) {
            setDeviceStatus("Online");
            // When connected, the name is used. Otherwise type, model and id are joined with
            // commas, for example "type,model,id".
            if (ConnectivityUtils.isConnected(context)) {
                contentDescription = dhwDevice.name;
            } else {
                contentDescription = device.deviceType + ","
                        + device.deviceModel + ","
                        + device.deviceId;
            }
            DhwHelper dhwHelper = new DhwHelper();
            DhwMode dhwSetting = dhwHelper.getMode(dhwDevice);
            int modeOrdinal = dhwSetting.ordinal();

            // Ordinals 2 and 3 show a status text instead of the switch. Only those two ordinals
            // reach the switch below, giving the permanent-heat or permanently-off label.
            if (modeOrdinal == 2 || modeOrdinal == 3) {
                String secondaryText;
                switch (dhwSetting.ordinal()) {
                    case 0:
                        secondaryText = context.getString(R.string.dhw_min);
                        break;
                    case 2:
                        secondaryText = context.getString(R.string.dhw_permanent_heat);
                        break;
                    case 3:
                        secondaryText = context.getString(R.string.dhw_permanently_off);
                        break;
                    case 5:
                        secondaryText = context.getString(R.string.off_primary_card).toUpperCase();
                        break;
                    default:
                        secondaryText = context.getString(R.string.dhw_following_schedule);
                        break;
                }
                baseDeviceView.setSecondaryText(secondaryText);
                baseDeviceView.showStatusText(dhwHelper.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
            } else if (modeOrdinal != 5) {
                baseDeviceView.showContent();
                baseDeviceView.setSecondaryText(dhwHelper.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
                // Map the current mode to the position of the on/off switch
                int currentOrdinal = dhwHelper.getMode(dhwDevice).ordinal();
                DhwSwitchState switchState;
                // Ordinals 0 and 1 put the switch On and 4 and 6 put it Off. Any other mode maps
                // to None and leaves the current selection unchanged.
                if (currentOrdinal == 0 || currentOrdinal == 1) {
                    switchState = DhwSwitchState.On;
                } else if (currentOrdinal == 4 || currentOrdinal == 6) {
                    switchState = DhwSwitchState.Off;
                } else {
                    switchState = DhwSwitchState.None;
                }
                int switchOrdinal = switchState.ordinal();
                // This relies on DhwSwitchState declaring On first and Off second, so reordering
                // that enum would flip or break the switch.
                if (switchOrdinal == 0) {
                    statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_on));
                } else if (switchOrdinal == 1) {
                    statusSwitch.selectItem(getResources().getString(R.string.option_dhw_tag_switch_off));
                }
            } else {
                // Mode ordinal 5 shows the off card text instead of the switch.
                baseDeviceView.setSecondaryText(dhwHelper.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
                baseDeviceView.showStatusText(getResources().getString(R.string.off_primary_card));
            }
        } else {
            setDeviceStatus(DeviceConnectionStatus.Status.DEVICE_OFFLINE.toString());
            contentDescription += getResources().getString(R.string.view_status_text_offline);
            baseDeviceView.setSecondaryText(getResources().getString(R.string.sub_status_offline));
            baseDeviceView.showStatusText(context.getString(R.string.dhw_offline));
        }

        baseDeviceView.setContentDescription(contentDescription);
    }

    @Override
    public void onPostData(final Object data) {
        // Only events equal to the bound device are handled. post moves the update onto the view's
        // UI thread.
        if (data instanceof DeviceEvent && device.equals(data)) {
            post(new DeviceUpdateRunnable(this, data));
        }
    }

}
