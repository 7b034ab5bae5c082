/*
 * Routes checked-state changes from switches, checkboxes and chips to the screen or adapter held
 * in target. The kind value picks one branch and the cast applied to target, so a kind paired with
 * an object of another type fails with ClassCastException at that cast. Most adapter branches skip
 * events while their binding flag is set and pass the tagged item, with visible set to the new
 * state, to a callback. Fragment branches change views directly, send Z-Wave or geofence requests,
 * or open confirmation dialogs. Cases 2 and 11 return straight out of the method; the others break
 * out of the switch.
 */
package app.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import app.adapter2.SettingsAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.callbacks.LevelListener;
import app.camera.settings3.MotionDetectionFragment;
import app.camera.settings3.SoundDetectionFragment;
import app.camera.status.MotionDetectionOffEvent;
import app.camera.status.MotionOnTracker;
import app.list2.MotionZoneAdapter;
import app.list2.OnItemSelectedListener;
import app.list2.SettingsListAdapter;
import app.camera.settings2.CameraBitmapItem;
import app.camera.settings2.CameraPlaceholderItem;
import app.camera.settings2.CameraStatus;
import app.card.Card;
import clip.ClipCollection;
import dialog.DialogParams;
import app.editor.ActionDispatcher;
import app.deviceflow.LogUtils;
import app.crash.report.DeviceHelper;
import app.geofence10.GeofenceSettingsFragment;
import app.event.rebate.GeofenceAlertKey;
import app.event.rebate.GeofenceAlertToggleEvent;
import app.event.rebate.YesNoStatus;
import app.geofence5.GeofenceEditFragment;
import app.geofence9.ScreenEventHandler;
import app.ui.adapter.GeoBoostHolder;
import app.ui.adapter.MultiTypeAdapter;
import logging.Logger2;
import app.lyric.LyricHelper;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import login.ui.RegistrationFragment;
import app.solratec.ResetWifiPasswordFragment;
import app.alerts.ui.AlertChangeListener;
import app.analytics6.TaggedEvent;
import app.activityhistory.VacationDialogListener;
import app.activityhistory.VacationSettingsFragment;
import app.zwave3.ZWaveSwitchDomain;
import app.zwave3.ZWaveTransitionCallback;
import zwave.flow.ZwaveModel;
import app.zwave.lock.ZwaveLockDevice;
import command.CommandRequestType;
import app.model.DeviceType2;
import app.obvovik.ConsentHost;
import zwave3.ZwaveDeviceDetailsFragment;

import org.json.JSONException;

import com.google.android.material.chip.ChipGroup;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.GeofenceMenuAdapter;
import com.honeywell.granite.framework.presentation.adapter.MenuItemType;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import android.view.View;

/**
 * Checked-change listener shared by several screens; {@code kind} selects how {@code target} handles the event.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 11 have their own branches; any other value, including negative ones, falls to
     * the default branch, which expects a MultiTypeAdapter whose dataSource is an
     * AlertChangeListener. The field is public and not final, so the branch can change after
     * construction.
     */
    public int kind;
    /**
     * Its runtime type must match kind: for example, kind 3 needs a ZwaveDeviceDetailsFragment and
     * kind 10 a SettingsListAdapter.
     */
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Chip groups always use kind 0; ChipGroupHierarchyListener creates one of these for each chip
     * added to a group.
     */
    public CheckedChangeDispatcher(ChipGroup target) {
        this(0, target);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final int i_inner;
        switch (kind) {
            case 0:

                ChipGroup groupCast = (ChipGroup) target;
                // The group records the checked chip itself and ignores the changes that it makes
                // while doing so.
                {
                    // Example: chips with ids 10 and 11, with 10 recorded. Checking 11 finds 10 !=
                    // 11 and calls check(11). Checking chip 10 while it is already recorded makes
                    // no call, so no duplicate check happens.
                    i_inner = compoundButton.getId();

                    if (isChecked) {
                        int selectedInternal = groupCast.getCheckedChipId();
                        // -1 means no chip is recorded. With single selection, checking another
                        // chip unchecks the recorded one before the new id is recorded (check).
                        if (selectedInternal != i_inner) {
                            groupCast.check(i_inner);
                        }

                    } else if (groupCast.getCheckedChipId() == i_inner) {
                        // Only unchecking the recorded chip clears the record; unchecking any
                        // other chip leaves getCheckedChipId as it was.
                        groupCast.clearCheck();
                    }
                }
                break;
            case 1:
                SettingsAdapter settingsAdapter = (SettingsAdapter) this.target;
                // Changes that arrive while mIsBinding is true are ignored, so state set on the
                // switch during binding never reaches mCallback.
                if (!settingsAdapter.mIsBinding) {
                    Logger2.info("Switch cHECK CHANGED");
                    // The button's tag must be the Card it shows; its visible flag carries the new
                    // checked state to the callback.
                    Card card = (Card) compoundButton.getTag();
                    card.visible = isChecked;
                    settingsAdapter.mCallback.onActionSelected(card);
                    break;
                }
                break;
            case 2:
                ResetWifiPasswordFragment resetWifiPasswordFragment = (ResetWifiPasswordFragment) this.target;
                // Unchecked masks the password field; checked swaps in
                // HideReturnsTransformationMethod, which shows the text as typed.
                if (!isChecked) {
                    resetWifiPasswordFragment.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                } else {
                    resetWifiPasswordFragment.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                }
            case 3:
                ZwaveDeviceDetailsFragment zwaveDeviceDetailsFragment = (ZwaveDeviceDetailsFragment) this.target;
                // ZController devices cannot be switched from here: a toast is shown and the
                // switch is set back to its previous state, with no command sent.
                if (zwaveDeviceDetailsFragment.deviceType != DeviceType2.ZController) {
                    // An earlier progress dialog is dismissed before the new one is shown.
                    zwaveDeviceDetailsFragment.dismissProgress();
                    String string = zwaveDeviceDetailsFragment.getString(R.string.diy_device_naming_message);
                    ProgressDialogs.show(zwaveDeviceDetailsFragment.getContext(), string, true);
                    StringBuilder sb = new StringBuilder();

                    sb.append("onTurnedOnOff::desired state=");
                    sb.append(isChecked);
                    sb.append(",Type ");
                    sb.append(zwaveDeviceDetailsFragment.deviceType.name());
                    sb.append(",zDeviceid= ");
                    sb.append(ZwaveModel.INSTANCE.zwaveDeviceId);
                    String sb2 = sb.toString();

                    Logger2.debug(ZwaveDeviceDetailsFragment.TAG, sb2);

                    // Three paths: ZSwitch sends SwitchOn or SwitchOff with "On" or "Off", ZLock
                    // sends a lock state of 1 or 0, and any other type sends UnknownDeviceOnOff.
                    // In all three, mViewLogic must be a ZWaveSwitchDomain.
                    DeviceType2 deviceType2 = zwaveDeviceDetailsFragment.deviceType;
                    if (deviceType2 == DeviceType2.ZSwitch) {
                        ZWaveSwitchDomain zWaveSwitchDomain = (ZWaveSwitchDomain) zwaveDeviceDetailsFragment.mViewLogic;

                        Logger2.debug(ZWaveSwitchDomain.TAG, "updateSwitchStatus");

                        CommandRequestType switchStatus;
                        String str;
                        if (!isChecked) {
                            switchStatus = CommandRequestType.SwitchOff;
                            str = "Off";
                        } else {
                            switchStatus = CommandRequestType.SwitchOn;
                            str = "On";
                        }
                        // A new ZWaveTransitionCallback becomes currentState before the request,
                        // and the handle that DeviceHelper returns is kept in activeHandler.
                        zWaveSwitchDomain.currentState = new ZWaveTransitionCallback(zWaveSwitchDomain);

                        String id_result = zWaveSwitchDomain.device.deviceId;
                        zWaveSwitchDomain.activeHandler = DeviceHelper.updateZwaveDeviceStatus(
                                id_result,
                                zWaveSwitchDomain.deviceId,
                                zWaveSwitchDomain.nodeId,
                                str,
                                switchStatus,
                                zWaveSwitchDomain.deviceType,
                                zWaveSwitchDomain.transitionCallback);

                    } else if (deviceType2 == DeviceType2.ZLock) {
                        ZWaveSwitchDomain zWaveSwitchDomain2 = (ZWaveSwitchDomain) zwaveDeviceDetailsFragment.mViewLogic;
                        Logger2.debug(ZWaveSwitchDomain.TAG, "updateLockStatus");

                        zWaveSwitchDomain2.currentState = new ZWaveTransitionCallback(zWaveSwitchDomain2);

                        // The lock is looked up on the device by nodeId; checked is passed as 1
                        // and unchecked as 0.
                        ZwaveLockDevice zwaveLockDevice =
                                zWaveSwitchDomain2.device.findLock(
                                        zWaveSwitchDomain2.nodeId);

                        ZWaveTransitionCallback zWaveTransitionCallback = zWaveSwitchDomain2.transitionCallback;

                        int i4 = isChecked ? 1 : 0;

                        zWaveSwitchDomain2.activeHandler = DeviceHelper.updateLockStatus(zwaveLockDevice, i4, zWaveTransitionCallback);
                    } else {
                        ZWaveSwitchDomain zWaveSwitchDomain3 = (ZWaveSwitchDomain) zwaveDeviceDetailsFragment.mViewLogic;

                        Logger2.debug(ZWaveSwitchDomain.TAG, "updateUnknownDeviceStatus");

                        String str2 = "";
                        if (!isChecked) {
                            str2 = "Off";
                        } else {
                            str2 = "On";
                        }
                        zWaveSwitchDomain3.currentState = new ZWaveTransitionCallback(zWaveSwitchDomain3);
                        String id_str = zWaveSwitchDomain3.device.deviceId;
                        // Unlike the switch path, one command type covers both directions, so on
                        // or off is carried only by str2.
                        CommandRequestType switchState = CommandRequestType.UnknownDeviceOnOff;
                        zWaveSwitchDomain3.activeHandler = DeviceHelper.updateZwaveDeviceStatus(
                                id_str,
                                zWaveSwitchDomain3.deviceId,
                                zWaveSwitchDomain3.nodeId,
                                str2,
                                switchState,
                                zWaveSwitchDomain3.deviceType,
                                zWaveSwitchDomain3.transitionCallback);
                    }
                } else {
                    ToastUtils.showToast(R.string.controller_functionality_not_allowed);
                    // Setting the opposite state restores what the switch showed before the tap.
                    zwaveDeviceDetailsFragment.settingsSwitch.setChecked(!isChecked);
                }
                break;
            case 4:
                GeoBoostHolder geoBoostHolder = (GeoBoostHolder) this.target;
                // Only a pressed button, as during a touch, reports the level change with the
                // holder's adapter position. The holder's own switch is then set to the same state
                // in every case, and CompoundButton.setChecked does nothing when the state already
                // matches.
                if (compoundButton.isPressed()) {
                    ((LevelListener) geoBoostHolder.owner.listener).onLevelChanged(geoBoostHolder.getAdapterPosition(), isChecked);
                }
                geoBoostHolder.geoBoostSwitch.setChecked(isChecked);
                break;
            case 5:
                // The tag must be a MenuItemType. Nothing happens when geoModel is null, and only
                // a debug line is logged when the selected location has no geofence or no geofence
                // values.
                MenuItemType menuItemType = (MenuItemType) compoundButton.getTag();

                ScreenEventHandler screenEventHandler = ((GeofenceMenuAdapter) this.target).geoModel;
                if (screenEventHandler != null) {
                    if (LocationManager2.INSTANCE.getSelectedLocation().geofence != null && LocationManager2.INSTANCE.getSelectedLocation().geofence.values != null) {

                        switch (menuItemType) {
                            case MENU_ITEM_GEO_SWITCH:
                                // Turning geofencing off clears isResumed and shows a
                                // non-cancelable dialog with a single OK button handled by
                                // ActionDispatcher kind 4; turning it on goes through the location
                                // permission check.
                                if (!isChecked) {
                                    GeofenceSettingsFragment fragment = (GeofenceSettingsFragment) screenEventHandler.target;
                                    fragment.isResumed = false;
                                    DialogParams params = new DialogParams();
                                    params.title = fragment.getString(R.string.geofence_dialog_title);
                                    params.message = fragment.getString(R.string.geofence_alert_msg);
                                    params.buttons = new DialogButton(fragment.getString(R.string.dialog_ok_button), null, null);

                                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                                    dialog.setCancelable(false);
                                    dialog.dialogListener = new ActionDispatcher(4, fragment);
                                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "SHOW_ALERT_GEOFENCE", true);
                                } else {
                                    GeofenceSettingsFragment fragment = (GeofenceSettingsFragment) screenEventHandler.target;
                                    int i5 = GeofenceSettingsFragment.DEFAULT_FLAGS;
                                    fragment.ensureLocationPermission();
                                }
                                break;
                            // Alert toggle order: show a progress dialog, store the new state in
                            // the selected location's isConnected, record the analytics event with
                            // ALERT_STATUS YES or NO, then send the update request.
                            case MENU_ITEM_GEOFENCE_ALERT:
                                String string2 = ((GeofenceSettingsFragment) screenEventHandler.target).getString(R.string.progress_please_wait);
                                ProgressDialogs.show(((GeofenceSettingsFragment) screenEventHandler.target).getContext(), string2, true);
                                LocationManager2.INSTANCE.getSelectedLocation().isConnected = isChecked;
                                GeofenceSettingsFragment geofenceSettingsFragment = (GeofenceSettingsFragment) screenEventHandler.target;
                                int i6 = GeofenceSettingsFragment.DEFAULT_FLAGS;
                                AmplitudeEventBase geofenceAlertToggleEvent;

                                // The singleton is created lazily under the class lock. The second
                                // lookup below returns the same instance, so the event tracked is
                                // the one whose userProperties were just updated.
                                synchronized (GeofenceAlertToggleEvent.class) {
                                    if (GeofenceAlertToggleEvent.instance == null) {
                                        GeofenceAlertToggleEvent.instance = new GeofenceAlertToggleEvent();
                                    }
                                    geofenceAlertToggleEvent = GeofenceAlertToggleEvent.instance;
                                }

                                YesNoStatus yesNoStatus = isChecked ? YesNoStatus.YES : YesNoStatus.NO;
                                try {
                                    geofenceAlertToggleEvent.userProperties.put(GeofenceAlertKey.ALERT_STATUS.toString(), yesNoStatus.toString());
                                } catch (JSONException jsonException) {
                                    // A JSON failure is only logged; the event is still tracked,
                                    // without this toggle's status.
                                    LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
                                }
                                AmplitudeEventBase geofenceAlertToggleEvent2;

                                synchronized (GeofenceAlertToggleEvent.class) {
                                    if (GeofenceAlertToggleEvent.instance == null) {
                                        GeofenceAlertToggleEvent.instance = new GeofenceAlertToggleEvent();
                                    }
                                    geofenceAlertToggleEvent2 = GeofenceAlertToggleEvent.instance;
                                }
                                geofenceAlertToggleEvent2.trackEventWithUser(
                                        geofenceAlertToggleEvent2.userProperties,
                                        geofenceAlertToggleEvent2.buildGeofenceJson());

                                LyricHelper lyricHelper = ((GeofenceSettingsFragment) screenEventHandler.target).helper;
                                Integer num = LocationManager2.INSTANCE.getSelectedLocation().geofence.getRuleId();
                                String str3 = LocationManager2.INSTANCE.getSelectedLocation().locationId;

                                GeofenceSettingsFragment geofenceSettingsFragment2 = (GeofenceSettingsFragment) screenEventHandler.target;

                                GeofenceEditFragment geofenceEditFragment = new GeofenceEditFragment();
                                // locationId must be a decimal integer string; otherwise
                                // Integer.valueOf throws NumberFormatException before the request
                                // is sent.
                                final int intValue = Integer.valueOf(str3);
                                HomeApiFacade homeApiAlias = new HomeApiFacade();
                                // The new GeofenceEditFragment serves as the request's callback
                                // argument, with alertCallback pointing at the settings fragment.
                                geofenceEditFragment.alertCallback = geofenceSettingsFragment2;
                                homeApiAlias.updateGeofenceAlert(
                                        intValue,
                                        isChecked,
                                        geofenceEditFragment);
                                break;
                            default:
                                break;
                        }
                    } else {
                        int i7 = GeofenceSettingsFragment.DEFAULT_FLAGS;
                        Logger2.debug("h", "SystemModel.mSharedInstance.getCurrentLocation().mGeoFences is null");
                    }
                }
                break;
            case 6:
                RegistrationFragment registrationFragment = (RegistrationFragment) this.target;
                // optInChecked is the inverse of the box. Example: checked gives optInChecked
                // false and visibility 0 (VISIBLE); unchecked gives true and 8 (GONE).
                registrationFragment.optInChecked = !isChecked;
                int i8 = 8;
                if (isChecked) {
                    i8 = 0;
                }
                registrationFragment.privacyDisclaimerView.setVisibility(i8);
                break;
            case 7:
                VacationSettingsFragment vacationSettingsFragment = (VacationSettingsFragment) this.target;
                // Unchecking shows an end-vacation dialog with End and Cancel only while the
                // fragment is attached to an activity, but the overlay and the four date and time
                // views are locked in either case.
                if (!isChecked) {

                    int i9 = VacationSettingsFragment.NO_CODE;
                    if (!(vacationSettingsFragment.getActivity() == null)) {

                        // The toggled button is stored on the fragment before the dialog opens,
                        // and the dialog's listener is a VacationDialogListener for the same
                        // fragment.
                        vacationSettingsFragment.toggle = compoundButton;
                        DialogParams params2 = new DialogParams();
                        params2.title = vacationSettingsFragment.getString(R.string.vacation_dialog_title);
                        params2.message = vacationSettingsFragment.getString(R.string.vacation_dialog_message);
                        params2.buttons = new DialogButton(
                                vacationSettingsFragment.getString(R.string.alert_button_end),
                                vacationSettingsFragment.getString(R.string.alert_button_cancel),
                                null);
                        MessageDialogFragment dialog2 = MessageDialogFragment.newInstance(params2);
                        dialog2.setCancelable(false);
                        dialog2.dialogListener = new VacationDialogListener(
                                vacationSettingsFragment,
                                0);
                        dialog2.show(vacationSettingsFragment.getActivity().getSupportFragmentManager(), "SHOW_END_VACATION", true);
                    }
                    vacationSettingsFragment.overlay.setVisibility(View.VISIBLE);
                    vacationSettingsFragment.fromDateView.setEnabled(false);
                    vacationSettingsFragment.fromTimeView.setEnabled(false);
                    vacationSettingsFragment.toDateView.setEnabled(false);
                    vacationSettingsFragment.toTimeView.setEnabled(false);
                } else {
                    vacationSettingsFragment.overlay.setVisibility(View.GONE);
                    vacationSettingsFragment.fromDateView.setEnabled(true);
                    vacationSettingsFragment.fromTimeView.setEnabled(true);
                    vacationSettingsFragment.toDateView.setEnabled(true);
                    vacationSettingsFragment.toTimeView.setEnabled(true);
                    // A set cancelled flag makes this one re-check skip the save path and is then
                    // cleared, so the next re-check saves again.
                    if (vacationSettingsFragment.cancelled) {
                        vacationSettingsFragment.cancelled = false;
                        break;
                    } else {
                        // currentSetting is cleared first and read again after initSettings, so
                        // initSettings must assign a new setting, or the enabled assignment below
                        // throws NullPointerException.
                        vacationSettingsFragment.currentSetting = null;
                        vacationSettingsFragment.initSettings();
                        vacationSettingsFragment.updateDateViews();
                        vacationSettingsFragment.currentSetting.enabled = true;
                        // Order: mark the setting enabled, put the devices into vacation, rebuild
                        // the device list, then call saveIfChanged.
                        VacationSettingsFragment.setDevicesVacation(vacationSettingsFragment, true);
                        vacationSettingsFragment.setupDeviceList();
                        vacationSettingsFragment.saveIfChanged();
                    }
                }
                break;
            case 8:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.target;
                // This is the same binding guard as kind 1, using this adapter's binding flag.
                if (!multiTypeAdapter.binding) {
                    Card card2 = (Card) compoundButton.getTag();
                    card2.visible = isChecked;
                    // The data consent list reports its choices to its ConsentHost callback.
                    if (multiTypeAdapter.callback instanceof ConsentHost) {
                        ((ConsentHost) multiTypeAdapter.callback).handleConsentEvent(card2);
                    } else {
                        ((OnItemSelectedListener) multiTypeAdapter.dataSource).onItemSelected(card2);
                    }
                    break;
                }
                break;
            case 9:
                MotionZoneAdapter motionZoneAdapter = (MotionZoneAdapter) this.target;
                // Only items with type 17 are acted on; any other item just has its visible
                // flag set.
                if (!motionZoneAdapter.bindingInProgress) {
                    // The tag must be a CameraBitmapItem; it is held as a Card, and this branch
                    // uses only its type and visible fields.
                    Card cameraBitmapItem = (CameraBitmapItem) compoundButton.getTag();
                    cameraBitmapItem.visible = isChecked;
                    MotionDetectionFragment motionDetectionFragment = (MotionDetectionFragment) motionZoneAdapter.listener;
                    if (cameraBitmapItem.type == 17) {
                        // For type 17, the fragment's motionAdapter, when present, has
                        // zonesEnabled cleared and is redrawn before the camera status is updated.
                        MotionZoneAdapter motionZoneAdapter2 = motionDetectionFragment.motionAdapter;
                        if (motionZoneAdapter2 != null) {
                            motionZoneAdapter2.zonesEnabled = false;
                            motionZoneAdapter2.notifyDataSetChanged();
                        }
                        ClipCollection clipCollection = motionDetectionFragment.cameraInfo;
                        clipCollection.eventHandler.nightVisionStatus = cameraBitmapItem.visible ? CameraStatus.ON : CameraStatus.OFF;
                        // Tracking events are tagged only when currentPage is 3: MotionOnTracker
                        // for checked and MotionDetectionOffEvent for unchecked. The settings are
                        // saved on any page.
                        if (cameraBitmapItem.visible) {
                            if (clipCollection.currentPage == 3) {

                                TaggedEvent motionOnTracker;

                                // Each tracker singleton is created lazily under its class lock,
                                // the same pattern as the geofence event.
                                synchronized (MotionOnTracker.class) {
                                    if (MotionOnTracker.instance == null) {
                                        MotionOnTracker.instance = new MotionOnTracker();
                                    }
                                    motionOnTracker = MotionOnTracker.instance;
                                }
                                motionOnTracker.tagEvent();
                            }
                        } else if (clipCollection.currentPage == 3) {

                            TaggedEvent motionDetectionOffEvent;

                            synchronized (MotionDetectionOffEvent.class) {
                                if (MotionDetectionOffEvent.instance == null) {
                                    MotionDetectionOffEvent.instance = new MotionDetectionOffEvent();
                                }
                                motionDetectionOffEvent = MotionDetectionOffEvent.instance;
                            }
                            motionDetectionOffEvent.tagEvent();
                        }
                        motionDetectionFragment.closeRequested = false;
                        motionDetectionFragment.saveMotionSettings();
                        break;
                    }
                }
                break;
            case 10:
                SettingsListAdapter settingsListAdapter = (SettingsListAdapter) this.target;
                if (!settingsListAdapter.binding) {
                    // This uses the same binding guard and tag pattern as kind 1; the listener
                    // must be a SoundDetectionFragment, which receives the item.
                    CameraPlaceholderItem cameraPlaceholderItem = (CameraPlaceholderItem) compoundButton.getTag();
                    cameraPlaceholderItem.visible = isChecked;
                    ((SoundDetectionFragment) settingsListAdapter.listener).onItemSelected(cameraPlaceholderItem);
                    break;
                }
                break;
            case 11:
                // This shows and hides the password as kind 2 does, for a
                // ResetWifiPasswordFragment from another package and its wifiPassword field.
                app.nordenia.ResetWifiPasswordFragment wifiPasswordFragment = (app.nordenia.ResetWifiPasswordFragment) this.target;
                if (!isChecked) {
                    wifiPasswordFragment.wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                } else {
                    wifiPasswordFragment.wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                }
            default:
                // The dataSource must be an AlertChangeListener; binding suppresses changes as in
                // kind 8.
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) this.target;
                if (!multiTypeAdapter2.binding) {
                    Logger2.info("Switch cHECK CHANGED");
                    Card card3 = (Card) compoundButton.getTag();
                    card3.visible = isChecked;
                    ((AlertChangeListener) multiTypeAdapter2.dataSource).onAlertChanged(card3);
                }
                break;
        }
    }

}
