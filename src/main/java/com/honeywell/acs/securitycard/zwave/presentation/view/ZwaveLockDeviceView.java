package com.honeywell.acs.securitycard.zwave.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.widget.ContentLoadingProgressBar;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.ghost.DeviceEventHandler;
import app.lyric.util2.LyricUtils;
import app.ui.actions.DialogActionHandler;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave5.ZwaveLockController;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;

import logging.Logger2;

/**
 * Dashboard card of a Z-Wave lock of a security panel: its name, its state and a locked/unlocked
 * option pane. A choice sends the lock command through a ZwaveLockController; the spinner shows
 * until the controller reports the outcome (DeviceEventHandler, mode 7), which refreshes the card.
 */
public class ZwaveLockDeviceView extends DashboardDeviceView {
    public static final String TAG = "ZwaveLockDeviceView";

    public Context context;
    public LyricTextView nameText;
    public LyricTextView statusText;
    public OptionPanePanel optionPanel;
    public ContentLoadingProgressBar loadingIndicator;
    public final ZwaveLockController lockController = new ZwaveLockController();
    public final DeviceEventHandler stateListener = new DeviceEventHandler(7, this);
    public final DialogActionHandler optionListener = new DialogActionHandler(this, 0);
    public String attachedLockId;

    public ZwaveLockDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_zwave_lock_device, this, true);
        nameText = findViewById(R.id.lock_name_text);
        statusText = findViewById(R.id.lock_status_text);
        optionPanel = findViewById(R.id.lock_status_options_panel);
        loadingIndicator = findViewById(R.id.lock_loading_indicator);
    }

    @Override
    public void refreshDevice() {
        if (device == null || optionPanel == null) {
            return;
        }
        ZwaveLockDevice lock = (ZwaveLockDevice) device;
        DeviceStateManager panel = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(lock.dasPanelId);
        // The panel's update builds its locks anew: the card shows the one the panel holds now.
        if (panel != null && panel.findLock(lock.id) != null) {
            device = lock = panel.findLock(lock.id);
        }
        if (!lock.id.equals(attachedLockId)) {
            // The controller follows this lock's commands and updates from now on.
            lockController.reset();
            lockController.attach(lock.dasPanelId, lock.id, stateListener);
            attachedLockId = lock.id;
        }
        String stateText = LyricUtils.getLockStateText(panel, lock.state);
        nameText.setText(lock.name);
        statusText.setText(stateText);
        // The pane is synced with the listener off, so that showing the state sends no command.
        optionPanel.setOnChangeListener(null);
        boolean enabled = panel != null && panel.isOnline() && lock.state.isConnected;
        optionPanel.setEnabled(enabled);
        if (enabled) {
            optionPanel.selectByTag(stateText);
        } else {
            optionPanel.selectByTag(getContext().getString(R.string.option_tag_unlocked));
        }
        optionPanel.setOnChangeListener(optionListener);
    }

    /**
     * An update of this lock's panel refreshes the card.
     */
    @Override
    public void onPostData(Object data) {
        if (data instanceof DeviceStateManager && device != null
                && ((ZwaveLockDevice) device).dasPanelId.equalsIgnoreCase(((DeviceStateManager) data).deviceId)) {
            refreshDevice();
        }
    }

    /**
     * A locked (1) or unlocked (0) choice on the card's pane; any other state is no lock command.
     */
    public static void onLockOptionSelected(ZwaveLockDeviceView view, OptionPaneItem item, int lockState) {
        Logger2.info(TAG, "onLockOptionSelected: desired status = " + lockState);
        if (lockState != 0 && lockState != 1) {
            return;
        }
        view.optionPanel.selectItem(item);
        view.loadingIndicator.show();
        view.lockController.setLockStatus(lockState);
    }
}
