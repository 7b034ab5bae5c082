/*
 * Displays and controls one Z-Wave on/off switch that belongs to a security panel, as a card with
 * an option panel offering on, off and offline. The panel and switch ids come from the fragment
 * arguments, and updateDeviceObjects resolves them through DeviceRegistry into the shared
 * switchDevice and switchEndpoint fields; each refresh path calls it first and stops if it closed
 * the card. A user pick in the option panel becomes a numeric state that is sent through
 * ZwaveSwitchController, and the controller's listener callbacks restore the layout and redraw the
 * widget from the device's reported state. Device update callbacks redraw the same way, removal
 * callbacks close the card, and analytics events record card views and toggles.
 */
package app.zwave10;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import app.context.AppContext;
import app.context.CardHostActivity;

import lyric.callback.ZwaveSwitchStateListener;

import app.alarm.signal.DispatchClickListener;

import colors.ColorResolver;

import command.CommandRequestType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import app.card.SortableCard;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.ui.actions.DialogActionHandler;

import dialog.DialogParams;

import app.dispatch2.ClickDispatcher;

import app.deviceflow.LogUtils;

import events.EventBus;

import app.features.FeatureFlags;

import app.integration.LocalyticsTracker;

import app.model.LocationManager2;

import logging.Logger2;

import app.tormerex.SplitConfirmationFragment;

import ui.navigation.DismissableFragment;

import ui.optionpane.OptionPaneCallback;

import org.json.JSONException;

import app.thermostat.events.OnOffValue;

import app.zwave5.ZwaveSwitchController;

import app.zwave8.ZwaveSwitch;

import app.zwave.report.DeviceOnlineLevel;
import app.zwave.report.DeviceStatusKey;
import app.zwave.report.UpdatedZwaveStatusReport;
import app.zwave.report.ViewedDeviceCardReport;
import app.zwave.report.ZwaveStatusKey;

public class ZWaveSwitchCardFragment extends DismissableFragment implements OptionPaneCallback, ZwaveSwitchStateListener {
    public static final String TAG = "ZWAVE : " + ZWaveSwitchCardFragment.class.getName();
    /**
     * Read from the "SWITCH_DEVICE_ID" argument in onCreate; it stays null when the fragment has
     * no arguments.
     */
    public String switchDeviceId;
    /**
     * Read from the "DAS_PANEL_ID" argument; used both for the DeviceRegistry lookup and to find
     * the location index for tenant branding.
     */
    public String dasPanelId;
    public LyricTextView statusText;
    public LyricTextView timestampText;
    /**
     * Option the panel currently shows; set by user picks, by updateWidgetStatus and by
     * disableWidgetStatus.
     */
    public OptionPaneItem selectedOptionItem;
    /**
     * Selection held before the latest user pick; written in onOptionSelected and read only by the
     * failure log line.
     */
    public OptionPaneItem previousOptionItem;
    public OptionPanePanel optionPanel;
    public LyricTextView switchMessageText;
    public View metaText;

    /**
     * Created and attached in onCreateView only after the device objects resolve, and reset in
     * onDestroyView; its state drives onBackPressed.
     */
    public ZwaveSwitchController controller;
    public LyricTextView offlineHelpText;
    /**
     * Resolved by updateDeviceObjects and cleared in onDestroyView, so it is null before the first
     * successful lookup and after the view is gone.
     */
    public ZwaveSwitch switchEndpoint;
    /**
     * Registry entry for the panel, cast to DeviceStateManager; it supplies findSwitch, and its
     * visible flag is half of every online test.
     */
    public DeviceStateManager switchDevice;

    /**
     * Both click listeners are built once per fragment: the offline one is attached to
     * offlineHelpText in onCreateView and the settings one to the menu's action view.
     */
    public final DispatchClickListener offlineHelpClickListener =
            new DispatchClickListener(25, this);
    public final ClickDispatcher settingsClickListener = new ClickDispatcher(18, this);

    @Override
    public final boolean onBackPressed() {
        // While the controller's state is active the method returns true without any further
        // check.
        if (controller.state.isActive()) {
            return true;
        }

        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            switchDeviceId = bundle.getString("SWITCH_DEVICE_ID");
            dasPanelId = bundle.getString("DAS_PANEL_ID");
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the settings item as the only entry, whatever was added to the
        // menu before.
        menu.clear();
        inflater.inflate(R.menu.menu_settings, menu);

        final View actionSettings = menu.findItem(R.id.action_settings).getActionView();
        actionSettings.setOnClickListener(settingsClickListener);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "onCreateView()");
        final View view = inflater.inflate(R.layout.switch_primary_card, container, false);

        // The device objects must resolve before the controller and widgets are used; on failure
        // close() has already run and no view is returned.
        boolean result = updateDeviceObjects();
        if (!result) {
            return null; // card closed due to error
        }

        // The controller is attached with the panel id, the switch id and this fragment as its
        // listener.
        controller = new ZwaveSwitchController();
        controller.attach(dasPanelId, switchDeviceId, this);

        statusText = (LyricTextView) view.findViewById(R.id.text_status);
        timestampText = (LyricTextView) view.findViewById(R.id.text_timestamp);
        optionPanel = (OptionPanePanel) view.findViewById(R.id.switch_status_options_panel);
        // Setting the listener here routes user picks to onOptionSelected; updateWidgetStatus
        // below removes and restores it around its own programmatic selection.
        optionPanel.setOnChangeListener(this);
        switchMessageText = (LyricTextView) view.findViewById(R.id.status_switch_message);
        metaText = view.findViewById(R.id.meta_text);
        offlineHelpText = (LyricTextView) view.findViewById(R.id.offline_help_text);
        offlineHelpText.setOnClickListener(offlineHelpClickListener);
        // Runs only after every widget reference above is set, because it writes to all of them.
        updateWidgetStatus();
        LocalyticsTracker.INSTANCE.tagIntegrationEvent(getString(R.string.event_sol_card_appeared_das_zwave));

        // Online needs a visible panel entry and a connected endpoint; for example visible but not
        // connected logs only DEVICE_STATUS OFFLINE, while visible, connected and value 1 logs
        // ONLINE plus Z_WAVE_STATUS ON, and any value other than 1 logs OFF.
        boolean isOnline = switchDevice.visible && switchEndpoint.state.isConnected;
        int deviceState = switchEndpoint.state.value;
        // track event when primary card appears with device Status
        AmplitudeEventBase cardEvent = ViewedDeviceCardReport.INSTANCE;
        cardEvent.putDeviceInfo(DeviceTypeName.ZWAVE_TOGGLE.toString(), DeviceTypeName.ZWAVE.toString());
        try {
            cardEvent.userProperties.put(DeviceStatusKey.DEVICE_STATUS.toString(),
                    isOnline ? DeviceOnlineLevel.ONLINE.toString() : DeviceOnlineLevel.OFFLINE.toString());
            if (isOnline) {
                cardEvent.userProperties.put(DeviceStatusKey.Z_WAVE_STATUS.toString(),
                        deviceState == 1 ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // Tracking runs even after a JSONException, with whatever properties were put before the
        // failure.
        cardEvent.trackEventWithProperties(cardEvent.userProperties);
        return view;
    }

    @Override
    public final void onDismissed() {
        // no-op
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the settings action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        LocalyticsTracker.INSTANCE.trackEvent("Zwave Switch Solution Card");

        // If the switch has left the panel since the view was built, the host activity is
        // finished; the rest of the method still runs in that case.
        if (switchDevice.findSwitch(switchDeviceId) == null) {
            Logger2.logDebug(TAG, "No automation device found, closing");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        // Registration for TenantId posts is undone in onDestroyView; the posts arrive in
        // onPostData.
        EventBus.INSTANCE.register(TenantId.class, this);
        refreshCardBitmap();
    }

    @Override
    public final void onDestroyView() {
        Logger2.logDebug(TAG, "onDestroyView()");
        super.onDestroyView();
        EventBus.INSTANCE.unregister(TenantId.class, this);

        // controller is null when onCreateView returned early after a failed lookup.
        if (controller != null) {
            controller.reset();
        }

        // Cleared with the view; the next onCreateView resolves the device objects again.
        selectedOptionItem = null;
        previousOptionItem = null;
        switchDevice = null;
        switchEndpoint = null;
    }

    @Override
    public final void onPostData(Object data) {
        if (data instanceof TenantId) {
            TenantId tenantId = (TenantId) data;
            int locationIndex = LocationManager2.INSTANCE.findLocationIndex(dasPanelId);

            // Only branding changes for this panel's location matter: with the panel at location
            // index 2, a TenantId of 2 redraws the logo and a TenantId of 3 is ignored.
            if (locationIndex == tenantId.tenantId) {
                refreshCardBitmap();
            }
        }

        // Every post, TenantId or not, is also passed to the superclass.
        super.onPostData(data);
    }

    public final void refreshCardBitmap() {
        // Branding is drawn only when hosted by a CardHostActivity; the image is loaded for the
        // panel's location index with the PrimaryCard image type.
        if (getActivity() instanceof CardHostActivity) {
            int locationIndex = LocationManager2.INSTANCE.findLocationIndex(dasPanelId);
            final TenantBundleManager tenantBundleManager = new TenantBundleManager();
            Bitmap bitmap = tenantBundleManager.loadImage(locationIndex, TenantImageType.PrimaryCard);

            // The same spacing dimension is passed as both offsets to positionPartnerLogo.
            int SPACING = getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing);
            ((PrimaryCardActivity) getActivity()).positionPartnerLogo(bitmap, SPACING, SPACING);
        }
    }

    public final boolean updateDeviceObjects() {
        // The panel must exist first; a missing entry closes the card and returns false, so
        // callers stop before touching the widgets.
        SortableCard securityDevice = DeviceRegistry.getInstance().getDevice(dasPanelId);
        if (securityDevice == null) {
            Logger2.logInfo(TAG, "updateDeviceObjects no valid security device()");
            close();
            return false;
        }

        // The same registry entry is read again and cast to DeviceStateManager, which supplies
        // findSwitch.
        switchDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(dasPanelId);
        // switchDevice has already been replaced when this check fails, while switchEndpoint keeps
        // its previous value.
        if (switchDevice.findSwitch(switchDeviceId) == null) {
            Logger2.logInfo(TAG, "updateDeviceObjects no valid switch device()");
            close();
            return false;
        }

        // True is returned only when both the panel and its switch resolved; every caller redraws
        // only after this.
        switchEndpoint = switchDevice.findSwitch(switchDeviceId);
        return true;
    }

    @Override
    public final void onOptionSelected(OptionPaneItem item) {
        // Picks that arrive while the fragment is not added are ignored.
        if (!isAdded()) {
            return;
        }

        Logger2.logInfo(TAG, "onSelectionChange: selectedOptionItem, desired status = " + item.getTag());
        boolean isOnline = switchDevice.visible && switchEndpoint.state.isConnected;
        // When offline, no command is sent; disableWidgetStatus puts the panel back on the offline
        // option and disables it.
        if (isOnline) {
            previousOptionItem = selectedOptionItem;
            selectedOptionItem = item;
            // The picked item's tag is parsed into the numeric state sent to the controller; the
            // rest of this class reads 0 as off and 1 as on.
            int desiredState = FeatureFlags.parseStatus(selectedOptionItem.getTag().toString());
            initiateSwitchStatusChange(desiredState);
        } else {
            disableWidgetStatus();
        }
    }

    private void initiateSwitchStatusChange(int desiredSwitchState) {
        String logMsg = "initiateSwitchStatusChange() desiredStatus : " + desiredSwitchState;
        Logger2.logInfo(TAG, logMsg);

        // Reasserts the pick on the panel; skipped when no item is selected.
        if (selectedOptionItem != null) {
            optionPanel.selectItem(selectedOptionItem);
        }

        // track event when zwave device is toggled by user
        AmplitudeEventBase toggleEvent = UpdatedZwaveStatusReport.INSTANCE;
        toggleEvent.putDeviceInfo(DeviceTypeName.ZWAVE_TOGGLE.toString(), DeviceTypeName.ZWAVE.toString());
        try {
            // Any desired state other than 1, including 0, is recorded as OFF.
            toggleEvent.userProperties.put(ZwaveStatusKey.STATUS.toString(),
                    desiredSwitchState == 1 ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        toggleEvent.trackEventWithProperties(toggleEvent.userProperties);

        // The command is sent before the layout switches to its waiting form; onStart and
        // onFailure undo that form.
        controller.setSwitchStatus(desiredSwitchState);

        // The toolbar is hidden while the command runs and shown again in onStart or onFailure.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideToolbarWithInvisible();
        }

        // The meta text and switch message swap visibility under the fragment lock, the same lock
        // the callbacks use to swap them back.
        synchronized (this) {
            metaText.setVisibility(View.INVISIBLE);
            switchMessageText.setVisibility(View.VISIBLE);
        }

        int statusTextId;
        // The status text shows the requested state at once: desired 0 gives off, 1 gives on, and
        // any other value or a hidden panel gives offline; connection state is not consulted here,
        // unlike in updateWidgetStatus.
        boolean isOnline = switchDevice != null && switchDevice.visible;
        if (isOnline) {
            if (desiredSwitchState == 0) {
                statusTextId = R.string.switch_status_off;
            } else if (desiredSwitchState == 1) {
                statusTextId = R.string.switch_status_on;
            } else {
                statusTextId = R.string.switch_status_offline;
            }
        } else {
            statusTextId = R.string.switch_status_offline;
        }

        statusText.setText(getString(statusTextId));
    }

    @Override
    public final void onStart(CommandRequestType const_command_id) {
        Logger2.logInfo(TAG, "onCommandSuccess(), requestType = " + const_command_id.name()
                            + ", applying desired state = " + selectedOptionItem.getTag().toString());
        // Restores the idle layout, then re-resolves the device objects and redraws from the
        // device's reported state rather than the requested one.
        synchronized (this) {
            metaText.setVisibility(View.VISIBLE);
            switchMessageText.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showToolbar();
            }
        }

        boolean result = updateDeviceObjects();
        if (!result) {
            return; // card closed due to error
        }

        updateWidgetStatus();
    }

    @Override
    public final void onFailure(CommandRequestType const_command_id, LyricError lyricError) {
        Logger2.logInfo(TAG, "onCommandFailure()" + "requestType = " + const_command_id.name()
                            + ", reverting to previous state = " + previousOptionItem.getTag().toString());

        synchronized (this) {
            metaText.setVisibility(View.VISIBLE);
            switchMessageText.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showToolbar();
            }
        }

        boolean result = updateDeviceObjects();
        if (!result) {
            return; // card closed due to error
        }

        // The selection is not rolled back directly; updateWidgetStatus redraws the panel from the
        // endpoint's reported value.
        updateWidgetStatus();

        // A dialog appears when the error has a code or a message; with a code but an empty
        // message, it shows the title and an empty body.
        boolean showDialog = !(TextUtils.isEmpty(lyricError.mCode) && TextUtils.isEmpty(lyricError.mMessage));
        if (showDialog && getActivity() != null) {
            MessageDialogFragment dialogFragment;
            DialogParams params = new DialogParams();
            params.title = getString(R.string.error);
            params.message = TextUtils.isEmpty(lyricError.mMessage) ? "" : lyricError.mMessage + "";
            String buttonLabel = getString(R.string.alert_button_ok);
            DialogActionHandler dialogActionHandler;
            params.buttons = new DialogButton(buttonLabel, null, null);
            dialogFragment = MessageDialogFragment.newInstance(params);
            // Dialog button actions go to a handler built with this fragment and the id 23.
            dialogActionHandler = new DialogActionHandler(this, 23);
            dialogFragment.dialogListener = dialogActionHandler;
            dialogFragment.show(getActivity().getSupportFragmentManager(),
                                "COMMAND_FAILURE_DIALOG",
                                true);
        }

        // The toast is shown on every failure, whether or not the dialog was shown.
        ToastUtils.showToast(R.string.operation_failed);
    }

    @Override
    public final void onSecurityDeviceUpdated() {
        Logger2.logInfo(TAG, "onSecurityDeviceUpdated()");
        // Re-resolves from the registry before redrawing, and closes the card if the panel or
        // switch is gone.
        boolean result = updateDeviceObjects();
        if (!result) {
            return; // card closed due to error
        }

        updateWidgetStatus();
    }

    @Override
    public final void onSecurityDeviceRemoved() {
        Logger2.logInfo(TAG, "onSecurityDeviceRemoved()");
        close();
    }

    @Override
    public final void onZwaveDeviceUpdated(ZwaveSwitch bindEndpoint) {
        // The logged values come from the endpoint held before this update, since
        // updateDeviceObjects runs afterwards.
        String logMsg = "onZWaveDeviceUpdated()" + "::mZWaveSwitch:isConnected = " + switchEndpoint.state.isConnected + ","
                      + "value = " + switchEndpoint.state.value;
        Logger2.logInfo(TAG, logMsg);
        boolean result = updateDeviceObjects();
        if (!result) {
            return; // card closed due to error
        }

        updateWidgetStatus();
    }

    @Override
    public final void onZwaveDeviceRemoved() {
        Logger2.logInfo(TAG, "onZwaveDeviceRemoved()");
        close();
    }

    public final void updateWidgetStatus() {
        // Nothing is redrawn while the fragment has no activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(switchEndpoint.name, switchDevice.category.name);
            boolean isConnected = switchEndpoint.state.isConnected;
            int statusValue = switchEndpoint.state.value;

            String logMsg = "CMD: updateWidgetStatus, isConnected = " + isConnected + " , switchState.value = "
                            + statusValue;
            Logger2.logDebug(TAG, logMsg);

            // The listener is removed so the programmatic selection below does not reach
            // onOptionSelected and send a command; each branch restores it, the offline one inside
            // disableWidgetStatus.
            optionPanel.setOnChangeListener(null);

            boolean isOnline = switchDevice.visible && switchEndpoint.state.isConnected;
            if (isOnline) {
                optionPanel.setEnabled(true);

                int deviceState = statusValue;
                // The label for the reported value serves as the tag to select, and the returned
                // item becomes the tracked selection.
                String statusLabel = FeatureFlags.getStatusLabel(deviceState, switchDevice);
                selectedOptionItem = optionPanel.selectByTag(statusLabel);
                offlineHelpText.setVisibility(View.GONE);

                optionPanel.setOnChangeListener(this);
            } else {
                disableWidgetStatus();
            }

            statusText.setText(getStatusLabel(switchEndpoint.state.isConnected, statusValue, switchDevice));

            // The timestamp is the endpoint's local status time, formatted for the activity and
            // shown grey in capitals.
            String statusTimestamp = FeatureFlags.formatTimestamp(getActivity(), switchEndpoint.state.localStatusTime());
            timestampText.setVisibility(View.VISIBLE);
            timestampText.setText(statusTimestamp);

            if (getActivity() != null) {
                int textColor = ColorResolver.getColor(getActivity(), R.color.sensor_status_inactive_grey);
                timestampText.setTextColor(textColor);
            }
            timestampText.setAllCaps(true);
        }
    }

    /**
     * Maps connection and reported value to text through the application context, so it needs no
     * attached fragment: visible, connected and value 0 gives off, 1 gives on, and any other
     * value, a hidden or null device, or no connection gives offline.
     */
    private static String getStatusLabel(boolean isConnected,
                                         int statusValue,
                                         SortableCard securityDevice) {
        String result;
        if (securityDevice != null && securityDevice.visible && isConnected) {
            if (securityDevice != null && securityDevice.visible) {
                switch (statusValue) {
                    case 0:
                        result = AppContext.INSTANCE.getContext().getString(R.string.switch_status_off);
                        break;

                    case 1:
                        result = AppContext.INSTANCE.getContext().getString(R.string.switch_status_on);
                        break;

                    default:
                        result = AppContext.INSTANCE.getContext().getString(R.string.switch_status_offline);
                        break;
                }
            } else {
                result = AppContext.INSTANCE.getContext().getString(R.string.switch_status_offline);
            }
        } else {
            result = AppContext.INSTANCE.getContext().getString(R.string.switch_status_offline);
        }

        return result;
    }

    public final void disableWidgetStatus() {
        Logger2.logDebug(TAG, "CMD: disableWidgetStatus");
        // The offline option becomes the current selection, so selectedOptionItem tracks what the
        // panel shows.
        // The listener is removed so that the programmatic change to the panel does not reach
        // onOptionSelected. It is restored once the panel is disabled.
        optionPanel.setOnChangeListener(null);
        selectedOptionItem = optionPanel.selectByTag(getString(R.string.option_tag_switch_offline));
        // The panel stays visible though disabled, so the offline choice can be seen, and the help
        // text appears with the click listener set in onCreateView.
        timestampText.setVisibility(View.VISIBLE);
        optionPanel.setVisibility(View.VISIBLE);
        offlineHelpText.setVisibility(View.VISIBLE);
        optionPanel.setEnabled(false);
        optionPanel.setOnChangeListener(this);
    }
}
