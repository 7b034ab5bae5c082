/*
 * Fragment card that shows one Z-Wave lock belonging to a security panel and lets the user lock or
 * unlock it from an option panel. The panel and lock ids come from the fragment arguments. Before
 * each redraw, updateDeviceObjects looks both up again in the device registry and closes the card
 * if either is missing; updateWidgetStatus then redraws the status, timestamp and option state.
 * Picking an option sends the desired state through the lock controller and swaps the meta text
 * for a progress message; the controller's onStart and onFailure callbacks swap the views back and
 * redraw. Tenant events, registered in onResume and unregistered in onDestroyView, reload the
 * partner logo.
 */
package app.zwave10;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.analytics3.StatApiLayer;
import app.alarm.signal.DispatchClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.context.CardHostActivity;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.dispatch2.ClickDispatcher;
import app.integration.LocalyticsTracker;
import app.lyric.util2.LyricUtils;
import app.tormerex.SplitConfirmationFragment;
import app.model.LocationManager2;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave.lock.ZwaveLockState;
import app.zwave5.ZwaveLockController;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import command.CommandRequestType;

import ui.navigation.DismissableFragment;
import ui.optionpane.OptionPaneCallback;

import lyric.callback.LyricStateListener;

import logging.Logger2;

import events.EventBus;

public class ZWaveLockCard extends DismissableFragment implements LyricStateListener, OptionPaneCallback {
    public static final String TAG = "ZWAVE : " + ZWaveLockCard.class.getName();
    /**
     * Read from the fragment arguments in onCreate; without arguments both ids stay null.
     */
    public String lockDeviceId;
    public String dasPanelId;
    /**
     * Panel-level state resolved by updateDeviceObjects and set to null in onDestroyView.
     */
    public DeviceStateManager lockDevice;
    public LyricTextView statusText;
    public LyricTextView timestampText;
    public View metaTextView;
    public LyricTextView lockMessageText;
    public OptionPanePanel optionPanel;
    public ZwaveLockController lockController;
    /**
     * Selection before the last user choice; onFailure reads its tag for logging.
     */
    public OptionPaneItem previousOptionItem;
    /**
     * Current selection, set by user choice or by selectByTag during a redraw; onStart reads its
     * tag for logging.
     */
    public OptionPaneItem selectedOptionItem;
    public LyricTextView offlineHelpText;

    public ZwaveLockDevice zwaveLockDevice;
    public final DispatchClickListener offlineHelpClickListener = new DispatchClickListener(24, this);
    public final ClickDispatcher menuClickListener = new ClickDispatcher(17, this);

    // ---- Common Zwave Widget Implementation ----
    @Override
    public final void onZWaveDeviceUpdated(ZwaveLockDevice device) {
        // Logs the previously held zwaveLockDevice, not the device parameter, because the objects
        // are only looked up again on the next line.
        Logger2.info(TAG, "onZWaveDeviceUpdated()"+ "::mZWaveLock:isConnected = " + zwaveLockDevice.state.isConnected + ",value = " + zwaveLockDevice.state.lockValue);

        // A false result means the panel or lock is gone and the card has already been closed, so
        // no redraw is attempted.
        if (!updateDeviceObjects()) {
            return;
        }
        updateWidgetStatus();
    }

    @Override
    public final void onZwaveDeviceRemoved() {
        Logger2.info(TAG, "onZwaveDeviceRemoved()");
        close();
    }

    @Override
    public final void onStart(CommandRequestType commandRequestType) {
        String logMessage = "onCommandSuccess()" + ", requestType = " + commandRequestType.name() + ", applying desired state = "+selectedOptionItem.getTag().toString();
        Logger2.info(TAG, logMessage);
        // Undoes the view swap made in onOptionSelected, using the same monitor as that method's
        // block.
        synchronized (this) {
            metaTextView.setVisibility(View.VISIBLE);
            lockMessageText.setVisibility(View.INVISIBLE);
            ((BaseActivity) getActivity()).showToolbar();
        }

        if (!updateDeviceObjects()) {
            return;
        }
        updateWidgetStatus();

    }

    @Override
    public final void onFailure(CommandRequestType commandRequestType, LyricError error) {
        String logMessage = "onCommandFailure()" + "requestType = " + commandRequestType.name() + ", reverting to previous state = "+previousOptionItem.getTag().toString();
        Logger2.info(TAG, logMessage);
        synchronized (this) {
            metaTextView.setVisibility(View.VISIBLE);
            lockMessageText.setVisibility(View.INVISIBLE);
            ((BaseActivity) getActivity()).showToolbar();
        }

        // The redraw selects the option matching the lock's actual state, so the panel moves back
        // from the user's choice.
        if (!updateDeviceObjects()) {
            return;
        }
        updateWidgetStatus();

        // This dialog appears only when the error carries a code or a message, and the message
        // wins over the code: an empty message with a non-empty code shows the code.
        if (!TextUtils.isEmpty(error.mCode) || !TextUtils.isEmpty(error.mMessage)) {

            if (getActivity() != null) {
                // formulate the message params for the dialog
                DialogParams args = new DialogParams();
                args.title = getString(R.string.error);
                String message = TextUtils.isEmpty(error.mMessage) ? error.mCode : error.mMessage;
                args.message = message;
                args.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);

                // create the dialog
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(args);
                dialog.dialogListener = new StatApiLayer(0);
                dialog.show(getActivity().getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG_TAG", true);
            }
        }

        // This non-cancelable generic failure dialog is shown whenever an activity is present,
        // whether or not the error dialog above was shown; both use the same fragment tag.
        String title = getString(R.string.zwave_lock_command_failure_title);
        String description = getString(R.string.zwave_lock_command_failure_desc);
        if (getActivity() != null) {
            // formulate the message params for the dialog
            DialogParams args = new DialogParams();
            args.title = title;
            args.message = description;
            args.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);

            // create the dialog
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(args);
            dialog.setCancelable(false);
            dialog.dialogListener = new StatApiLayer(1);
            dialog.show(getActivity().getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG_TAG", true);
        }
    }

    @Override
    public final void onOptionSelected(OptionPaneItem item) {
        // getString and getActivity below need an attached host, so selections arriving while
        // detached are ignored.
        if (isAdded()) {
            Logger2.info(TAG, "onSelectionChange: selectedOptionItem, desired status = " + item.getTag());
            // A command is sent only when the panel is online and the lock is connected; otherwise
            // the panel falls back to the disabled view.
            if (lockDevice.isOnline() && zwaveLockDevice.state.isConnected) {
                // Keeps the old selection so onFailure can report what the card reverts to.
                previousOptionItem = selectedOptionItem;
                selectedOptionItem = item;
                int desiredStatus = LyricUtils.parseLockState(selectedOptionItem.getTag().toString());
                Logger2.info(TAG, "initiateLockStatusChange() desiredStatus : " + desiredStatus);
                if (selectedOptionItem != null) {
                    optionPanel.selectItem(selectedOptionItem);
                }
                // The command goes out before the toolbar and meta text are hidden; onStart or
                // onFailure shows them again.
                lockController.setLockStatus(desiredStatus);
                ((BaseActivity) getActivity()).hideToolbarWithInvisible();
                synchronized (this) {
                    metaTextView.setVisibility(View.INVISIBLE);
                    lockMessageText.setVisibility(View.VISIBLE);
                }
                // With the panel online, a desiredStatus of 0 shows the unlocking text and 1 shows
                // the locking text; any other value, or an offline panel, shows the offline text.
                statusText.setText(getString(lockDevice != null && lockDevice.isOnline() ? desiredStatus == 0 ?
                        R.string.zwave_unlocking_status_text : desiredStatus == 1 ?
                        R.string.zwave_locking_status_text : R.string.lock_offline : R.string.lock_offline));
            } else {
                disableWidgetStatus();
            }

        }
    }

    @Override
    public final void onSecurityDeviceUpdated() {

        Logger2.info(TAG, "onSecurityDeviceUpdated()");
        if (!updateDeviceObjects()) {
            return;
        }
        updateWidgetStatus();

    }

    @Override
    public final void onSecurityDeviceRemoved() {
        Logger2.info(TAG, "onSecurityDeviceRemoved()");
        close();
    }

    // -- END Common Widget Implementation
    @Override
    public final boolean onBackPressed() {
        // consume the back press while a lock command is pending
        if (lockController.state.isActive()) {
            return true;
        }

        // Returns true only when this instance is also a SplitConfirmationFragment; the cast to
        // Object lets the instanceof test compile against an unrelated type.
        return (Object) this instanceof SplitConfirmationFragment;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read fragment arguments
        Bundle args = getArguments();
        if (args != null) {
            lockDeviceId = args.getString("LOCK_DEVICE_ID");
            dasPanelId = args.getString("DAS_PANEL_ID");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState) {

        Logger2.debug(TAG, "onCreateView()");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lock_primary_card, container, false);
        // Devices are resolved before the controller or any views exist; returning null gives the
        // host no view for a missing panel or lock.
        if (!updateDeviceObjects()) {
            return null;
        }

        // create the controller and register this view for feedback
        lockController = new ZwaveLockController();
        lockController.attach(dasPanelId,lockDeviceId,this);

        statusText = view.findViewById(R.id.text_status);
        timestampText = view.findViewById(R.id.text_timestamp);

        optionPanel = (OptionPanePanel) view.findViewById(R.id.lock_status_options_panel);
        optionPanel.setOnChangeListener(this);
        lockMessageText = view.findViewById(R.id.status_lock_message);
        metaTextView = view.findViewById(R.id.meta_text);
        offlineHelpText = view.findViewById(R.id.offline_help_text);
        // Taps on the offline help text go to offlineHelpClickListener.
        offlineHelpText.setOnClickListener(offlineHelpClickListener);

        // update the card
        updateWidgetStatus();

        LocalyticsTracker.INSTANCE.tagIntegrationEvent(getString(R.string.event_sol_card_appeared_das_zwave));

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onDestroyView() {
        Logger2.debug(TAG, "onDestroyView()");
        super.onDestroyView();
        // Pairs with the register call in onResume.
        EventBus.INSTANCE.unregister(TenantId.class, this);
        // Resets the controller and drops the device and selection references held since
        // onCreateView.
        lockController.reset();
        selectedOptionItem = null;
        previousOptionItem = null;
        lockDevice = null;
        zwaveLockDevice = null;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears items already in the menu before inflating the settings menu, so only that menu's
        // items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_settings, menu);
        MenuItem edit = menu.findItem(R.id.action_settings);
        View actionView = edit.getActionView();
        actionView.setOnClickListener(menuClickListener);

    }

    @Override
    public final void onDismissed() {

    }

    /**
     * Looks up the panel by dasPanelId, then the lock by lockDeviceId within it; if either is
     * missing it closes the card and returns false. On true, both lockDevice and zwaveLockDevice
     * are set, which updateWidgetStatus and onOptionSelected dereference, so callers return early
     * on false.
     */
    public final boolean updateDeviceObjects() {
        SortableCard secDevice = DeviceRegistry.getInstance().getDevice(dasPanelId);
        if (null == secDevice) {
            Logger2.info(TAG, "updateDeviceObjects no valid security device()");
            close();
            return false;
        }

        // find the lock that updated
        lockDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(dasPanelId);
        ZwaveLockDevice lock =  lockDevice.findLock(lockDeviceId);
        if ( lock == null  ) {
            Logger2.info(TAG, "updateDeviceObjects no valid lock device()");
            close();
            return false;
        }

        zwaveLockDevice = lockDevice.findLock(lockDeviceId);
        return true;
    }

    /**
     * Disabled view: selects the unlocked tag, shows the help text and disables the panel. The
     * change listener is removed while the panel is disabled and then set again.
     */
    public final void disableWidgetStatus() {
        Logger2.debug(TAG, "CMD: disableWidgetStatus");
        selectedOptionItem = optionPanel.selectByTag(getString(R.string.option_tag_unlocked));

        timestampText.setVisibility(View.VISIBLE);
        optionPanel.setVisibility(View.VISIBLE);
        offlineHelpText.setVisibility(View.VISIBLE);
        optionPanel.setOnChangeListener(null);
        optionPanel.setEnabled(false);
        optionPanel.setOnChangeListener(this);
    }

    /**
     * Sets the action bar to the lock name and the panel category name, then redraws the panel,
     * status and timestamp from zwaveLockDevice.state. The change listener stays detached until
     * one of the branches sets it again, so selectByTag here does not call onOptionSelected.
     */
    public final void updateWidgetStatus() {
        ((BaseActivity) getActivity()).updateActionBar(zwaveLockDevice.name,lockDevice.category.name);
        ZwaveLockState zwaveLockStateValue = zwaveLockDevice.state;
        Logger2.debug(TAG, "CMD: updateWidgetStatus, isConnected = " + zwaveLockStateValue.isConnected + " , zwaveLockStateValue.value = " + zwaveLockStateValue.lockValue);
        // Disable Options Panel changes when Offline
        optionPanel.setOnChangeListener(null);
        if (lockDevice.isOnline() && zwaveLockStateValue.isConnected) {
            optionPanel.setEnabled(true);
            // The option tag looked up is the same text shown in statusText below, so the panel's
            // tags have to match getLockStateText's output.
            selectedOptionItem = optionPanel.selectByTag(LyricUtils.getLockStateText(lockDevice,zwaveLockStateValue));

            offlineHelpText.setVisibility(View.GONE);
            optionPanel.setOnChangeListener(this);
        } else {
            disableWidgetStatus();
        }
        // Update header
        statusText.setText(LyricUtils.getLockStateText(lockDevice, zwaveLockDevice.state));
        timestampText.setVisibility(View.VISIBLE);
        // The formatted time of the last status change is turned into since-style text for the
        // timestamp view.
        String timeString = LyricUtils.getSinceTimeText(getActivity(), zwaveLockDevice.state.formatLastStatusChange());
        timestampText.setText(timeString);
        timestampText.setTextColor(ContextCompat.getColor(getActivity(), R.color.sensor_status_inactive_grey));
        timestampText.setAllCaps(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Zwave Lock Solution Card");
        // The lock may have been removed while the card was paused; in that case the hosting
        // activity is finished.
        if (null == lockDevice.findLock(lockDeviceId) ) {
            Logger2.debug(TAG, "No automation device found, closing");
            getActivity().finish();
        }

        EventBus.INSTANCE.register(TenantId.class, this);


        // Reloads the logo on every resume, because tenant events posted while paused are not
        // received.
        refreshCardImage();
    }

    @Override
    public final void onPostData(Object posted) {
        if ((posted instanceof TenantId) &&
                LocationManager2.INSTANCE.findLocationIndex(dasPanelId) == ((TenantId) posted).tenantId) {
            refreshCardImage();
        }
        super.onPostData(posted);
    }

    public final void refreshCardImage() {
        // Only a CardHostActivity host gets a logo; that host is then cast to PrimaryCardActivity
        // to place it.
        if( getActivity() instanceof CardHostActivity ) {
            int tenantId = LocationManager2.INSTANCE.findLocationIndex(dasPanelId);
            TenantBundleManager tenantBundleManager = new TenantBundleManager();
            Bitmap image = tenantBundleManager.loadImage(tenantId, TenantImageType.PrimaryCard);
            final CardHostActivity activity = (CardHostActivity) getActivity();

            // Width and height both come from the same dimension, so the logo is placed in a
            // square.
            final int logoWidth = getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing);
            final int logoHeight = getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing);
            ((PrimaryCardActivity) activity).positionPartnerLogo(image, logoWidth, logoHeight);
        }
    }
}
