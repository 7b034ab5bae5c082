/*
 * Routes each click to one of many handlers, chosen by the int type given at construction; every
 * handler casts target to the one class it expects and acts on it. Types 0 to 28 each have a case,
 * and any other value, negative ones included, falls to the last branch, which treats target as a
 * ProDetailsFragment. The early cases drive widget behaviour: dialog buttons, toolbars, navigation
 * menus and text fields. The later ones run app flows that swap the detail pane, start activities
 * with extras or request codes, show message dialogs and record analytics events. Branches share
 * no state except the AppContext singleton and the singletons each one reaches.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.emoji2.text.WifiResetSession;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.textfield.TextInputLayout;
import com.honeywell.acs.securitycard.presentation.NordeNiaActivity;
import com.honeywell.acs.securitycard.presentation.SecurityInfoActivity;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;
import com.honeywell.granite.comfortsolution.presentation.view.AutoChangeOverview;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.Temperature;

import app.analytics5.DhwModeKey;
import app.analytics5.ScheduleRunState;
import app.analytics5.ScheduleTypeEvent;
import app.analytics5.ViewedDhwModeEvent;
import app.analytics.device.AmplitudeEventBase;
import analytics2.PromptValue;
import app.context.AppContext;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.ThermostatActionValue;
import app.thermostat.events.ThermostatScheduleEvent;
import app.setup4.SelectWifiKey;
import app.setup4.SelectWifiNetworkState;
import app.setup4.SelectWifiResult;
import app.diy7.WifiNetworkFragment;
import braranex.WifiSelectionFragment;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.WifiSelectedEvent;
import app.camera.settings4.CommandControlFragment;
import app.solratec.AddNetworkFragment;
import app.solratec.ConnectWifiFragment;
import app.solratec.InstructionsFragment;
import app.solratec.ResetWifiPairingFragment;
import app.solratec.ResetWifiPasswordFragment;
import app.solratec.WifiNameFragment;
import support.Preconditions;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;
import app.wifi.model.WifiNetwork;
import app.diy.model.OptionItem2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import activitylog.DialogActionCallback;
import zwave3.DialogClickDispatcher;
import renmevex.DismissListener;
import comfort.ResultListener;
import app.model.DeviceType2;
import util.Hashing;
import alerts.AlertsDataSource;
import app.security.PartitionStatus;
import app.devicestate2.DeviceStateManager;
import device.switchmap.BleSensorSession;
import app.zwave10.ZwaveDimmerCardFragment;
import app.zwave10.ZWaveLockCard;
import app.zwave10.ZWaveSwitchCardFragment;
import app.tasks2.DhwModeFragment;
import schedule2.DhwMode;
import app.model.IdLabelPair;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.PromptConfig;
import app.model.SettingType;
import app.model.SlotInfo;
import app.editor.ActionDispatcher;
import app.diy.sensor.MultiTypeListAdapter;
import thermostat.ThermostatDevice;
import app.card.SortableCard;
import devicecache.DeviceRegistry;
import schedule5.ScheduleRecord;
import schedule5.ScheduleType;
import app.geofence9.GeofenceTriageFragment;
import app.geofence10.GeofenceMapFragment;
import app.geofence10.MigrationNewAppFragment;
import app.geofence10.ProDetailsFragment;
import app.geofence.GeofenceTestFragment;
import app.schedule9.EditTccScheduleFragment;
import app.schedule9.ScheduleEditFragment;
import app.thermostat.model.FanMode;
import app.thermostat.model.ThermostatMode;
import app.schedule.HoldType;
import app.runtime.ScheduleUpdater;
import app.runtime.StatDeviceLogic;
import app.schedule8.ScheduleBaseFragment;
import app.schedule11.TimeBasedScheduleFragment;
import ui.navigation.PaneListener;
import app.util.fan.CommonUtils;
import app.lyric.LyricHelper;
import app.lyric.util.AppHelper;
import cytalia.DataSharingEditFragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds no mutable state, and the constructor checks nothing. A type paired with the wrong kind of
 * target therefore fails with a ClassCastException on the first click, not when the listener is
 * built.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values 0 to 28 select their own case, and every other value
     * runs the ProDetailsFragment branch.
     */
    public final int type;
    /**
     * The object the chosen branch works on. Its required class depends on type, and it is cast
     * anew on every click.
     */
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The clicked view matters only to some branches: 0 compares it with the holder's buttons, 2
     * and 5 read the menu item from it, and 25 reads its tag. All other branches ignore it and act
     * on target alone.
     */
    @Override
    public final void onClick(View view) {
        // Read on every click, but used only by the geofence-map path of case 22 and by the
        // migration branch.
        AppContext appContext = AppContext.INSTANCE;
        switch (this.type) {
            case 0: { // ActionButtonsHolder
                // The holder supplies up to three buttons, each with an optional stored message,
                // plus a handler and a dialog.
                ActionButtonsHolder holder = (ActionButtonsHolder) this.target;
                Message message = null;
                if (view == holder.firstButton && holder.firstButtonMessage != null) {
                    // A copy is sent because a sent message is recycled after delivery. Keeping
                    // the stored message untouched lets the same button fire again on a later
                    // click.
                    message = Message.obtain(holder.firstButtonMessage);
                } else if (view == holder.secondButton && holder.secondButtonMessage != null) {
                    message = Message.obtain(holder.secondButtonMessage);
                } else if (view == holder.thirdButton && holder.thirdButtonMessage != null) {
                    message = Message.obtain(holder.thirdButtonMessage);
                }
                // When the view matched no button, or that button has no stored message, nothing
                // extra is sent.
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, after any button message and whether or not a button
                // matched. It carries what 1 and the dialog as obj.
                Message obtainMessage = holder.handler.obtainMessage(1, holder.dialog);
                obtainMessage.sendToTarget();
                return;
            }
            case 1: { // Toolbar
                Toolbar toolbar = (Toolbar) this.target;
                // Collapses the expanded action view, if any.
                toolbar.collapseActionView();
                return;
            }
            case 2: { // BottomNavigationMenuView
                // The view is cast to BottomNavigationItemView, so this listener only works on
                // items of that class.
                MenuItemImpl itemData = ((BottomNavigationItemView) view).getItemData();
                // The item is marked checked only when performing its action returns false. A
                // true result leaves its checked state alone.
                if (!itemData.invoke()) {
                    itemData.setChecked(true);
                    return;
                }
                return;
            }
            case 3: { // dialog: cancel on touch outside
                // The dialog is cancelled only when all three hold: it is cancelable, it is
                // showing, and canceledOnTouchOutside is true. Otherwise the click does nothing.
                app.bottomsheet.BottomSheetDialog dialog = (app.bottomsheet.BottomSheetDialog) this.target;
                if (dialog.cancelable && dialog.isShowing()) {
                    if (!dialog.canceledOnTouchOutsideSet) {
                        // The attribute is read only once per dialog. canceledOnTouchOutsideSet marks
                        // that canceledOnTouchOutside now holds the theme value, which defaults to
                        // true when the theme does not set it.
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // The value is already copied into the field, so the TypedArray can be
                        // returned to the framework before the flag is set.
                        obtainStyledAttributes.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        // The field is tested after the one-time load, so the first click already
                        // uses the theme value rather than the field's initial content.
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: { // date picker: toggle between year and day selection
                com.google.android.material.datepicker.MaterialCalendar<?> calendar = (com.google.android.material.datepicker.MaterialCalendar<?>) this.target;
                // The calendar's selector (YEAR/DAY) and its setter are package-private: its own
                // toggleVisibleSelector swaps YEAR and DAY, and leaves any other value as it is.
                try {
                    // getDeclaredMethod looks only at methods declared on MaterialCalendar itself.
                    // setAccessible is required because the method is not public.
                    java.lang.reflect.Method toggle = com.google.android.material.datepicker.MaterialCalendar.class.getDeclaredMethod("toggleVisibleSelector");
                    toggle.setAccessible(true);
                    toggle.invoke(calendar);
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure becomes an unchecked IllegalStateException that
                    // escapes onClick. This includes a missing method, and an exception thrown by
                    // the method itself, which arrives wrapped in InvocationTargetException.
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 5: { // navigation menu item
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                // The clicked view supplies the menu item, and target is the presenter that owns
                // the menu.
                NavigationMenuPresenter menuPresenter = (NavigationMenuPresenter) this.target;
                // Updates are suspended only while the item action and the check run. They are
                // resumed afterwards whether or not the item was checked.
                menuPresenter.setUpdateSuspended(true);
                MenuItemImpl itemData2 = itemView.getItemData();
                // The item's action runs only when the item is non-null. A null item skips it and
                // leaves performItemAction false.
                boolean performItemAction = itemData2 != null && itemData2.invoke();
                boolean checked = true;
                // Only a non-null, checkable item whose action call returned true becomes the
                // checked item and triggers updateMenuView(false).
                if (itemData2 != null && itemData2.isCheckable() && performItemAction) {
                    menuPresenter.setCheckedItem(itemData2);
                } else {
                    checked = false;
                }
                // Runs on both paths, so a click that checks nothing still leaves updates resumed.
                menuPresenter.setUpdateSuspended(false);
                if (checked) {
                    menuPresenter.updateMenuView(false);
                    return;
                }
                return;
            }
            case 6: { // clear text
                TextInputLayout clearTextLayout = (TextInputLayout) this.target;
                // Passing null empties the text. The layout must already contain an EditText,
                // because the result of getEditText is used without a check.
                clearTextLayout.getEditText().setText((CharSequence) null);
                return;
            }
            case 7: { // dropdown menu
                TextInputLayout dropdownLayout = (TextInputLayout) this.target;
                // The layout's EditText must be an AutoCompleteTextView, or this cast throws.
                AutoCompleteTextView dropdown = (AutoCompleteTextView) dropdownLayout.getEditText();
                // Each click shows the dropdown when hidden and hides it when shown.
                if (dropdown.isPopupShowing()) {
                    dropdown.dismissDropDown();
                } else {
                    dropdown.showDropDown();
                }
                return;
            }
            case 8: { // password visibility toggle
                TextInputLayout passwordLayout = (TextInputLayout) this.target;
                EditText editText = passwordLayout.getEditText();
                // A layout without an EditText ignores the click.
                if (editText != null) {
                    // Saved before the switch so the caret can be put back once the text is
                    // redrawn with or without masking.
                    int selectionEnd = editText.getSelectionEnd();
                    // Each click flips masking. A PasswordTransformationMethod is removed to show
                    // the text, and any other method, or none, is replaced by the shared password
                    // instance.
                    if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no cursor, and then nothing is
                    // restored. With "abc" and the caret at 3, the mask flips and the caret is set
                    // back to 3.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: { // WifiNetworkFragment
                // The wizard state is a singleton shared across the Wi-Fi selection screens.
                SelectWifiNetworkState selectWifiNetworkState = SelectWifiNetworkState.getInstance();
                selectWifiNetworkState.getClass();
                SelectWifiResult result = SelectWifiResult.ADD_NETWORK;
                // ADD_NETWORK is stored under END_STATE before finish, so the finished state
                // records how this screen was left.
                selectWifiNetworkState.tags.put(SelectWifiKey.END_STATE, result.name);
                selectWifiNetworkState.finish();

                WifiNetworkFragment wifiNetworkFragment = (WifiNetworkFragment) this.target;
                // Both flags are set before the pane swap: the fragment is marked as being on the
                // network screen, with no network selected.
                wifiNetworkFragment.mIsOnNetworkFragment = true;
                wifiNetworkFragment.isWifiNWSelected = false;
                ((BaseActivity) wifiNetworkFragment.getActivity()).updateDetailPane(new WifiSelectionFragment());

                // Tag WifiSelectedEvent
                String type = ConnectionResultValue.NEW.toString();
                // The shared WifiSelectedEvent records NEW as its connection type.
                WifiSelectedEvent.getInstance().setType(type);
                return;
            }
            case 10: { // CommandControlFragment
                CommandControlFragment commandControlFragment = (CommandControlFragment) this.target;
                // The fragment's context builds the intent, and the fragment starts it with no
                // result expected.
                Context context = commandControlFragment.getContext();
                String deviceId = commandControlFragment.deviceId;
                int defaultValue = SecurityInfoActivity.DEFAULT_VALUE;
                Intent intent = new Intent(context, SecurityInfoActivity.class);
                // The device id is passed under this extra key for SecurityInfoActivity to read.
                intent.putExtra("com.honeywell.acs.securitycard.DEVICE_ID", deviceId);
                commandControlFragment.startActivity(intent);
                return;
            }
            case 11: { // AddNetworkFragment
                AddNetworkFragment addNetworkFragment = (AddNetworkFragment) this.target;
                int defaultCode = AddNetworkFragment.DEFAULT_CODE;
                // The keyboard is hidden first, so it is also gone when an error toast follows.
                Preconditions.hideKeyboard(addNetworkFragment.getActivity());
                // An empty SSID only shows a toast. The network, the shared list and the selected
                // home network are all left as they were.
                if (!TextUtils.isEmpty(addNetworkFragment.mEditSSID.getText().toString())) {
                    addNetworkFragment.mBleWifiNetwork.setSSID(addNetworkFragment.mEditSSID.getText().toString());
                    // A network typed in here has its signal strength fixed at GOOD.
                    addNetworkFragment.mBleWifiNetwork.setSignalStrength(SignalStrength.GOOD);
                    // Any type other than OPEN, WPS_OPEN included, must pass the password check. A
                    // failure shows a toast and returns before the shared list or the selected
                    // network is touched.
                    if (addNetworkFragment.mBleWifiNetwork.getSecurityType() != SecurityType.OPEN) {
                        if (!addNetworkFragment.isWiFiPasswordValid()) {
                            ToastUtils.showLongToast(addNetworkFragment.getString(R.string.error_enter_vlaid_password));
                            return;
                        } else {
                            addNetworkFragment.mBleWifiNetwork.setPassword(addNetworkFragment.mEditWifiPassword.getText().toString());
                        }
                    }
                    boolean found = false;
                    // The list lives on the session singleton, and its entries must be OptionItem2
                    // rows whose row data is a WifiNetwork.
                    for (OptionItem2 optionItem2 : (ArrayList<OptionItem2>) WifiResetSession.c().d) {
                        // The loop has no break, so every entry whose display text equals the SSID
                        // gets the new password and security type. found only records that at
                        // least one matched.
                        if (optionItem2.getDisplayText().equals(addNetworkFragment.mBleWifiNetwork.getSSID())) {
                            WifiNetwork wifiNetwork = (WifiNetwork) optionItem2.getRowData();
                            wifiNetwork.setPassword(addNetworkFragment.mBleWifiNetwork.getPassword());
                            wifiNetwork.setSecurityType(addNetworkFragment.mBleWifiNetwork.getSecurityType());
                            found = true;
                        }
                    }
                    // Only an SSID with no match is appended, so saving the same name twice
                    // updates the entry instead of adding a second one.
                    if (!found) {
                        ((ArrayList) WifiResetSession.c().d).add(new OptionItem2(addNetworkFragment.mBleWifiNetwork.getSSID(), addNetworkFragment.mBleWifiNetwork));
                    }
                    WifiResetSession.c();
                    // The network becomes the selected home network before either the warning
                    // dialog or the connect pane, so both paths see it.
                    DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = addNetworkFragment.mBleWifiNetwork;
                    // OPEN and WPS_OPEN networks get a warning dialog instead of the connect pane.
                    // Its callback is built with the fragment, code 20 and the dialog.
                    if ((addNetworkFragment.mBleWifiNetwork.getSecurityType() == SecurityType.WPS_OPEN) || (addNetworkFragment.mBleWifiNetwork.getSecurityType() == SecurityType.OPEN)) {
                        if (addNetworkFragment.getActivity() != null) {
                            DialogParams params = new DialogParams();
                            params.title = addNetworkFragment.getString(R.string.das_warning_open_connection_title);
                            params.message = addNetworkFragment.getString(R.string.das_warning_open_connection_msg);
                            params.buttons = new DialogButton(addNetworkFragment.getString(R.string.alert_button_ok), addNetworkFragment.getString(R.string.alert_button_cancel), null);
                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                            dialog.dialogListener = new DialogActionCallback(addNetworkFragment, 20, dialog);
                            dialog.positiveEnabled = false;
                            // Shown under the tag INFO on the activity's fragment manager. A
                            // detached fragment, one with no activity, shows nothing.
                            dialog.show(addNetworkFragment.getActivity().getSupportFragmentManager(), "INFO", true);
                            return;
                        }
                        return;
                    }
                    if (addNetworkFragment.getActivity() != null) {
                        ((BaseActivity) addNetworkFragment.getActivity()).updateDetailPane(ConnectWifiFragment.newInstance(addNetworkFragment.mBleWifiNetwork.getSSID(), addNetworkFragment.mBleWifiNetwork.getPassword()));
                        return;
                    }
                    return;
                } else {
                    ToastUtils.showLongToast(addNetworkFragment.getString(R.string.error_enter_ssid));
                    return;
                }
            }
            case 12: { // WifiNameFragment
                WifiNameFragment wifiNameFragment = (WifiNameFragment) this.target;
                wifiNameFragment.session.getClass();
                // Device state comes from the session singleton. Its first payload is the
                // partition status tested below.
                DeviceStateManager deviceStateManager = WifiResetSession.b();
                PartitionStatus firstPayload = deviceStateManager.getFirstPayload();
                // blocked only when the system is armed or busy and the device is online
                if ((firstPayload != PartitionStatus.AWAY && firstPayload != PartitionStatus.SLEEP && !deviceStateManager.hasValidCommand()) || !deviceStateManager.isOnline()) {
                    // Examples: an offline device opens this activity whatever its status, and so
                    // does an online device whose status is not AWAY or SLEEP and that has no
                    // valid command.
                    Context context2 = wifiNameFragment.getContext();
                    wifiNameFragment.startActivity(new Intent(context2, NordeNiaActivity.class));
                    return;
                }
                // Reached only when the device is online and either the first payload is AWAY or
                // SLEEP or a valid command is present.
                ToastUtils.showLongToast(wifiNameFragment.getString(R.string.settings_enabled_in_home_and_off_mode));
                return;
            }
            case 13: { // InstructionsFragment
                InstructionsFragment instructionsFragment = (InstructionsFragment) this.target;
                instructionsFragment.session.getClass();
                // Bluetooth must be on to continue. When it is off, a dialog is shown and the pane
                // stays as it is.
                if (!BleSensorSession.instance.getBleDevice().isBluetoothOn()) {
                    instructionsFragment.showBluetoothOffDialog();
                    return;
                }
                ((BaseActivity) instructionsFragment.getActivity()).updateDetailPane(new ResetWifiPairingFragment());
                return;
            }
            case 14: { // ResetWifiPairingFragment
                Fragment resetWifiPairingFragment = (ResetWifiPairingFragment) this.target;
                // A detached fragment has no activity, and the click is ignored.
                if (resetWifiPairingFragment.getActivity() != null) {
                    ((BaseActivity) resetWifiPairingFragment.getActivity()).updateDetailPane(new AddNetworkFragment());
                    return;
                }
                return;
            }
            case 15: { // ResetWifiPasswordFragment
                ResetWifiPasswordFragment resetWifiPasswordFragment = (ResetWifiPasswordFragment) this.target;
                Preconditions.hideKeyboard(resetWifiPasswordFragment.getActivity());
                // Only zero-length text counts as empty. A password made of spaces is passed on
                // exactly as typed.
                String trim = resetWifiPasswordFragment.passwordField.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    if (resetWifiPasswordFragment.getActivity() != null) {
                        ((BaseActivity) resetWifiPasswordFragment.getActivity()).updateDetailPane(ConnectWifiFragment.newInstance(resetWifiPasswordFragment.wifiName, trim));
                        return;
                    }
                    return;
                }
                // An empty field leaves the pane unchanged and shows only this toast.
                ToastUtils.showLongToast(resetWifiPasswordFragment.getString(R.string.reset_wifi_password_empty));
                return;
            }
            case 16: { // ZwaveDimmerCardFragment
                Bundle bundle = new Bundle();
                ZwaveDimmerCardFragment zwaveDimmerCardFragment = (ZwaveDimmerCardFragment) this.target;
                FragmentActivity activity = zwaveDimmerCardFragment.getActivity();
                // Opens the Z-Wave settings flow in details mode. The three Z-Wave branches differ
                // only in where the device id comes from and in the device type; the dimmer sends
                // ZSwitch, like the switch.
                Intent intent = new Intent(activity, ZWaveSettingsFlowActivity.class);
                bundle.putBoolean("EXTRA_IS_Z_WAVE_DETAILS", true);
                bundle.putString("EXTRA_IS_Z_WAVE_DEVICE_ID", zwaveDimmerCardFragment.switchDevice.deviceId);
                bundle.putSerializable("EXTRA_IS_Z_WAVE_DEVICE_TYPE", DeviceType2.ZSwitch);
                intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                // Request code 1 returns the flow's result to this fragment's onActivityResult.
                zwaveDimmerCardFragment.startActivityForResult(intent, 1);
                return;
            }
            case 17: { // ZWaveLockCard
                Bundle bundle = new Bundle();
                ZWaveLockCard zWaveLockCard = (ZWaveLockCard) this.target;
                FragmentActivity activity = zWaveLockCard.getActivity();
                // Same bundle layout as the dimmer case, with the lock's device id and the ZLock
                // type.
                Intent intent = new Intent(activity, ZWaveSettingsFlowActivity.class);
                bundle.putBoolean("EXTRA_IS_Z_WAVE_DETAILS", true);
                bundle.putString("EXTRA_IS_Z_WAVE_DEVICE_ID", zWaveLockCard.zwaveLockDevice.deviceId);
                bundle.putSerializable("EXTRA_IS_Z_WAVE_DEVICE_TYPE", DeviceType2.ZLock);
                intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                // Request code 1 again, so a fragment that hosts more than one of these flows
                // cannot tell them apart by code.
                zWaveLockCard.startActivityForResult(intent, 1);
                return;
            }
            case 18: { // ZWaveSwitchCardFragment
                Bundle bundle = new Bundle();
                ZWaveSwitchCardFragment zWaveSwitchCardFragment = (ZWaveSwitchCardFragment) this.target;
                FragmentActivity activity = zWaveSwitchCardFragment.getActivity();
                // Same bundle layout, with the id taken from the switch endpoint.
                Intent intent = new Intent(activity, ZWaveSettingsFlowActivity.class);
                bundle.putBoolean("EXTRA_IS_Z_WAVE_DETAILS", true);
                bundle.putString("EXTRA_IS_Z_WAVE_DEVICE_ID", zWaveSwitchCardFragment.switchEndpoint.deviceId);
                bundle.putSerializable("EXTRA_IS_Z_WAVE_DEVICE_TYPE", DeviceType2.ZSwitch);
                intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                zWaveSwitchCardFragment.startActivityForResult(intent, 1);
                return;
            }
            case 19: { // DhwModeFragment
                DhwModeFragment dhwModeFragment = (DhwModeFragment) this.target;
                // The sheet title comes from the fragment's context, like every string in this
                // branch except the analytics mode text.
                String string = dhwModeFragment.getContext().getString(R.string.dhw_mode_action_sheet_title);
                String deviceId = dhwModeFragment.dhwSettings.deviceId;
                // One SlotInfo is built per entry of modes, in the same order, and only the entry
                // equal to selectedMode is flagged selected.
                ArrayList<SlotInfo> slots = new ArrayList<>();
                for (DhwMode mode : dhwModeFragment.modes) {
                    boolean selected = dhwModeFragment.selectedMode == mode;
                    int descriptionId;
                    // RESUME_SCHEDULE has its own description. In the three switches below it
                    // falls to default, sharing the follow-schedule selector, icon and status text
                    // with every other unlisted mode.
                    switch (mode) {
                        case RESUME_SCHEDULE:
                            descriptionId = R.string.dhw_mode_resume_schedule_desc;
                            break;
                        case ALWAYS_ON:
                            descriptionId = R.string.dhw_mode_always_on_desc;
                            break;
                        case ALWAYS_OFF:
                            descriptionId = R.string.dhw_mode_always_off_desc;
                            break;
                        default:
                            descriptionId = R.string.dhw_mode_follow_schedule_desc;
                            break;
                    }
                    String name = mode.name();
                    int selectorId;
                    switch (mode) {
                        case ALWAYS_ON:
                            selectorId = R.drawable.dhw_mode_always_on_selector;
                            break;
                        case ALWAYS_OFF:
                            selectorId = R.drawable.dhw_mode_always_off_selector;
                            break;
                        default:
                            selectorId = R.drawable.dhw_mode_follow_schedule_selector;
                            break;
                    }
                    int visibleTextId = mode.getVisibleTextId();
                    String description = dhwModeFragment.getContext().getString(descriptionId);
                    // The slot gets the enum name, selector drawable, description, visible text id
                    // and selected flag. Its detail is filled in separately below.
                    SlotInfo slotInfo = new SlotInfo(name, selectorId, description, visibleTextId, selected);
                    int iconId;
                    switch (mode) {
                        case ALWAYS_ON:
                            iconId = R.drawable.ic_icn_always_on;
                            break;
                        case ALWAYS_OFF:
                            iconId = R.drawable.ic_icn_always_off;
                            break;
                        default:
                            iconId = R.drawable.ic_icn_follow_schedule;
                            break;
                    }
                    int statusTextId;
                    switch (mode) {
                        case ALWAYS_ON:
                            statusTextId = R.string.dhw_permanent_heat;
                            break;
                        case ALWAYS_OFF:
                            statusTextId = R.string.dhw_permanently_off;
                            break;
                        default:
                            statusTextId = R.string.dhw_following_schedule;
                            break;
                    }
                    // The detail pair adds the icon and status text. Its description string is
                    // looked up again from the same id.
                    slotInfo.detail = new IdLabelPair(iconId, dhwModeFragment.getContext().getString(descriptionId), statusTextId);
                    slots.add(slotInfo);
                }
                // Carries the title, device id and slots, plus three true flags, the mode info
                // text and the mode title. The remaining three arguments are null.
                PromptConfig promptConfig = new PromptConfig(string, deviceId, slots, true, true, true, null, dhwModeFragment.getString(R.string.mode_info), dhwModeFragment.getString(R.string.str_mode_title), null, null);
                promptConfig.listener = SettingType.DHW_MODE;
                FragmentActivity activity = dhwModeFragment.getActivity();
                Intent intent = new Intent(activity, PrimaryCardMenuListActivity.class);
                intent.putExtra("BUNDLE_KEY_ACTION_SHEET_DATA", promptConfig);
                // Request code 10 returns the chosen option from the action-sheet activity to this
                // fragment.
                dhwModeFragment.startActivityForResult(intent, 10);
                // The viewed event is recorded after the sheet is started, with the device name
                // and device type value attached.
                AmplitudeEventBase event = ViewedDhwModeEvent.INSTANCE;
                event.putDeviceInfo(dhwModeFragment.dhwSettings.getDeviceName(), dhwModeFragment.dhwSettings.deviceType.getValue());
                // The selected mode's label is read through the application context, not the
                // fragment's.
                String modeText = AppHelper.getContext().getString(dhwModeFragment.selectedMode.getVisibleTextId().intValue());
                if (modeText != null) {
                    try {
                        event.userProperties.put(DhwModeKey.DHW_MODE.toString(), modeText);
                    } catch (org.json.JSONException ex) {
                        app.deviceflow.LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                }
                event.trackEventWithProperties(event.userProperties);
                return;
            }
            case 20: { // ScheduleBaseFragment
                ScheduleBaseFragment scheduleBaseFragment = (ScheduleBaseFragment) this.target;
                // The click only acts when the schedule's visible flag is set, and does nothing
                // otherwise.
                if (scheduleBaseFragment.schedule.visible) {
                    // Local state is updated first: status running, paused cleared, menu
                    // suppressed, and RESUME_SCHEDULE recorded as the end state. All of this
                    // happens before the setpoint update is sent.
                    scheduleBaseFragment.recordStatusChange(ScheduleRunState.STATUS_RUNNING);
                    scheduleBaseFragment.paused = false;
                    scheduleBaseFragment.menuSuppressed = true;
                    ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.RESUME_SCHEDULE);
                    ThermostatDevice thermostatDevice = scheduleBaseFragment.schedule;
                    // Resuming works by re-sending the thermostat's active setpoint with hold type
                    // FOLLOWING_SCHEDULE.
                    new StatDeviceLogic().updateSetpoints(thermostatDevice, thermostatDevice.getActiveSetpoint(), HoldType.FOLLOWING_SCHEDULE, null);
                    // The toast gets a fixed key plus the localized resume label.
                    scheduleBaseFragment.showPauseToast("Resume", scheduleBaseFragment.getString(R.string.resume));
                    ScheduleEvent scheduleEvent = ScheduleEvent.getInstance();
                    ScheduleResponse.RESUMED.toString();
                    scheduleEvent.getClass();
                    return;
                }
                return;
            }
            case 21: { // EditTccScheduleFragment
                EditTccScheduleFragment editTccScheduleFragment = (EditTccScheduleFragment) this.target;
                ArrayList programList = editTccScheduleFragment.thermostat.programList;
                ArrayList fanModes = new ArrayList();
                // Fan choices are the thermostat's programList minus FollowSchedule, compared by
                // name. Every element is cast to FanMode, so the list may hold only FanMode
                // values.
                for (FanMode fanMode : (ArrayList<FanMode>) programList) {
                    if (!fanMode.name().equals(FanMode.FollowSchedule.name())) {
                        fanModes.add(fanMode);
                    }
                }
                Context context = editTccScheduleFragment.getContext();
                int defaultIndex = EditTccScheduleFragment.DEFAULT_INDEX;
                Context labelContext = editTccScheduleFragment.getContext();
                // Schedule names come from the static scheduleModel on ScheduleEditFragment, which
                // must hold a source record before this click.
                ScheduleRecord scheduleRecord = ScheduleEditFragment.scheduleModel.source;
                String scheduleName = scheduleRecord.scheduleName;
                String displayName = scheduleRecord.displayName;
                // The current fan mode is parsed from the fanText view's tag, so the tag text must
                // match a FanMode constant exactly. Request code 2 returns the pick to this
                // fragment.
                editTccScheduleFragment.startActivityForResult(CommonUtils.buildFanModeIntent(context, AppHelper.getScheduleLabel(labelContext, scheduleName, displayName, displayName, editTccScheduleFragment.thermostat.deviceType.getDeviceTypeValue()), FanMode.valueOf(editTccScheduleFragment.fanText.getTag().toString()), fanModes, editTccScheduleFragment.thermostat.deviceInfo), 2);
                return;
            }
            case 22: { // GeofenceTriageFragment
                // Reads the geofence of the device held by a new ScheduleUpdater's registry
                // receiver. That receiver must be a ThermostatDevice with a category.
                LyricGeofence geofence = ((ThermostatDevice) (SortableCard) new ScheduleUpdater().deviceRegistry.receiver).category.geofence;
                LyricFenceValues values;
                // A geofence counts only if it exists, has values and has a non-zero radius. A
                // radius of 0.0, for example, is treated as no geofence and opens the map.
                boolean hasGeofence = geofence != null && (values = geofence.values) != null && values.mRadius.floatValue() != 0.0;
                if (!hasGeofence) {
                    PaneListener paneListener = (PaneListener) ((GeofenceTriageFragment) this.target).getActivity();
                    int defaultCode = GeofenceTriageFragment.DEFAULT_CODE;
                    // The map starts from the selected location's geofence values, with the
                    // SCHEDULE alert type and the geo_center label.
                    LyricFenceValues selectedValues = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
                    GeofenceType geofenceType = GeofenceType.SCHEDULE;
                    String center = appContext.getContext().getString(R.string.geo_center);
                    // The activity must implement PaneListener, which receives the new map
                    // fragment.
                    paneListener.onFragmentSelected(GeofenceMapFragment.newInstance(new GeofenceAlert(geofenceType, selectedValues, center), new LyricHelper()));
                    return;
                }
                // With a geofence present, a non-default selected location gets a yes/no error
                // dialog whose callback is built with code 16. Only the default location goes on
                // to the geofence schedule.
                if (!LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
                    GeofenceTriageFragment geofenceTriageFragment = (GeofenceTriageFragment) this.target;
                    String string3 = geofenceTriageFragment.getString(R.string.dialog_error_geofence_tittle);
                    String string4 = geofenceTriageFragment.getString(R.string.dialog_error_geofence_message);
                    int defaultCode = GeofenceTriageFragment.DEFAULT_CODE;
                    DialogParams params = new DialogParams();
                    params.title = string3;
                    params.message = string4;
                    params.buttons = new DialogButton(geofenceTriageFragment.getString(R.string.dialog_yes_button), geofenceTriageFragment.getString(R.string.str_no), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.positiveEnabled = false;
                    dialog.dialogListener = new DialogClickDispatcher(geofenceTriageFragment, 16, dialog);
                    // Shown under the tag SHOW_ALERT_GEOFENCE with the positive button disabled.
                    dialog.show(geofenceTriageFragment.getActivity().getSupportFragmentManager(), "SHOW_ALERT_GEOFENCE", true);
                    return;
                }
                GeofenceTriageFragment geofenceTriageFragment2 = (GeofenceTriageFragment) this.target;
                int defaultCode = GeofenceTriageFragment.DEFAULT_CODE;
                geofenceTriageFragment2.getClass();
                ScheduleTypeEvent scheduleTypeEvent = ScheduleTypeEvent.INSTANCE;
                // Super properties are refreshed before the schedule types are set on the shared
                // event.
                scheduleTypeEvent.updateSuperProperties();
                SortableCard sortableCard = (SortableCard) DeviceRegistry.instance.receiver;
                // The previous schedule type is recorded only when the registry holds a device.
                // Geofence is always set as the new type.
                if (sortableCard != null) {
                    scheduleTypeEvent.setPreviousScheduleType(((ThermostatDevice) sortableCard).triggerState);
                }
                scheduleTypeEvent.setScheduleType(ScheduleType.Geofence);
                // Opens the schedule detail with a template item built from the label "Home".
                geofenceTriageFragment2.openScheduleDetail(geofenceTriageFragment2.buildTemplateItem("Home"));
                return;
            }
            case 23: { // TimeBasedScheduleFragment
                TimeBasedScheduleFragment timeBasedScheduleFragment = (TimeBasedScheduleFragment) this.target;
                // Leaving a Geofence schedule needs a confirmation dialog first. Any other current
                // type goes straight to the copy-schedule dialog.
                if (timeBasedScheduleFragment.deviceState.triggerState == ScheduleType.Geofence) {
                    DialogParams params = new DialogParams();
                    params.title = timeBasedScheduleFragment.getString(R.string.create_schedule_switch_confirmation_dialog_title);
                    params.message = Hashing.withSeparator(timeBasedScheduleFragment.getString(R.string.create_schedule_switch_confirmation_dialog_timed_message_primary), "\n\n").append(timeBasedScheduleFragment.getString(R.string.create_schedule_switch_confirmation_dialog_timed_message_seconodary)).toString();
                    params.buttons = new DialogButton(timeBasedScheduleFragment.getString(R.string.create_schedule_switch_confirmation_dialog_title), timeBasedScheduleFragment.getString(R.string.fragment_alert_dialog_cancel_button), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // The dismiss listener is built with code 29 and the fragment, and the confirm
                    // button reuses the dialog title text.
                    dialog.dialogListener = new DismissListener(29, timeBasedScheduleFragment);
                    dialog.show(timeBasedScheduleFragment.getActivity().getSupportFragmentManager(), "SHOW_CREATE_SCHEDULE", true);
                    return;
                }
                TimeBasedScheduleFragment.showCopyScheduleDialog(timeBasedScheduleFragment);
                return;
            }
            case 24: { // AutoChangeOverview
                AutoChangeOverview autoChangeOverview = (AutoChangeOverview) this.target;
                // With no listener attached the click does nothing, and currentSetpoint is left
                // unchanged.
                if (autoChangeOverview.temperatureChangedListener != null) {
                    // In Heat mode the heat value becomes currentSetpoint. In any other mode the
                    // cool value does. Either way the listener, which must be an ActionDispatcher,
                    // receives the mode, then heat, then cool.
                    if (autoChangeOverview.mode == ThermostatMode.Heat) {
                        Temperature temperature = new Temperature(autoChangeOverview.tempRangeSlider.getHeatTemp());
                        autoChangeOverview.currentSetpoint = temperature;
                        ((ActionDispatcher) autoChangeOverview.temperatureChangedListener).onTemperatureChanged(autoChangeOverview.mode, temperature, autoChangeOverview.tempRangeSlider.getCoolTemp());
                        return;
                    }
                    // A new Temperature is built from the cool value, and the same object is
                    // stored and sent, so it is shared by the view and the listener.
                    Temperature temperature2 = new Temperature(autoChangeOverview.tempRangeSlider.getCoolTemp());
                    autoChangeOverview.currentSetpoint = temperature2;
                    ((ActionDispatcher) autoChangeOverview.temperatureChangedListener).onTemperatureChanged(autoChangeOverview.mode, autoChangeOverview.tempRangeSlider.getHeatTemp(), autoChangeOverview.currentSetpoint);
                    return;
                }
                return;
            }
            case 25: { // MultiTypeListAdapter
                // The adapter's listener must be a ResultListener. A null listener ignores the
                // click.
                ResultListener resultListener = (ResultListener) ((MultiTypeListAdapter) this.target).listener;
                if (resultListener != null) {
                    // The clicked view's tag is passed on as the result, so it must be a String or
                    // null.
                    resultListener.onResult((String) view.getTag());
                    return;
                }
                return;
            }
            case 26: { // ThermostatDeviceView
                ThermostatDeviceView thermostatDeviceView = (ThermostatDeviceView) this.target;
                HashSet hashSet = ThermostatDeviceView.shownBlackbeardIds;
                thermostatDeviceView.getClass();
                // Opens a help page in whichever app handles VIEW. The US link is used only when a
                // selected location exists and its country code is one CommonUtils treats as US.
                Intent intent = new Intent("android.intent.action.VIEW");
                LocationManager2 locationManager = LocationManager2.INSTANCE;
                LocationModel selectedLocation = locationManager.getSelectedLocation();
                if (selectedLocation != null) {
                    String countryCode = selectedLocation.countryCode;
                    // A null country code or any non-US code uses the EMEA link. So does a missing
                    // location, in the else branch below.
                    if (countryCode == null || !CommonUtils.isUsCountry(thermostatDeviceView.context, countryCode)) {
                        intent.setData(Uri.parse(thermostatDeviceView.context.getString(R.string.options_help_url_emea)));
                    } else {
                        intent.setData(Uri.parse(thermostatDeviceView.context.getString(R.string.storm_get_help_url)));
                    }
                } else {
                    intent.setData(Uri.parse(thermostatDeviceView.context.getString(R.string.options_help_url_emea)));
                }
                // Started through the view's stored context. If no app can open the link,
                // startActivity throws ActivityNotFoundException.
                thermostatDeviceView.context.startActivity(intent);
                return;
            }
            case 27: { // GeofenceTestFragment
                GeofenceTestFragment geofenceTestFragment = (GeofenceTestFragment) this.target;
                int defaultCode = GeofenceTestFragment.DEFAULT_CODE;
                // close runs before the back-stack check, so it happens even when nothing is
                // popped.
                geofenceTestFragment.close();
                // The activity must still be attached here, since its fragment manager is read
                // right after close.
                FragmentManager supportFragmentManager = geofenceTestFragment.getActivity().getSupportFragmentManager();
                // Nothing is popped unless the back stack holds more than 1 entry, which keeps the
                // computed index at 1 or more.
                if (supportFragmentManager.getBackStackEntryCount() > 1) {
                    // With 2, 3 or 4 entries the index is one less (1, 2 or 3). Above 4 it is four
                    // less, so 5 gives 1 and 8 gives 4.
                    int index = supportFragmentManager.getBackStackEntryCount() - (supportFragmentManager.getBackStackEntryCount() <= 4 ? 1 : 4);
                    // Pops back to that entry, keeping the entry itself (not inclusive).
                    supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(index).getId(), 0);
                    return;
                }
                return;
            }
            case 28: { // MigrationNewAppFragment
                // A fixed info line is logged before anything else happens.
                AppHelper.logInfo("MigrationSolnetroProAppFragment", "Download, onClick(), Opening Play Store...");
                MigrationNewAppFragment migrationNewAppFragment = (MigrationNewAppFragment) this.target;
                PromptValue promptValue = PromptValue.CTA_DOWNLOAD;
                int defaultCode = MigrationNewAppFragment.DEFAULT_CODE;
                // The download prompt is logged as the chosen action, and a boolean preference
                // under the migration tip key is set to true. apply writes it in the background.
                migrationNewAppFragment.tagAppMigrationEvent(promptValue);
                SharedPrefManager.getInstance().preferences.edit().putBoolean("SharedPrefManager.contractor.migration.optional.tip", true).apply();
                // The other app is launched if installed. getLaunchIntentForPackage returns null
                // otherwise, and a market link for the same package id is used instead.
                Intent launchIntentForPackage = appContext.getContext().getPackageManager().getLaunchIntentForPackage("com.solnetro.rezi_pro");
                if (launchIntentForPackage == null) {
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse("market://details?id=com.solnetro.rezi_pro"));
                    launchIntentForPackage = marketIntent;
                }
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.getContext().startActivity(launchIntentForPackage);
                // Result code 0 equals RESULT_CANCELED. The hosting activity is then finished
                // through the fragment.
                migrationNewAppFragment.requireActivity().setResult(0);
                migrationNewAppFragment.finishActivity();
                return;
            }
            default: { // ProDetailsFragment
                int defaultCode = DataSharingEditFragment.DEFAULT_CODE;
                ProDetailsFragment proDetailsFragment = (ProDetailsFragment) this.target;
                // This branch also catches every unmatched type, so target must be a
                // ProDetailsFragment whenever type is outside 0 to 28.
                String proId = proDetailsFragment.proId;
                // proId is checked before any fragment or bundle is created.
                Preconditions.checkNotNull(proId, "proId");
                DataSharingEditFragment dataSharingEditFragment = new DataSharingEditFragment();
                Bundle bundle = new Bundle();
                // The id reaches the dialog only through its arguments, which are kept when the
                // fragment is recreated.
                bundle.putString("CytaLiaEditFragment.ProId", proId);
                dataSharingEditFragment.setArguments(bundle);
                // Shown as a dialog fragment tagged dataSharingEdit on the activity's fragment
                // manager, which requires the fragment to be attached.
                dataSharingEditFragment.show(proDetailsFragment.getActivity().getSupportFragmentManager(), "dataSharingEdit");
                return;
            }
        }
    }
}
