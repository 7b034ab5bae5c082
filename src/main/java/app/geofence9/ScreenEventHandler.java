/*
 * A single callback object serves many screens. The integer mode picks a branch, and target holds
 * the object that branch works on, cast to the type the branch expects. onProgress, onTimeSet,
 * onError, onReady, onResult and onWarning switch on mode to drive schedule editors, a vacation
 * end time, a people-detection schedule, and thermostat and camera alert settings. The other
 * methods ignore mode and cast target straight to the one type they use, such as WelcomeFragment,
 * LoginFragment, WifiConnectingFragment, AppCenter or DiscoveryState. Whoever builds an instance
 * must pair mode and target to match the callbacks it will receive, or the first cast throws
 * ClassCastException.
 */
package app.geofence9;

import app.analytics6.TaggedEvent;
import analytics.events.DiyCountrySelectionEvent;
import analytics.events.DiyCountrySelectionKey;
import analytics.events.LoginEvent;
import analytics.events.LoginEventKey;
import analytics.events.WelcomeKey;
import analytics.events.WelcomeScreenEvent;
import app.activityhistory.VacationSettingsFragment;
import app.alerts.AlertCategory;
import app.callbacks2.ProgressListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.face4.PeopleDetectionFragment;
import app.geofence10.BaseLocationFragment;
import app.geofence10.GeofenceSettingsFragment;
import app.login.LoginActivityResultCallback;
import app.login.LoginFragment;
import app.lyric.util.AppHelper;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.model.DeviceType2;
import app.reflect.types.AlertDialogData;
import app.nordenia.ResetWifiClickHandler;
import app.nordenia.WifiConnectingFragment;
import app.runtime.StatDeviceLogic;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;
import app.schedule11.TimeBasedScheduleFragment;
import app.schedule6.PageChangeListener;
import app.schedule8.ScheduleCallback;
import app.support.AppUtils;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.list.CountryClipAdapter;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.GifFrameListener;
import app.ui.widget.IndexMapper;
import diydata.DiyDataStore;
import connection.DiscoveredServices;
import callback3.ObjectCallback;
import camera.alerts.CameraDeviceAlertsFragment;
import comfort.TemperatureSelectionListener;
import comfort.ThermostatCallbacks;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.utils.AppCenterLog;
import alerts.AlertsDataSource;
import app.camera.api.CameraSettingsPresenter;
import device.connection.CertificateValidator;
import device.connection.GeolocatorPlugin;
import discovery.DiscoveryState;
import channels.EventSink;
import channels.HubApi;
import json.JsonConverter;
import alerttype.AbnormalAlertType;
import app.deviceflow.LogUtils;
import logging.Logger2;
import login.ui.WelcomeFragment;
import compat.ColorResources;
import settings.AlertType;
import support.Preconditions;
import thermostat.ThermostatDevice;
import thermostat.alerts.AlertSettingsFragment;
import timepicker.TimeSetListener;
import ui.navigation.PaneListener;
import dates.DateRange;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WacableDevicesListener;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.FlipperPagerAdapter;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.polidea.multiplatformbleadapter.BleAdapterCreator;
import com.polidea.multiplatformbleadapter.Characteristic;
import com.solnetro.granite.graniteui.presentation.view.InstallDeviceBroadcastingView;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public final class ScreenEventHandler implements ProgressListener, IndexMapper, LyricCallback, TemperatureSelectionListener, ThermostatCallbacks, GifFrameListener, WacableDevicesListener, TimeSetListener, BleAdapterCreator, HubApi, ObjectCallback {
    /**
     * Selects the branch in each switching callback. Cases 0, 4, 13 and 22 are named in the
     * switches below; any other value takes the default branch of whichever callback runs.
     */
    public int mode;
    /**
     * Replaced by onListen and set to null by onCancel. After that, the callbacks that
     * cast and dereference it throw NullPointerException.
     */
    public Object target;

    /**
     * Leaves target null, so every callback that casts and dereferences target needs onListen to
     * supply one first.
     */
    public ScreenEventHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Sets both fields; this is the general form that the typed constructors feed.
     */
    public ScreenEventHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 27 appears in none of the switches, so any switching callback on this instance runs its
     * default branch. The AppUtils target is the serializer that toCharacteristicJson uses.
     */
    public ScreenEventHandler() {
        this.mode = 27;
        this.target = new AppUtils(5);
    }

    /**
     * Looks up the system service by the "keyguard" name and casts it to KeyguardManager. Mode 18
     * is also unnamed in the switches.
     */
    public ScreenEventHandler(Context context) {
        this.mode = 18;
        this.target = (KeyguardManager) context.getSystemService("keyguard");
    }

    /**
     * Delegates to the two-argument constructor with mode 10 and the fragment as target.
     */
    public ScreenEventHandler(GeofenceSettingsFragment fragment) {
        this(10, fragment);
    }

    /**
     * Runs when the country list has loaded. It first dismisses the progress dialog, then builds a
     * new adapter from the list. The fragment's selection listener goes into the adapter before it
     * is attached, so taps work from the first draw.
     */
    public final void showCountryList(ArrayList arrayList) {
        Logger2.debug("CountrySelectionLogic", "onSuccess");
        ProgressDialogs.dismiss();
        ((WelcomeFragment) this.target).countryAdapter = new CountryClipAdapter(arrayList);
        WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
        CountryClipAdapter countryAdapter = welcomeFragment.countryAdapter;
        countryAdapter.clips = welcomeFragment.selectionListener;
        welcomeFragment.countryList.setAdapter(countryAdapter);
        ((WelcomeFragment) this.target).countryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a four-key JSON string. The characteristic is serialized by the AppUtils target, so
     * this needs the no-argument constructor's target or another AppUtils.
     */
    public final String toCharacteristicJson(DiyDataStore diyDataStore) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("serviceUuid", (UUID) diyDataStore.serviceUuid);
            jSONObject.put("serviceId", diyDataStore.serviceId);
            jSONObject.put("transactionId", (String) diyDataStore.transactionId);
            jSONObject.put("characteristic", ((AppUtils) this.target).characteristicToJson((Characteristic) diyDataStore.characteristic));
            return jSONObject.toString();
        } catch (Throwable th) {
            // sneakyThrow never returns. Writing throw here ends the branch for the compiler. A
            // checked JSONException leaves this method unchecked and undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Values step by one with no bounds check: down from 0 gives -1.
     */
    @Override
    public final int getItemColor(int i) {
        return i - 1;
    }

    /**
     * Steps up by one with no bound, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    @Override
    public final int getItemState(int i) {
        return i + 1;
    }

    /**
     * A value is shown as it is given.
     */
    @Override
    public final int getItemValue(int i) {
        return i;
    }

    /**
     * Stepping by one keeps no state between calls, so there is nothing to reset.
     */
    @Override
    public final void reset() {
    }

    /**
     * Gets the position i of a tapped schedule row. It asks the device type's schedule mapper from
     * DeviceRegistry for an editor fragment and shows that editor. Mode 0 reads a
     * GeofenceScheduleFragment; every other mode reads a TimeBasedScheduleFragment.
     */
    @Override
    public final void onProgress(int i) {
        switch (this.mode) {
            case 0:
                // The position indexes listItems directly; a position outside the list throws from
                // List.get.
                ScheduleItem scheduleItem = (ScheduleItem) ((GeofenceScheduleFragment) this.target).listItems.get(i);
                GeofenceScheduleFragment geofenceScheduleFragment = (GeofenceScheduleFragment) this.target;
                ScheduleCallback executeAction;
                // A new schedule opens in REVIEW and receives the fragment's settings listener. An
                // existing one opens in EDIT with no listener attached.
                if (geofenceScheduleFragment.isNewSchedule) {
                    executeAction = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(geofenceScheduleFragment.device.deviceType)).createEditorFragment(geofenceScheduleFragment.device, scheduleItem, null, EditMode.REVIEW, geofenceScheduleFragment.geofenceSchedule);
                    executeAction.onScheduleChanged(((GeofenceScheduleFragment) this.target).settingsListener);
                } else {
                    executeAction = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(geofenceScheduleFragment.device.deviceType)).createEditorFragment(geofenceScheduleFragment.device, scheduleItem, null, EditMode.EDIT, geofenceScheduleFragment.geofenceSchedule);
                }
                ((PaneListener) ((GeofenceScheduleFragment) this.target).getActivity()).onFragmentSelected((BaseLocationFragment) executeAction);
                return;
            default:
                // Time-based schedules read items rather than listItems.
                ScheduleItem scheduleItem2 = ((TimeBasedScheduleFragment) this.target).items.get(i);
                // The previous item is passed only for positions above 1. For example, i = 2
                // passes items.get(1), while i = 0 or i = 1 passes null.
                ScheduleItem scheduleItem3 = i > 1 ? ((TimeBasedScheduleFragment) this.target).items.get(i - 1) : null;
                // The editor opens in REVIEW when the fragment already has an initial schedule,
                // otherwise in NEW.
                ScheduleCallback executeAction2 = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(((TimeBasedScheduleFragment) this.target).deviceState.deviceType)).createEditorFragment(((TimeBasedScheduleFragment) this.target).deviceState, scheduleItem2, scheduleItem3, ((TimeBasedScheduleFragment) this.target).hasInitialSchedule ? EditMode.REVIEW : EditMode.NEW, ((TimeBasedScheduleFragment) this.target).schedule);
                executeAction2.onScheduleChanged(((TimeBasedScheduleFragment) this.target).listener);
                // Without device pairing the editor goes through PaneListener. With pairing it
                // replaces the detail pane through BaseActivity, so the activity must be a
                // BaseActivity then.
                if (!((TimeBasedScheduleFragment) this.target).isDevicePairingEnabled) {
                    ((PaneListener) ((TimeBasedScheduleFragment) this.target).getActivity()).onFragmentSelected((BaseLocationFragment) executeAction2);
                    return;
                } else {
                    ((BaseActivity) ((TimeBasedScheduleFragment) this.target).getActivity()).updateDetailPane((BaseLocationFragment) executeAction2);
                    return;
                }
        }
    }

    @Override
    public final com.polidea.multiplatformbleadapter.BleAdapter b(Context context) {
        // The context argument is not used. The plugin is built only from the CertificateValidator
        // target's connector and handler.
        return new GeolocatorPlugin(((CertificateValidator) this.target).connector, ((CertificateValidator) this.target).handler);
    }

    @Override
    public final void onListen(Object obj, EventSink subscription) {
        // The obj argument is ignored; only the subscription is kept.
        this.target = subscription;
    }

    /**
     * The loading dialog shown before the animation is set goes once the GIF is decoded.
     */
    @Override
    public final void onGifDecoded() {
        ProgressDialogs.dismiss();
    }

    /**
     * The help animation needs nothing done when it ends.
     */
    @Override
    public final void onAnimationEnded() {
    }

    public final void onStarted() {
    }

    @Override
    public final void onCancel() {
        this.target = null;
    }

    /**
     * Always reports zero items.
     */
    @Override
    public final int getCount() {
        return 0;
    }

    public final void onCancelled() {
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Mode 13 edits a vacation end time. Every other mode sets a start time for the
        // people-detection schedule.
        switch (this.mode) {
            case 13:
                // The candidate keeps the current end's day, month and year and takes the picked
                // hour and minute.
                CalendarDate calendarDate = new CalendarDate((((VacationSettingsFragment) this.target).currentSetting.end).getDayOfMonth(), (((VacationSettingsFragment) this.target).currentSetting.end).getMonth(), (((VacationSettingsFragment) this.target).currentSetting.end).getYear(), hour, minute);
                // The end time must lie at least an hour after now and after the start time
                if (calendarDate.getMillis() - CalendarDate.now().getMillis() >= 3600000L) {
                    DateRange dateRange = ((VacationSettingsFragment) this.target).currentSetting;
                    // 3600000 ms is one hour. For example, with a start of 10:00, picking 10:30
                    // gives 1800000 ms, which fails this check and falls through to the toast.
                    if (calendarDate.getMillis() - dateRange.start.getMillis() >= 3600000L) {
                        (((VacationSettingsFragment) this.target).currentSetting.end).setTimeOfDay(hour, minute);
                        ((VacationSettingsFragment) this.target).updateDateViews();
                        return;
                    }
                }
                // Reached whenever either one-hour check fails.
                ToastUtils.showToast(R.string.verify_end_time);
                return;
            default:
                ((PeopleDetectionFragment) this.target).sessionCount = hour;
                // The picked time is placed on today's date as AlertsDataSource reports it.
                CalendarDate today = AlertsDataSource.currentDate();
                ((PeopleDetectionFragment) this.target).selectedTime = new CalendarDate(today.getDayOfMonth(), today.getMonth(), today.getYear(), hour, minute);
                CalendarDate calendarDate2 = new CalendarDate(((PeopleDetectionFragment) this.target).selectedTime);
                // The window end is two hours after the picked start. For example, 21:00 gives
                // 23:00.
                calendarDate2.addHours(2);
                PeopleDetectionFragment peopleDetectionFragment = (PeopleDetectionFragment) this.target;
                // The schedule receives the start, the end and the device id. The list then
                // refreshes, and hasChanges marks the edit as unsaved.
                new CameraSettingsPresenter().fillSchedule(peopleDetectionFragment.selectedTime, calendarDate2, peopleDetectionFragment.deviceId);
                ((PeopleDetectionFragment) this.target).updateAdapter();
                ((PeopleDetectionFragment) this.target).hasChanges = true;
                return;
        }
    }

    @Override
    public final void onError(LyricError error) {
        // Handles a failed save. Mode 4 works on the thermostat alert fragment, mode 22 on the
        // camera alert fragment, and the default on alerts4.AlertSettingsFragment. Every branch
        // ends by closing the screen.
        switch (this.mode) {
            case 4:
                ProgressDialogs.dismiss();
                ToastUtils.showToast(R.string.update_alert_setting_str_error);
                String str = ((AlertSettingsFragment) this.target).logTag;
                // The log line reads putAlertSettingsFailure()::errorTitle= followed by the error
                // code, then ,message= and the message, under the fragment's log tag.
                StringBuilder sb = new StringBuilder("putAlertSettingsFailure()::errorTitle=");
                sb.append(error.mCode);
                sb.append(",message=");
                LogUtils.appendAndLog(sb, error.mMessage, str);
                ((AlertSettingsFragment) this.target).close();
                return;
            case 22:
                ToastUtils.showToast(((CameraDeviceAlertsFragment) this.target).getContext().getString(R.string.update_alert_setting_str_error));
                ProgressDialogs.dismiss();
                ((CameraDeviceAlertsFragment) this.target).close();
                return;
            default:
                ProgressDialogs.dismiss();
                // Roll the edited alerts back to the last loaded settings
                alerts4.AlertSettingsFragment alertSettingsFragment = (alerts4.AlertSettingsFragment) this.target;
                // Needs originalSettings, which the default branch of onResult stores when the
                // settings load. Both abnormal states are rebuilt from it before the screen
                // closes.
                alertSettingsFragment.humidityAlert = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment.originalSettings.third).get(AbnormalAlertType.ABNORMAL_HUMIDITY));
                alerts4.AlertSettingsFragment alertSettingsFragment2 = (alerts4.AlertSettingsFragment) this.target;
                alertSettingsFragment2.temperatureAlert = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment2.originalSettings.third).get(AbnormalAlertType.ABNORMAL_TEMPERATURE));
                ToastUtils.showToast(((alerts4.AlertSettingsFragment) this.target).getString(R.string.update_alert_setting_str_error));
                ((alerts4.AlertSettingsFragment) this.target).close();
                return;
        }
    }

    @Override
    public final void onReady() {
        // Handles a successful save. Each branch dismisses the dialog and closes the screen.
        switch (this.mode) {
            case 4:
                Logger2.debug("Put alert setting success");
                ProgressDialogs.dismiss();
                ((AlertSettingsFragment) this.target).close();
                return;
            case 22:
                ProgressDialogs.dismiss();
                ((CameraDeviceAlertsFragment) this.target).close();
                return;
            default:
                ProgressDialogs.dismiss();
                // The notice that changes may take up to 24 hours appears only if the user changed
                // something.
                if (((alerts4.AlertSettingsFragment) this.target).settingsChanged) {
                    ToastUtils.showToast(R.string.wld_alert_user_changes_may_take_24_hours);
                }
                ((alerts4.AlertSettingsFragment) this.target).close();
                return;
        }
    }

    @Override
    public final int mapIndex(int i) {
        // Ignores the index; every item gets the dark grey color resource.
        return R.color.dark_grey;
    }

    public final int getIconRes(int i) {
        return 0;
    }

    @Override
    public final void onResult(AlertDialogData alertDialogData) {
        // Handles loaded alert settings. Mode 4 and the default store the data on their fragment
        // and derive editable display states from it. Mode 22 fills the camera categories and
        // creates or updates its list.
        switch (this.mode) {
            case 4:
                ProgressDialogs.dismiss();
                ((AlertSettingsFragment) this.target).alertDialog = alertDialogData;
                // Each alert type is taken only when its key exists; an absent key leaves the
                // fragment's current state for that type in place.
                if (((ItemMap) alertDialogData.third).isExists(AlertType.TEMPERATURE_CHANGE)) {
                    AlertSettingsFragment alertSettingsFragment = (AlertSettingsFragment) this.target;
                    alertSettingsFragment.temperatureAlerts = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment.alertDialog.third).get(AlertType.TEMPERATURE_CHANGE));
                }
                // Only these device types report humidity
                boolean supportsHumidity;
                switch (((AlertSettingsFragment) this.target).thermostat.deviceType) {
                    case HoneyBadger:
                    case Blackbeard:
                    case FlyCatcher:
                    case STORM:
                    case EVRILIX:
                        supportsHumidity = true;
                        break;
                    default:
                        supportsHumidity = false;
                        break;
                }
                // Humidity also needs a measured value other than -1 and a HUMIDITY_CHANGE entry;
                // any one missing skips it.
                if (supportsHumidity && ((AlertSettingsFragment) this.target).thermostat.getMeasuredValue() != -1 && ((ItemMap) ((AlertSettingsFragment) this.target).alertDialog.third).isExists(AlertType.HUMIDITY_CHANGE)) {
                    AlertSettingsFragment alertSettingsFragment2 = (AlertSettingsFragment) this.target;
                    alertSettingsFragment2.humidityAlerts = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment2.alertDialog.third).get(AlertType.HUMIDITY_CHANGE));
                }
                if (((ItemMap) ((AlertSettingsFragment) this.target).alertDialog.third).isExists(AlertType.TCC_COMFORT_CHANGE)) {
                    AlertSettingsFragment alertSettingsFragment3 = (AlertSettingsFragment) this.target;
                    alertSettingsFragment3.comfortAlerts = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment3.alertDialog.third).get(AlertType.TCC_COMFORT_CHANGE));
                }
                // The unit conversion runs only when the fragment reports alert support.
                if (((AlertSettingsFragment) this.target).supportsAlerts()) {
                    DisplayState temperatureAlerts = ((AlertSettingsFragment) this.target).temperatureAlerts;
                    ThermostatDevice device = ((AlertSettingsFragment) this.target).thermostat;
                    // Thresholds arrive in Fahrenheit; convert them for devices that show another unit
                    if (device.temperatureUnit != TemperatureUnit.Fahrenheit && device.deviceType != DeviceType2.HoneyBadger) {
                        Temperature lowTemperature = new Temperature(temperatureAlerts.posX, TemperatureUnit.Fahrenheit);
                        Temperature highTemperature = new Temperature(temperatureAlerts.posY, TemperatureUnit.Fahrenheit);
                        // posX and posY become Celsius in place. For example, 68 becomes 20 and 77
                        // becomes 25.
                        temperatureAlerts.posX = lowTemperature.toCelsius().degrees;
                        temperatureAlerts.posY = highTemperature.toCelsius().degrees;
                    }
                }
                ((AlertSettingsFragment) this.target).refreshAlertList();
                return;
            case 22:
                // Camera alerts: status, sound and motion are each taken only when their category
                // is present.
                ProgressDialogs.dismiss();
                ((CameraDeviceAlertsFragment) this.target).configuration = alertDialogData;
                if (((ItemMap) alertDialogData.third).isExists(AlertCategory.STATUS_CHANGED)) {
                    ((CameraDeviceAlertsFragment) this.target).statusConfig = new DisplayState((DisplayState) ((ItemMap) ((CameraDeviceAlertsFragment) this.target).configuration.third).get(AlertCategory.STATUS_CHANGED));
                }
                if (((ItemMap) ((CameraDeviceAlertsFragment) this.target).configuration.third).isExists(AlertCategory.SOUND_DETECTED)) {
                    ((CameraDeviceAlertsFragment) this.target).soundConfig = new DisplayState((DisplayState) ((ItemMap) ((CameraDeviceAlertsFragment) this.target).configuration.third).get(AlertCategory.SOUND_DETECTED));
                }
                if (((ItemMap) ((CameraDeviceAlertsFragment) this.target).configuration.third).isExists(AlertCategory.MOTION_DETECTED)) {
                    ((CameraDeviceAlertsFragment) this.target).motionConfig = new DisplayState((DisplayState) ((ItemMap) ((CameraDeviceAlertsFragment) this.target).configuration.third).get(AlertCategory.MOTION_DETECTED));
                }
                CameraDeviceAlertsFragment cameraDeviceAlertsFragment = (CameraDeviceAlertsFragment) this.target;
                ProgressDialogs.dismiss();
                MultiTypeAdapter multiTypeAdapter = cameraDeviceAlertsFragment.adapter;
                // The first load creates the adapter and sets up the RecyclerView. Later loads
                // only replace the adapter's items, so the layout manager is not set again.
                if (multiTypeAdapter == null) {
                    cameraDeviceAlertsFragment.adapter = new MultiTypeAdapter(cameraDeviceAlertsFragment.getContext(), cameraDeviceAlertsFragment.buildItems(), cameraDeviceAlertsFragment);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cameraDeviceAlertsFragment.getActivity());
                    cameraDeviceAlertsFragment.recyclerView.setLayoutManager(linearLayoutManager);
                    cameraDeviceAlertsFragment.recyclerView.setHasFixedSize(true);
                    cameraDeviceAlertsFragment.recyclerView.setAdapter(cameraDeviceAlertsFragment.adapter);
                    return;
                }
                multiTypeAdapter.setItems(cameraDeviceAlertsFragment.buildItems());
                return;
            default:
                // A null result is treated as a failed fetch: the user sees the error toast and
                // the screen closes.
                if (alertDialogData == null) {
                    ProgressDialogs.dismiss();
                    ToastUtils.showToast(((alerts4.AlertSettingsFragment) this.target).requireActivity().getString(R.string.fetch_alert_setting_str_error));
                    ((alerts4.AlertSettingsFragment) this.target).close();
                    return;
                }
                alerts4.AlertSettingsFragment alertSettingsFragment4 = (alerts4.AlertSettingsFragment) this.target;
                // Stored before the display states are derived, because onError rolls back from
                // this object.
                alertSettingsFragment4.originalSettings = alertDialogData;
                alertSettingsFragment4.humidityAlert = new DisplayState((DisplayState) ((ItemMap) alertDialogData.third).get(AbnormalAlertType.ABNORMAL_HUMIDITY));
                alerts4.AlertSettingsFragment alertSettingsFragment5 = (alerts4.AlertSettingsFragment) this.target;
                alertSettingsFragment5.temperatureAlert = new DisplayState((DisplayState) ((ItemMap) alertSettingsFragment5.originalSettings.third).get(AbnormalAlertType.ABNORMAL_TEMPERATURE));
                // Logs the whole payload as JSON at verbose level.
                Logger2.verbose(new JsonConverter().toJson(alertDialogData));
                alerts4.AlertSettingsFragment alertSettingsFragment6 = (alerts4.AlertSettingsFragment) this.target;
                // Thresholds arrive in Celsius; convert them for devices that show Fahrenheit
                if (alertSettingsFragment6.device.temperatureUnit != TemperatureUnit.Celsius) {
                    DisplayState displayState = alertSettingsFragment6.temperatureAlert;
                    float f = displayState.posX;
                    TemperatureUnit temperatureUnit = TemperatureUnit.Celsius;
                    // Celsius values become Fahrenheit in place. For example, 20 becomes 68 and 25
                    // becomes 77.
                    displayState.posX = new Temperature(f, temperatureUnit).toFahrenheit().degrees;
                    alertSettingsFragment6.temperatureAlert.posY = new Temperature(alertSettingsFragment6.temperatureAlert.posY, temperatureUnit).toFahrenheit().degrees;
                }
                alerts4.AlertSettingsFragment alertSettingsFragment8 = (alerts4.AlertSettingsFragment) this.target;
                // This branch builds a fresh adapter on every load, unlike the create-or-update
                // logic of mode 22.
                alertSettingsFragment8.adapter = new MultiTypeAdapter(alertSettingsFragment8.buildItems(), (alerts4.AlertSettingsFragment) this.target);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(((alerts4.AlertSettingsFragment) this.target).getActivity());
                ((alerts4.AlertSettingsFragment) this.target).recyclerView.setLayoutManager(linearLayoutManager2);
                ((alerts4.AlertSettingsFragment) this.target).recyclerView.setHasFixedSize(true);
                ((alerts4.AlertSettingsFragment) this.target).recyclerView.setAdapter(((alerts4.AlertSettingsFragment) this.target).adapter);
                // Dismissed only after the list is attached, so the dialog covers the setup.
                ProgressDialogs.dismiss();
                return;
        }
    }

    @Override
    public final void onTemperatureSelected(Temperature temperature) {
        // StatDeviceLogic works from the heating chooser's mode and both chooser temperatures. A
        // null result means no adjustment and skips the announcement as well.
        Temperature clampSetpoints = new StatDeviceLogic().clampSetpoints(((TemperatureChooserLayout) this.target).heatingChooser.getMode(), ((TemperatureChooserLayout) this.target).heatingChooser.getTemp(), ((TemperatureChooserLayout) this.target).coolingChooser.getTemp());
        if (clampSetpoints == null) {
            return;
        }
        // Only a visible cooling chooser takes the clamped value. The spoken text uses the
        // temperature that was selected, not the clamped one.
        if (((TemperatureChooserLayout) this.target).coolingChooser.getVisibility() == View.VISIBLE) {
            ((TemperatureChooserLayout) this.target).coolingChooser.setTemp(clampSetpoints);
        }
        Preconditions.announceForAccessibility(((TemperatureChooserLayout) this.target).getContext(), ((TemperatureChooserLayout) this.target).getResources().getString(R.string.accessibility_text_temperature_set) + temperature.formatValue());
    }

    @Override
    public final void onWarning(LyricError lyricError) {
        // Handles a failed fetch of alert settings, with the same mode-to-fragment pairing as
        // onError.
        switch (this.mode) {
            case 4:
                ProgressDialogs.dismiss();
                ToastUtils.showToast(R.string.fetch_alert_setting_str_error);
                String str = ((AlertSettingsFragment) this.target).logTag;
                // Logs in the same form as onError, under the prefix getAlertSettingsFailure().
                StringBuilder sb = new StringBuilder("getAlertSettingsFailure()::errorTitle=");
                sb.append(lyricError.mCode);
                sb.append(",message=");
                LogUtils.appendAndLog(sb, lyricError.mMessage, str);
                ((AlertSettingsFragment) this.target).close();
                return;
            case 22:
                ToastUtils.showToast(((CameraDeviceAlertsFragment) this.target).getString(R.string.fetch_alert_setting_str_error));
                ProgressDialogs.dismiss();
                ((CameraDeviceAlertsFragment) this.target).close();
                return;
            default:
                // Acts only while the fragment is attached. requireActivity throws
                // IllegalStateException when there is no activity, so a detached fragment is left
                // alone.
                if (((alerts4.AlertSettingsFragment) this.target).getActivity() != null) {
                    ProgressDialogs.dismiss();
                    ToastUtils.showToast(((alerts4.AlertSettingsFragment) this.target).requireActivity().getString(R.string.fetch_alert_setting_str_error));
                    ((alerts4.AlertSettingsFragment) this.target).close();
                    return;
                }
                return;
        }
    }

    /**
     * An empty list sets the install view to View.GONE (8), otherwise it is made visible (0). An
     * empty list skips the pager, the indicators and analytics.
     */
    @Override
    public final void getWacableDevicesList(List list) {
        if (list.isEmpty()) {
            ((LoginFragment) this.target).installDeviceView.setVisibility(View.GONE);
            return;
        }
        ((LoginFragment) this.target).installDeviceView.setVisibility(View.VISIBLE);
        LoginFragment loginFragment = (LoginFragment) this.target;
        InstallDeviceBroadcastingView installDeviceBroadcastingView = loginFragment.installDeviceView;
        LoginActivityResultCallback loginActivityResultCallback = loginFragment.resultCallback;
        // The pager gets the device list and the fragment's activity-result callback.
        installDeviceBroadcastingView.pagerAdapter = new FlipperPagerAdapter(list, loginActivityResultCallback);
        ViewPager viewPager = installDeviceBroadcastingView.devicePager;
        Preconditions.checkNotNull(viewPager);
        viewPager.setAdapter(installDeviceBroadcastingView.pagerAdapter);
        // Moves the pager to pageCount only when it is not already showing that page.
        if (installDeviceBroadcastingView.pageCount != installDeviceBroadcastingView.devicePager.getCurrentItem()) {
            installDeviceBroadcastingView.devicePager.setCurrentItem(installDeviceBroadcastingView.pageCount);
        }
        FlipperPagerAdapter flipperPagerAdapter = installDeviceBroadcastingView.pagerAdapter;
        Preconditions.checkNotNull(flipperPagerAdapter);
        // currentPage is filled with the adapter's count, and the indicator logic below uses it as
        // the number of dots.
        installDeviceBroadcastingView.currentPage = flipperPagerAdapter.getCount();
        // A single page needs no page indicator
        if (installDeviceBroadcastingView.currentPage == 1) {
            View view = installDeviceBroadcastingView.pageIndicatorLayout;
            Preconditions.checkNotNull(view);
            view.setVisibility(View.GONE);
        } else {
            View view2 = installDeviceBroadcastingView.pageIndicatorLayout;
            Preconditions.checkNotNull(view2);
            view2.setVisibility(View.VISIBLE);
        }
        ViewGroup viewGroup = installDeviceBroadcastingView.pageIndicatorLayout;
        Preconditions.checkNotNull(viewGroup);
        // Old dots are removed first, so repeated lists do not pile up indicators.
        viewGroup.removeAllViews();
        int i = installDeviceBroadcastingView.currentPage;
        // One dot per page. Each starts unselected and is added with WRAP_CONTENT (-2) size and
        // 4-pixel side margins.
        installDeviceBroadcastingView.pageIndicators = new ImageView[i];
        for (int i2 = 0; i2 < i; i2++) {
            ImageView[] imageViewArr = installDeviceBroadcastingView.pageIndicators;
            if (imageViewArr == null) {
                Preconditions.throwUninitialized("mInstallPageImageViews");
                throw null;
            }
            imageViewArr[i2] = new ImageView(installDeviceBroadcastingView.mContext);
            ImageView[] imageViewArr2 = installDeviceBroadcastingView.pageIndicators;
            if (imageViewArr2 == null) {
                Preconditions.throwUninitialized("mInstallPageImageViews");
                throw null;
            }
            ImageView imageView = imageViewArr2[i2];
            if (imageView != null) {
                Context context = installDeviceBroadcastingView.mContext;
                Preconditions.checkNotNull(context);
                imageView.setImageDrawable(ColorResources.getDrawable(context, R.drawable.page_indicator_dot_unselected));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(4, 0, 4, 0);
            ViewGroup viewGroup2 = installDeviceBroadcastingView.pageIndicatorLayout;
            Preconditions.checkNotNull(viewGroup2);
            ImageView[] imageViewArr3 = installDeviceBroadcastingView.pageIndicators;
            if (imageViewArr3 == null) {
                Preconditions.throwUninitialized("mInstallPageImageViews");
                throw null;
            }
            viewGroup2.addView(imageViewArr3[i2], layoutParams);
        }
        ImageView[] imageViewArr4 = installDeviceBroadcastingView.pageIndicators;
        if (imageViewArr4 == null) {
            Preconditions.throwUninitialized("mInstallPageImageViews");
            throw null;
        }
        // The dot at index 0 is drawn as selected. A count of zero would leave the array empty,
        // and this index would throw.
        ImageView imageView2 = imageViewArr4[0];
        if (imageView2 != null) {
            Context context2 = installDeviceBroadcastingView.mContext;
            Preconditions.checkNotNull(context2);
            imageView2.setImageDrawable(ColorResources.getDrawable(context2, R.drawable.page_indicator_dot_selected));
        }
        ViewPager viewPager2 = installDeviceBroadcastingView.devicePager;
        Preconditions.checkNotNull(viewPager2);
        // Later page changes go to a PageChangeListener built with mode 7 and this view.
        viewPager2.addOnPageChangeListener(new PageChangeListener(7, installDeviceBroadcastingView));
        // Analytics tags are set on three event singletons. The device count is stored as text, so
        // two devices give "2".
        LoginEvent.getInstance().tags.put(LoginEventKey.WACDISCOVEREDEVICE, String.valueOf(true));
        TaggedEvent welcomeEvent = WelcomeScreenEvent.getInstance();
        int size = list.size();
        welcomeEvent.tags.put(WelcomeKey.WACDISCOVEREDEVICE, String.valueOf(true));
        welcomeEvent.tags.put(WelcomeKey.DEVICECOUNT, String.valueOf(size));
        DiyCountrySelectionEvent.getInstance().tags.put(DiyCountrySelectionKey.DeviceDetectedOnWelcomeScreen, String.valueOf(true));
    }

    @Override
    public final void call(Object obj) {
        // obj must be a DiscoveredServices or null, or this cast throws. Only the flag on the
        // DiscoveryState target changes.
        DiscoveredServices discoveredServices = (DiscoveredServices) obj;
        ((DiscoveryState) this.target).servicesDiscovered = true;
    }

    /**
     * Runs one of two actions once App Center's enabled state is known. It holds the lock on the
     * AppCenter target while it checks whether the SDK is configured. When it is not configured,
     * it logs an error and runs neither action.
     */
    public final void runOnAppThread(Runnable runnable, Runnable fallback) {
        AppCenter core = (AppCenter) this.target;
        synchronized (core) {
            boolean configured;
            synchronized (core) {
                boolean hasApplication;
                synchronized (core) {
                    configured = true;
                    hasApplication = AppCenter.isConfigured();
                }
                if (!hasApplication) {
                    AppCenterLog.error("AppCenter",
                            "App Center hasn't been configured. You need to call AppCenter.start with appSecret or AppCenter.configure first.");
                    configured = false;
                }
            }
            if (configured) {
                // The SDK's enabled state picks which of the two runs; the SDK answers on its own
                // thread. Disabled with no fallback runs nothing.
                AppCenter.isEnabled().thenAccept(enabled -> {
                    if (enabled) {
                        runnable.run();
                    } else if (fallback != null) {
                        fallback.run();
                    }
                });
            }
        }
    }

    public final void showWifiConnectResult(boolean connected) {
        // Both outcomes first hide the progress bar and the description.
        WifiConnectingFragment wifiConnectingFragment = (WifiConnectingFragment) this.target;
        wifiConnectingFragment.progressBar.setVisibility(View.GONE);
        wifiConnectingFragment.descriptionText.setVisibility(View.GONE);
        if (connected) {
            WifiConnectingFragment wifiConnectingFragment2 = (WifiConnectingFragment) this.target;
            // The success dialog is shown only while the fragment is added. Otherwise nothing more
            // happens.
            if (wifiConnectingFragment2.isAdded()) {
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = "WIFI Connection";
                dialogParams.message = "Successfully connected camera to " + wifiConnectingFragment2.controller.wifiName;
                dialogParams.buttons = new DialogButton(wifiConnectingFragment2.getString(R.string.alert_button_ok), null, null);
                MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                // The single OK button is handled by a ResetWifiClickHandler built with mode 1,
                // the fragment and the dialog.
                messageDialogFragment.dialogListener = new ResetWifiClickHandler(wifiConnectingFragment2, messageDialogFragment, 1);
                // The dialog can't be cancelled, so the user must press OK to move on.
                messageDialogFragment.setCancelable(false);
                messageDialogFragment.show(wifiConnectingFragment2.getActivity().getSupportFragmentManager(), "Wifi_connect_failure", true);
            }
        } else {
            // A failed connection goes to the fragment's own static failure dialog.
            WifiConnectingFragment.showWifiFailureDialog((WifiConnectingFragment) this.target);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast to T is unchecked after
     * erasure. Any Throwable, checked or not, is rethrown unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
