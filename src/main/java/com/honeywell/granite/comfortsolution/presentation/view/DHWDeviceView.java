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

import app.error.HasReadableName;
import com.honeywell.granite.restclient.hotWater.request.BoostHotWaterRequest;
import com.honeywell.granite.restclient.hotWater.request.OffHotwaterRequest;
import dhw.DhwStatusPresenter;
import schedule2.HeatMode;
import schedule2.ToggleState;
import app.callbacks.StateListener;
import app.dhw.DhwSettings;
import thermostat.ThermostatDevice;
import app.dispatch.DispatchTask;
import app.event.rebate.TileCtaEvent;
import app.event.rebate.TileCtaValue;
import accessibility.AccessibilityHelper;
import logging.Logger;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import events.EventBus;
import analytics2.DeviceAlertValue;
import ui.optionpane.OptionPaneCallback;

/**
 * Dashboard card for a hot-water device, with an on/off switch that sends boost or off requests
 * and a status text for each mode.
 */
public class DHWDeviceView extends DashboardDeviceView {

    public final String logTag = DHWDeviceView.class.getCanonicalName();

    public DashboardBaseDeviceView baseDeviceView;
    public OptionPanePanel optionPanel;
    public Context context;
    public DhwSettings dhwDevice;


    public DHWDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registering here lets onPostData receive the thermostat updates that carry the DHW zone.
        EventBus.register(ThermostatDevice.class, this);

    }

    @Override
    public void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dhw_device, this);
        baseDeviceView = findViewById(R.id.base_device_view);

        // The switch layout is inflated without a parent and then handed to the base view. The
        // switch lookup must come after this inflate.
        View view = View.inflate(getContext(), R.layout.view_dhw_switch, null);

        baseDeviceView.setSubView(view);

        optionPanel = view.findViewById(R.id.dhw_status_switch);


    }

    /**
     * The switch follows the request outcome. A successful turn-off selects Off and a failed one
     * returns to On. A boost does the reverse. DhwStatusPresenter reports a success through
     * onModeChanged and a failure through onStateChanged, true for boost and false for off.
     */
    public StateListener hotWaterListener = new StateListener() {
        @Override
        public void onStateChanged(boolean boostFailed) {
            if (boostFailed) {
                optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_off));
            } else {
                optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_on));
            }
        }

        @Override
        public void onResult(HasReadableName result) {
        }

        @Override
        public void onModeChanged(boolean boosted) {
            if (boosted) {
                optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_on));
            } else {
                optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_off));
            }
        }
    };


    public OptionPaneCallback
            optionSelectListener = new OptionPaneCallback() {
        @Override
        public void onOptionSelected(final OptionPaneItem optionPaneItem) {

            Logger.info(logTag, optionPaneItem.getTag().toString());
            // Tapping the item that is already selected sends nothing. Otherwise the choice is
            // marked pending and progress is shown until the listener reports a result.
            if (!optionPaneItem.isSelected()) {
                optionPanel.selectedItem = optionPaneItem;
                optionPanel.setIndeterminateProgress(true);
                // The tag is compared case-insensitively with the on tag, so any other tag is
                // treated as off.
                if (optionPaneItem.getTag().toString().equalsIgnoreCase(getResources().getString(R.string.option_dhw_tag_switch_on))) {
                    setDhwState(DHWDeviceView.this, TileCtaValue.DHW_ON);
                    setHeatingWithDuration(DHWDeviceView.this, true, 30);
                } else {
                    setDhwState(DHWDeviceView.this, TileCtaValue.DHW_OFF);
                    setHeatingWithDuration(DHWDeviceView.this, false, 0);
                }
            }
        }

        @Override
        public void onDismissed() {
        }
    };

    /**
     * Records the command and the device class and type on the shared tile event, then tracks
     * it. view.device must be bound first.
     */
    public static void setDhwState(DHWDeviceView view, TileCtaValue mode) {

        TileCtaEvent.getInstance().setCta(mode.toString());
        TileCtaEvent.getInstance().setDeviceClass(view.device.card.getValue());
        TileCtaEvent.getInstance().setDeviceType(view.device.deviceType, view.device.getDeviceName());
        TileCtaEvent.getInstance().trackEventWithProperties(TileCtaEvent.getInstance()
                .userProperties);
    }

    /**
     * Apply hotWater request to the DHW
     *
     * @param hotWaterSwitchOn True, if HotWater is to switch on or False
     *                         if HotWater is to switch off
     * @param duration         Duration, for how long HotWater should be turned on
     */
    public static void setHeatingWithDuration(final DHWDeviceView context, boolean hotWaterSwitchOn, int duration) {
        // A new helper and service are made for each request, and the helper carries this view's
        // listener for the result. dhwDevice must already be set by bindDevice, or reading its
        // location fails.
        DhwStatusPresenter dhwHelper = new DhwStatusPresenter();

        GraniteRestFacade hotWaterService = new GraniteRestFacade();
        if (hotWaterSwitchOn) {
            String locationId = context.dhwDevice.category.locationId;
            String deviceId = context.dhwDevice.deviceId;
            dhwHelper.presenter = context.hotWaterListener;
            BoostHotWaterRequest hotWaterSetting = new BoostHotWaterRequest(
                    "On", duration);
            hotWaterService.boostHotWater(locationId, deviceId, hotWaterSetting, dhwHelper);
        } else {
            String locationId = context.dhwDevice.category.locationId;
            String deviceId = context.dhwDevice.deviceId;
            dhwHelper.presenter = context.hotWaterListener;
            OffHotwaterRequest hotWaterTurnOffRequest = new OffHotwaterRequest("Off");
            hotWaterService.turnHotWaterOff(locationId, deviceId, hotWaterTurnOffRequest, dhwHelper);
        }
    }

    @Override
    public void refreshDevice() {

        // The bound device must be a DhwSettings, or this cast throws. The change listener is set
        // again on every bind.
        dhwDevice = (DhwSettings) device;
        baseDeviceView.setDeviceName(device.name);
        optionPanel.setOnChangeListener(optionSelectListener);
        baseDeviceView.showSubLayout();
        String contentDescription = null;
        if (dhwDevice.visible) {
            updateStatus("Online");
            // With accessibility on, the name is used. Otherwise card, type and id are joined with
            // commas, for example "card,type,id".
            if (AccessibilityHelper.isAccessibilityEnabled(context)) {
                contentDescription = dhwDevice.name;
            } else {
                contentDescription = device.card + ","
                        + device.deviceType + ","
                        + device.deviceId;
            }
            HeatMode dhwSetting = DhwStatusPresenter.computeDhwStatus(dhwDevice);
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
                baseDeviceView.showInactiveModeStatus(DhwStatusPresenter.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
            } else if (modeOrdinal != 5) {
                baseDeviceView.showSubLayout();
                baseDeviceView.setSecondaryText(DhwStatusPresenter.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
                // Map the current mode to the position of the on/off switch
                int currentOrdinal = DhwStatusPresenter.computeDhwStatus(dhwDevice).ordinal();
                ToggleState switchState;
                // Ordinals 0 and 1 put the switch On and 4 and 6 put it Off. Any other mode maps
                // to None and leaves the current selection unchanged.
                if (currentOrdinal == 0 || currentOrdinal == 1) {
                    switchState = ToggleState.On;
                } else if (currentOrdinal == 4 || currentOrdinal == 6) {
                    switchState = ToggleState.Off;
                } else {
                    switchState = ToggleState.None;
                }
                int switchOrdinal = switchState.ordinal();
                // This relies on ToggleState declaring On first and Off second, so reordering
                // that enum would flip or break the switch.
                if (switchOrdinal == 0) {
                    optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_on));
                } else if (switchOrdinal == 1) {
                    optionPanel.selectByTag(getResources().getString(R.string.option_dhw_tag_switch_off));
                }
            } else {
                // Mode ordinal 5 shows the off card text instead of the switch.
                baseDeviceView.setSecondaryText(DhwStatusPresenter.getStatusText(
                        context, dhwSetting, dhwDevice
                ));
                baseDeviceView.showInactiveModeStatus(getResources().getString(R.string.off_primary_card));
            }
        } else {
            updateStatus(DeviceAlertValue.DEVICE_OFFLINE.toString());
            contentDescription = getResources().getString(R.string.view_status_text_offline);
            baseDeviceView.setSecondaryText(getResources().getString(R.string.sub_status_offline));
            baseDeviceView.showInactiveModeStatus(context.getString(R.string.dhw_offline));
        }

        baseDeviceView.setContentDescription(contentDescription);
    }

    @Override
    public void onPostData(final Object data) {
        // Only events equal to the bound device are handled. post moves the update onto the view's
        // UI thread, where the thermostat's DHW zone is bound again.
        if (data instanceof ThermostatDevice && device.equals(data)) {
            post(new DispatchTask(this, 12, data));
        }
    }

}
