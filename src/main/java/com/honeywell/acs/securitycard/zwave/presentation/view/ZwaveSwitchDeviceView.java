package com.honeywell.acs.securitycard.zwave.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.widget.ContentLoadingProgressBar;

import app.control.OutputControlType;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.features.FeatureFlags;
import app.ghost.DeviceEventHandler;
import app.ui.actions.DialogActionHandler;
import app.zwave10.DimmerSeekBarListener;
import app.zwave5.ZwaveSwitchController;
import app.zwave8.ZwaveSwitch;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;

import logging.Logger2;

/**
 * Dashboard card of a Z-Wave switch of a security panel: its name, its state, an on/off option
 * pane and, for a dimmer, a brightness bar. A choice sends the command through a
 * ZwaveSwitchController; the spinner shows until the controller reports the outcome
 * (DeviceEventHandler), which refreshes the card.
 */
public class ZwaveSwitchDeviceView extends DashboardDeviceView {
    public static final String TAG = "ZwaveSwitchDeviceView";

    public Context context;
    public DashboardBaseDeviceView baseDeviceView;
    public OptionPanePanel optionPanel;
    public SeekBar dimmerBar;
    public ContentLoadingProgressBar loadingIndicator;
    public final ZwaveSwitchController switchController = new ZwaveSwitchController();
    public final DeviceEventHandler stateListener = new DeviceEventHandler(8, this);
    public final DialogActionHandler optionListener = new DialogActionHandler(this, 1);
    public String attachedSwitchId;

    public ZwaveSwitchDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    @Override
    public void setupViews() {
        if (baseDeviceView != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_zwave_switch_device, this, true);
        baseDeviceView = findViewById(R.id.base_device_view);
        View content = View.inflate(getContext(), R.layout.view_zwave_switch, null);
        baseDeviceView.setSubView(content);
        optionPanel = content.findViewById(R.id.switch_device_options_panel);
        dimmerBar = content.findViewById(R.id.switch_device_dimmer_bar);
        loadingIndicator = content.findViewById(R.id.switch_device_loading_indicator);
        dimmerBar.setMax(99);
        dimmerBar.setOnSeekBarChangeListener(new DimmerSeekBarListener(this));
    }

    @Override
    public void refreshDevice() {
        if (device == null || optionPanel == null) {
            return;
        }
        ZwaveSwitch zwaveSwitch = getSwitchDevice(this);
        DeviceStateManager panel = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(zwaveSwitch.dasPanelId);
        // The panel's update builds its switches anew: the card shows the one the panel holds now.
        if (panel != null && panel.findSwitch(zwaveSwitch.id) != null) {
            device = zwaveSwitch = panel.findSwitch(zwaveSwitch.id);
        }
        if (!zwaveSwitch.deviceId.equals(attachedSwitchId)) {
            // The controller follows this switch's commands and updates from now on.
            switchController.reset();
            switchController.attach(zwaveSwitch.dasPanelId, zwaveSwitch.deviceId, stateListener);
            attachedSwitchId = zwaveSwitch.deviceId;
        }
        int value = zwaveSwitch.state.value;
        String stateTag = FeatureFlags.getStatusLabel(value == 0 ? 0 : 1, panel);
        boolean dimmer = isDimmer(zwaveSwitch);
        // The bar's listener writes the level it is set to as the text to show while dragging: set it first.
        dimmerBar.setProgress(value);
        baseDeviceView.setDeviceName(zwaveSwitch.name);
        baseDeviceView.setSecondaryText(dimmer && value != 0 ? FeatureFlags.formatBrightness(value) : stateTag);
        baseDeviceView.setTertiaryText(FeatureFlags.formatTimestamp(context, zwaveSwitch.state.localStatusTime()));
        // The pane is synced with the listener off, so that showing the state sends no command.
        optionPanel.setOnChangeListener(null);
        boolean enabled = panel != null && panel.isOnline() && zwaveSwitch.state.isConnected;
        optionPanel.setEnabled(enabled);
        optionPanel.selectByTag(enabled ? stateTag : getContext().getString(R.string.option_tag_switch_off));
        optionPanel.setOnChangeListener(optionListener);
        dimmerBar.setVisibility(dimmer ? VISIBLE : GONE);
        dimmerBar.setEnabled(enabled);
    }

    /** The bar is being dragged: the card shows the level it will ask for. */
    public void onBrightnessProgress(int progress) {
        Logger2.debug(TAG, "onBrightnessProgress: " + progress);
        dimmerBar.setContentDescription(FeatureFlags.formatBrightness(progress));
    }

    /**
     * An update of this switch's panel refreshes the card.
     */
    @Override
    public void onPostData(Object data) {
        if (data instanceof DeviceStateManager && device != null
                && getSwitchDevice(this).dasPanelId.equalsIgnoreCase(((DeviceStateManager) data).deviceId)) {
            refreshDevice();
        }
    }

    public static ZwaveSwitch getSwitchDevice(ZwaveSwitchDeviceView view) {
        return (ZwaveSwitch) view.device;
    }

    private static boolean isDimmer(ZwaveSwitch zwaveSwitch) {
        return zwaveSwitch.config5 != null && zwaveSwitch.config5.deviceType == OutputControlType.Dimmer;
    }

    /** Sends the dimmer level the bar was released at. */
    public static void setBrightness(ZwaveSwitchDeviceView view, int brightness) {
        Logger2.info(TAG, "setBrightness: desired level = " + brightness);
        view.loadingIndicator.show();
        view.switchController.setBrightness(brightness);
    }

    /**
     * An on (1) or off (0) choice on the card's pane; the offline option (-1) sends no command.
     */
    public static void onSwitchOptionSelected(ZwaveSwitchDeviceView view, OptionPaneItem item, int switchState) {
        Logger2.info(TAG, "onSwitchOptionSelected: desired status = " + switchState);
        if (switchState != 0 && switchState != 1) {
            return;
        }
        view.optionPanel.selectItem(item);
        view.loadingIndicator.show();
        view.switchController.setSwitchStatus(switchState);
    }
}
