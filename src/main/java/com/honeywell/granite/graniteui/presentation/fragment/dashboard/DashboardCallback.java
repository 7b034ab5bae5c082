/*
 * Handles dashboard tile taps and coach-mark dismissal for the DashboardFragment it holds, reading
 * and writing that fragment's fields directly. A tap first looks for a pending end-of-life action
 * that matches the tile's device type, and then branches on the kind of tile. The add-device tile
 * starts the DIY flow, and the rebate tile tags rebate analytics and starts demand-response
 * enrollment. A device whose service is down or in maintenance gets an error dialog. Any other
 * device shows the end-of-life screen, a firmware info dialog, a mandatory-upgrade popup or its
 * primary card screen, and tile analytics are recorded. Dismissing the coach mark reports the time
 * spent on each area and then clears the fragment's coach-mark state.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.analytics6.TaggedEvent;
import cards.CardHandler;
import app.card.SortableCard;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.diy.eol.presentation.EolActivity;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.diy.DIYAddDeviceView;
import com.solnetro.granite.graniteui.diy.RebateAwarenessView;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.analytics.events.SelectedTileEvent;
import app.analytics.events.SelectedTileKey;
import dialog.DialogParams;
import diydata.DiyDataStore;
import app.lifecycle.EndOfLifeInfo;
import app.deviceflow.LogUtils;
import analytics.events.CoachmarkEvent;
import analytics.events.DashboardViewedEvent;
import analytics.events.DashboardViewedKey;
import analytics.events.EventValue;
import analytics.events.RebateBannerEvent;
import analytics.events.StatusKey;
import analytics.events.DeviceProInstalledEvent;
import analytics.events.ValueParam;
import logging.Logger;
import popups.CoachMarkDismissListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.RebateFinderEvent;
import app.event.rebate.ScreenValue;
import app.ui.widget.ClickHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Keeps no state of its own; both handlers act on the wrapped fragment's views, dialogs, launchers
 * and flags.
 */
public final class DashboardCallback implements CoachMarkDismissListener {
    public final DashboardFragment fragment;

    public DashboardCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The position indexes f.dashboardViews. Whatever the position, each call ends by recording
     * the dashboard-viewed duration and device types.
     */
    public final void onDeviceSelected(final int position) {
        final DashboardFragment f = this.fragment;
        Logger.debug("DashboardFragment", "Device Selected!!");
        DashboardViewedEvent event = DashboardViewedEvent.getInstance();
        EndOfLifeInfo eolInfo = null;
        // dashboardViews.get(position) is read here only for a non-negative position, so callers
        // must pass an index within the list or a negative one.
        if (position >= 0 && (f.dashboardViews.get(position)).getDevice() != null) {
            DeviceType2 deviceType = f.dashboardViews.get(position).getDevice().deviceType;
            Logger.info("DashboardFragment", "[EOL-LOGIC] getEolInfo(): " + deviceType);
            LocationManager2 loactionManager = LocationManager2.INSTANCE;
            Logger.info("DashboardFragment", "[EOL-LOGIC] getEolInfo(), mEolInfoList : " + loactionManager.pendingActions.size());
            // Camera tiles are matched against pending actions as DAS, so a DAS end-of-life entry
            // also applies when the camera tile is tapped.
            if (deviceType == DeviceType2.DASCamera) {
                deviceType = DeviceType2.DAS;
            }

            Iterator iter = loactionManager.pendingActions.iterator();

            // The first pending action that matches the type and reports isEol wins. Its image
            // resource is filled in from the card handler before it is used: the image of the card's
            // add-device entry, which CardConfig keeps in its priority field.
            while (iter.hasNext()) {
                EndOfLifeInfo item = (EndOfLifeInfo) iter.next();
                Logger.info("DashboardFragment", "[EOL-LOGIC] eolInfo.isEol() : " + item.isEol());
                if (item.getDeviceType() == deviceType && item.isEol()) {
                    eolInfo = item;
                    item.setImageResourceId(((CardHandler) GeofenceCacheSingleton.INSTANCE.get(item.getCardType())).getAddDeviceItem(new DiyDataStore(item.getDeviceType().getChilDeviceType(), null, 0)).priority);
                    Logger.info("DashboardFragment", "[EOL-LOGIC] getEolInfo(), eolInfo : " + item.getDeviceType().getChilDeviceType());
                    break;
                }
            }

            if (eolInfo == null) {
                Logger.info("DashboardFragment", "[EOL-LOGIC] getEolInfo(), eolInfo : null ");
            }
        }

        // The end-of-life lookup above has to run first, because the eolInfo it finds decides the
        // device branch below.
        if (position >= 0) {
            // Add-device and rebate tiles are tested before anything reads getDevice().config, so
            // these two view types never reach the service-state check.
            if (f.dashboardViews.get(position) instanceof DIYAddDeviceView) {
                event.setEndState(EventValue.Add_Device);
                DashBoardActivity activity = (DashBoardActivity) f.getActivity();
                activity.launchDiyFlow();
            } else if (f.dashboardViews.get(position) instanceof RebateAwarenessView) {
                RebateFinderEvent.getInstance().setScreenType(ScreenValue.DASHBOARD);
                AmplitudeEventBase rebateFinderEvent = RebateFinderEvent.getInstance();
                rebateFinderEvent.trackEventWithProperties(rebateFinderEvent.userProperties);
                RebateBannerEvent eventBanner;
                // Creates the shared banner event lazily under the class lock, so concurrent
                // callers get the same instance.
                synchronized (RebateBannerEvent.class) {
                    if (RebateBannerEvent.instance == null) {
                        RebateBannerEvent.instance = new RebateBannerEvent();
                    }
                    eventBanner = RebateBannerEvent.instance;
                }
                // The closed flag is set to false before tagging, so this event is sent with
                // closed false even if an earlier use had set it.
                eventBanner.closed = false;
                eventBanner.tagEvent();
                CardHandler thermostatCard = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat);
                thermostatCard.startDrEnrollment(null, true, false);
            } else if (!DeviceServiceType.DeviceServiceDown.equals(f.dashboardViews.get(position).getDevice().config)
                    && !DeviceServiceType.DeviceMaintenance.equals(f.dashboardViews.get(position).getDevice().config)) {
                // A matching end-of-life action takes priority over the firmware and card paths.
                // The EolActivity result comes back through the fragment's resultLauncher.
                if (eolInfo != null) {
                    Logger.info("DashboardFragment", "mDeviceSelectedListener(), In Grace period. Display EOL Info: " + eolInfo.getDeviceType());
                    Intent eolIntent = new Intent(f.getContext(), EolActivity.class);
                    eolIntent.putExtra("EXTRA_EOL_INFO", eolInfo);
                    f.resultLauncher.launch(eolIntent);
                } else if (f.dashboardViews.get(position).getDevice().diyType == Brand.HON && LocationManager2.INSTANCE.initialized) {
                    Logger.info("DashboardFragment", "[PKI-LOGIC] displayFirmwareUpdateDialog()");
                    final AlertDialog fwDialog = (new AlertDialog.Builder(f.requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)).create();
                    LayoutInflater inflater = f.getLayoutInflater();
                    View view = inflater.inflate(R.layout.fragment_pki_info, null);
                    ((LyricButton) view.findViewById(R.id.btn_ok)).setOnClickListener(new FirmwareUpdateClickListener(f, fwDialog, position));
                    ((LyricButton) view.findViewById(R.id.btn_link)).setOnClickListener(new ClickHandler(2, f));
                    fwDialog.setView(view);
                    // Back presses and outside taps do not close this dialog.
                    fwDialog.setCancelable(false);
                    fwDialog.show();
                } else {
                    TaggedEvent tracker;
                    synchronized (DeviceProInstalledEvent.class) {
                        if (DeviceProInstalledEvent.instance == null) {
                            DeviceProInstalledEvent.instance = new DeviceProInstalledEvent();
                        }
                        tracker = DeviceProInstalledEvent.instance;
                    }
                    boolean editable = f.dashboardViews.get(position).getDevice().editable;
                    // The editable flag is sent as the string "true" or "false".
                    tracker.tags.put(ValueParam.VALUE, String.valueOf(editable));
                    tracker.tagEvent();
                    DeviceType2 deviceType = f.dashboardViews.get(position).getDevice().deviceType;
                    // The end state is stored on the same dashboard-viewed event that is recorded
                    // at the end of this method.
                    event.tags.put(DashboardViewedKey.END_STATE, DashboardViewedEvent.mapDeviceType(deviceType).toString());
                    DashboardDeviceView dashboardDeviceView = f.dashboardViews.get(position);
                    SortableCard device = dashboardDeviceView.getDevice();
                    final CardHandler cardHandler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(device.card);
                    // A device that needs a firmware upgrade is held back from its card screen,
                    // except on the Security card, which always opens normally.
                    if (cardHandler.requiresFirmwareUpgrade(device.deviceId) && !device.card.equals(CardType.Security)) {
                        SharedPrefManager prefManager = SharedPrefManager.getInstance();
                        String deviceId = device.deviceId;
                        // The flag is stored per device: for a deviceId of "abc" the key is
                        // "SharedPrefManager.mandatoryFirmwareUpgrade" + "abc". apply() writes it
                        // asynchronously.
                        prefManager.preferences.edit().putBoolean("SharedPrefManager.mandatoryFirmwareUpgrade" + deviceId, true).apply();
                        String title = f.getString(R.string.firmware_update_required_title);
                        String message = f.getString(R.string.firmware_update_required_desc);
                        DialogParams params = new DialogParams();
                        params.title = title;
                        params.message = message;
                        final String btnOk = f.getString(R.string.alert_button_ok);
                        params.buttons = new DialogButton(btnOk, null, null);
                        final MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(params);
                        messageDialogFragment.setCancelable(false);
                        messageDialogFragment.dialogListener = new ButtonClickListener(f, messageDialogFragment, 1);
                        messageDialogFragment.show(f.getActivity().getSupportFragmentManager(), "MANDATORY_FIRMWARE_POPUP", true);
                    } else {
                        // The device is made the current selection and its view is initialized
                        // before PrimaryCardActivity starts.
                        GeofenceCardSelector.INSTANCE.setCurrent(device);
                        dashboardDeviceView.init();
                        final Intent yoshiIntent = new Intent(f.getContext(), PrimaryCardActivity.class);
                        f.startActivity(yoshiIntent);
                    }

                    // Tile analytics run after either outcome above, whether the upgrade popup or
                    // the card screen was shown.
                    SortableCard currentDevice = f.dashboardViews.get(position).getDevice();
                    AmplitudeEventBase positionEvent = SelectedTileEvent.INSTANCE;
                    // Positions are reported one-based, so the first tile (index 0) is sent as 1.
                    int tilePosition = position + 1;
                    try {
                        positionEvent.userProperties.put(SelectedTileKey.POSITION.toString(), tilePosition);
                    } catch (JSONException e) {
                        // A JSON failure is only logged, and the remaining properties are still
                        // attempted and the event is still tracked.
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                    AmplitudeEventBase classEvent = SelectedTileEvent.INSTANCE;
                    String deviceClass = currentDevice.card.getValue();
                    try {
                        classEvent.userProperties.put(SelectedTileKey.DEVICE_CLASS.toString(), deviceClass);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                    AmplitudeEventBase typeEvent = SelectedTileEvent.INSTANCE;
                    DeviceType2 currentType = currentDevice.deviceType;
                    String deviceName = currentDevice.getDeviceName();
                    try {
                        typeEvent.userProperties.put(SelectedTileKey.DEVICE_TYPE.toString(), deviceName);
                        // This put uses the same key as the device class put earlier, so Z-Wave
                        // devices report the Z-Wave class name instead of their card value.
                        if (DeviceType2.ZWave == currentType) {
                            typeEvent.userProperties.put(SelectedTileKey.DEVICE_CLASS.toString(), DeviceTypeName.ZWAVE.toString());
                        }
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                    AmplitudeEventBase tileEvent = SelectedTileEvent.INSTANCE;
                    // All three properties sit on the single SelectedTileEvent instance, so they
                    // go out together in this one tracked event.
                    tileEvent.trackEventWithProperties(tileEvent.userProperties);
                }
            } else {
                ((DashBoardActivity) f.getActivity()).showErrorDialog(f.getString(R.string.dialog_pin_error_title), f.getString(R.string.server_down));
            }
        }

        event.recordDurationAndDeviceTypes();
    }

    @Override
    public final void onCoachMarkDismissed() {
        DashboardFragment f = this.fragment;
        HashMap<Integer, Integer> durations = f.coachMarkDialog.timeMap;
        // A null map skips reporting, but the dialog reference and visibility flag below are still
        // cleared.
        if (durations != null) {
            Iterator iter = durations.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> duration = ((Map.Entry<Integer, Integer>) iter.next());
                // Each matching entry is recorded and tagged on its own, so the map {0:5, 2:3}
                // sends two tagged events.
                if (duration.getKey() == 0) {
                    CoachmarkEvent.getInstance().recordDuration(duration.getValue(), StatusKey.STATUS_AREA_DURATION.toString());
                    CoachmarkEvent.getInstance().tagEvent();
                } else if (duration.getKey() == 1) {
                    CoachmarkEvent.getInstance().recordDuration(duration.getValue(), StatusKey.TAP_FOR_MORE_DURATION.toString());
                    CoachmarkEvent.getInstance().tagEvent();
                } else if (duration.getKey() == 2) {
                    CoachmarkEvent.getInstance().recordDuration(duration.getValue(), StatusKey.BROWSE_STATUS_DURATION.toString());
                    CoachmarkEvent.getInstance().tagEvent();
                }
            }
        }
        // The coach-mark reference and flag are cleared before updatePartnerProfile runs.
        f.coachMarkDialog = null;
        f.coachMarkVisible = false;
        Logger.info("DashboardFragment", "Callback -> CoachMarkDialog Dismissed");
        f.updatePartnerProfile();
    }
}
