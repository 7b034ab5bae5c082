/*
 * Lets the user view and edit the vacation hold of the selected location and pushes changes to its
 * devices. onCreate requests the stored hold, and onResume subscribes to the fetch, update and
 * error events. onPostData turns a successful result into currentSetting plus a savedSetting
 * snapshot, then queues follow-up work on the UI thread. Listener fields feed picker and switch
 * input back into currentSetting, and updateDateViews rounds, repairs and renders it.
 * saveIfChanged decides whether anything differs, logs an analytics event and sends PUT requests
 * through two facades; onBackPressed relies on it and sets closeRequested so that the next
 * callback closes the screen.
 */
package app.activityhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events.UpdatedVacationSettingsEvent;
import app.analytics.events.VacationKey;
import app.analytics3.TitanStatDeviceLogic;
import app.api.HomeApiFacade;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.geofence9.ScreenEventHandler;
import app.integration.LocalyticsTracker;
import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.tasks2.TaskRunnable;
import app.ui.list.ListItemClickListener;
import app.ui.progress.ProgressDialogs;
import app.widget.CheckedChangeDispatcher;
import events.EventBus;
import dates.DateRange;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.services.model.settings.PostGetVacationSuccess;
import com.honeywell.granite.services.model.settings.PostUpdateVacationSuccess;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import cards.CardHandler;
import logging.Logger2;
import registry.ServiceRegistry;
import locationdata.UserIdHolder;
import support.Preconditions;

import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class VacationSettingsFragment extends BaseLocationFragment implements ListItemClickListener {
    /**
     * Set by the confirmation dialog listener: true after its negative button restored the switch,
     * false after its positive button disabled vacation.
     */
    public boolean cancelled;
    /**
     * Set once a back-press save has been sent; onPostData then closes the screen instead of
     * reloading the range.
     */
    public boolean closeRequested;
    /**
     * The range being edited. It is null before initSettings runs or after onPostData clears it,
     * so methods here either check it or call initSettings first.
     */
    public DateRange currentSetting;
    public LyricSwitch enableSwitch;
    public RecyclerView deviceList;
    public View disableOverlay;
    public ArrayList devices;
    /**
     * Made visible by refreshSwitch while vacation is off; VacationClickListener ignores clicks
     * while it is visible.
     */
    public View overlay;
    /**
     * Snapshot of the last loaded enabled range, which saveIfChanged compares against; it stays
     * null when the loaded range is disabled, incomplete or already over.
     */
    public DateRange savedSetting;
    /**
     * When true, saveIfChanged skips every comparison and always saves.
     */
    public boolean saveForced;
    public LyricTextView toDateView;
    public CompoundButton toggle;
    public LyricTextView fromDateView;
    public LyricTextView toTimeView;
    public LyricTextView fromTimeView;
    /**
     * Index 0 marks picker results as the range start; the index 1 listener below handles the end.
     */
    public final DatePickerListener fromDateListener = new DatePickerListener(this, 0);
    public final VacationStartTimeListener fromTimeListener = new VacationStartTimeListener(this);
    public final DatePickerListener toDateListener = new DatePickerListener(this, 1);
    public final ScreenEventHandler toTimeListener = new ScreenEventHandler(13, this);
    /**
     * Both rows use the same listener class: classId 0 edits the start, 1 the end.
     */
    public final VacationClickListener fromClickListener = new VacationClickListener(this, 0);
    public final VacationClickListener toClickListener = new VacationClickListener(this, 1);
    public final CheckedChangeDispatcher switchListener = new CheckedChangeDispatcher(7, this);
    public static final int NO_CODE;

    static {
        NO_CODE = 0;
    }

    /**
     * Pushes the enabled flag to the handler of every card type that has one registered.
     */
    public static void setDevicesVacation(VacationSettingsFragment vacationSettingsFragment, boolean z) {
        // Only card types that GeofenceCacheSingleton reports as existing are fetched, so get
        // never runs for a type without a handler.
        for (CardType cardType : (Iterable<CardType>) java.util.Arrays.stream(CardType.values()).filter(GeofenceCacheSingleton.INSTANCE::isExists)::iterator) {
            ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(cardType)).setVacationEnabled(z);
        }
    }

    /**
     * Returns true when a picked date forces the end to move; the end then becomes one hour after
     * the later of now and the current start. start and now are rebuilt from day, month and year
     * with 0 in the last two arguments before the equality tests. Example: start is today at
     * 18:00, now is 09:00 and the picked date is today. That date equals today and is not before
     * the start day, so the end becomes 19:00.
     */
    public static boolean adjustRangeIfNeeded(VacationSettingsFragment fragment, CalendarDate calendarDate) {
        boolean z;
        CalendarDate date = new CalendarDate(fragment.currentSetting.start.getDayOfMonth(), fragment.currentSetting.start.getMonth(), fragment.currentSetting.start.getYear(), 0, 0);
        CalendarDate now = CalendarDate.now();
        CalendarDate calendarDate2 = new CalendarDate(now.getDayOfMonth(), now.getMonth(), now.getYear(), 0, 0);
        if ((calendarDate2.equals(calendarDate) && !calendarDate.isBefore(date)) || (date.equals(calendarDate) && !calendarDate.isBefore(calendarDate2))) {
            CalendarDate start = fragment.currentSetting.start;
            // Basing the end on the later instant keeps it at least an hour after both now and the
            // start.
            if (now.getMillis() > start.getMillis()) {
                fragment.currentSetting.end = new CalendarDate(now);
            } else {
                fragment.currentSetting.end = new CalendarDate(start);
            }
            fragment.currentSetting.end.addHours(1);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    // Rounds the minutes up to the next multiple of the picker interval.
    public static CalendarDate alignToInterval(CalendarDate calendarDate) {
        CalendarDate calendarDate2 = new CalendarDate(calendarDate);
        int interval = ProgressDialogs.getTimeInterval();
        // An interval of 0 leaves the value as given, seconds included, and avoids the
        // ArithmeticException that an int modulo by zero would throw.
        if (interval != 0) {
            // Example with interval 15: minute 52 leaves remainder 7, so 8 minutes are added;
            // minute 45 leaves 0, so only the seconds are cleared.
            int i = calendarDate2.getMinute() % interval;
            if (i != 0) {
                calendarDate2.addMinutes(interval - i);
            }
            calendarDate2.clearSeconds();
        }
        return calendarDate2;
    }

    /**
     * Fills in a default only when the range or either of its ends is missing. The start becomes
     * now rounded to the picker interval, and the end becomes the same instant seven days later. A
     * complete range, enabled or not, is left untouched.
     */
    public final void initSettings() {
        if (this.currentSetting == null || this.currentSetting.end == null || this.currentSetting.start == null) {
            this.currentSetting = new DateRange();
            this.currentSetting.start = alignToInterval(CalendarDate.now());
            this.currentSetting.end = alignToInterval(CalendarDate.now());
            this.currentSetting.end.addDays(7);
        }
    }

    /**
     * Collects the vacation rows that every registered card handler offers, stores them in devices
     * and binds them to deviceList with this fragment as the click target. A handler whose
     * getVacationItems returns null adds nothing; otherwise getVacationItems is called a second
     * time to get the list that is added.
     */
    public final void setupDeviceList() {
        FragmentActivity activity = getActivity();
        ArrayList arrayList = new ArrayList<>();
        for (CardType cardType : (Iterable<CardType>) java.util.Arrays.stream(CardType.values()).filter(GeofenceCacheSingleton.INSTANCE::isExists)::iterator) {
            ItemMap handlers = GeofenceCacheSingleton.INSTANCE;
            if (((CardHandler) handlers.get(cardType)).getVacationItems(activity) != null) {
                arrayList.addAll(((CardHandler) handlers.get(cardType)).getVacationItems(activity));
            }
        }
        this.devices = arrayList;
        this.deviceList.setAdapter(new MultiTypeAdapter(arrayList, this, 10));
        this.deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Rounds both ends to the picker interval, repairs an end that falls less than an hour after
     * the start, then writes the date and time texts. The time text uses a 12-hour pattern with
     * AM/PM or a 24-hour pattern, following the user's setting, and is formatted with Locale.US.
     */
    public final void updateDateViews() {
        this.currentSetting.start = alignToInterval(this.currentSetting.start);
        this.currentSetting.end = alignToInterval(this.currentSetting.end);
        CalendarDate calendarDate = new CalendarDate(this.currentSetting.start);
        calendarDate.addHours(1);
        // Example: start 10:00 and end 10:30. Start plus one hour is 11:00, which is after the
        // end, so the end becomes the start plus seven days.
        if (calendarDate.isAfter(this.currentSetting.end)) {
            this.currentSetting.end = new CalendarDate(this.currentSetting.start);
            this.currentSetting.end.addDays(7);
        }
        if (this.currentSetting.end.isBefore(this.currentSetting.start)) {
            this.currentSetting.end.addDays(7);
        }
        this.fromDateView.setText(this.currentSetting.start.format("EEE MMM dd, yyyy"));
        String str = "hh:mm a";
        if (LyricTime.is24HourFormat()) {
            str = "HH:mm ";
        }
        this.fromTimeView.setText(new SimpleDateFormat(str, Locale.US).format(this.currentSetting.start.getDate()));
        this.toDateView.setText(this.currentSetting.end.format("EEE MMM dd, yyyy"));
        LyricTextView lyricTextView = this.toTimeView;
        String str2 = "hh:mm a";
        if (LyricTime.is24HourFormat()) {
            str2 = "HH:mm ";
        }
        lyricTextView.setText(new SimpleDateFormat(str2, Locale.US).format(this.currentSetting.end.getDate()));
    }

    /**
     * Returns true when a save was sent; when nothing differs it only restores a default range,
     * redraws and returns false. A save is needed when saveForced is set, or when devices hold
     * stored vacation settings and the two ranges are not both enabled. A difference in enabled,
     * start or end from savedSetting also counts. With savedSetting null, only the device check
     * can trigger a save.
     */
    public final boolean saveIfChanged() {
        boolean z = true;
        if (!this.saveForced) {
            boolean z2 = false;
            // Stored device vacation settings count as a change unless both the current and saved settings are enabled.
            if (!(this.currentSetting != null && this.currentSetting.enabled && this.savedSetting != null && this.savedSetting.enabled)) {
                LocationModel location = GeofenceCardSelector.getActiveCard();
                ArrayList arrayList = new ArrayList<>();
                for (SortableCard sortableCard : (Iterable<SortableCard>) location.devices.getItems()) {
                    // Each device's handler returns its stored setting as JSON; null results are
                    // skipped and the rest are parsed.
                    String json = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(sortableCard.card)).getVacationSetting(sortableCard.deviceId);
                    if (json != null) {
                        arrayList.add(JsonUtils.cloud(ThermostatVacationSetting.class, json));
                    }
                }
                if (!arrayList.isEmpty()) {
                    z2 = true;
                }
            }
            if (!z2 && this.savedSetting != null && this.currentSetting != null && (this.savedSetting.enabled != this.currentSetting.enabled || !this.savedSetting.start.equals(this.currentSetting.start) || !this.savedSetting.end.equals(this.currentSetting.end))) {
                z2 = true;
            }
            z = z2;
        }
        // For analytics, DEVICE_COUNT records the full size of the active card items, while
        // DEVICE_TYPES lists each device name only once. Two devices sharing a name therefore
        // count twice but appear once. The event is tracked only when at least one name was found.
        if (z) {
            ArrayList arrayList2 = new ArrayList<>();
            AbstractCollection collectVacationItems = TitanStatDeviceLogic.collectActiveCardItems();
            int size = collectVacationItems.size();
            for (SortableCard sortableCard : (AbstractCollection<SortableCard>) collectVacationItems) {
                if (!arrayList2.contains(sortableCard.getDeviceName())) {
                    arrayList2.add(sortableCard.getDeviceName());
                }
            }
            if (!arrayList2.isEmpty()) {
                AmplitudeEventBase updatedVacationSettingsEvent = UpdatedVacationSettingsEvent.INSTANCE;
                try {
                    updatedVacationSettingsEvent.userProperties.put(VacationKey.DEVICE_COUNT.toString(), String.valueOf(size));
                } catch (JSONException jSONException) {
                    LogUtils.logException(jSONException, new StringBuilder("toJson():"), jSONException);
                }
                AmplitudeEventBase updatedVacationSettingsEvent2 = UpdatedVacationSettingsEvent.INSTANCE;
                if (!arrayList2.isEmpty()) {
                    JSONArray jSONArray = new JSONArray();
                    for (String deviceName : (ArrayList<String>) arrayList2) {
                        jSONArray.put(deviceName);
                    }
                    try {
                        updatedVacationSettingsEvent2.userProperties.put(VacationKey.DEVICE_TYPES.toString(), jSONArray);
                    } catch (JSONException jSONException) {
                        LogUtils.logException(jSONException, new StringBuilder("toJson():"), jSONException);
                    }
                }
                if (this.currentSetting != null) {
                    AmplitudeEventBase updatedVacationSettingsEvent3 = UpdatedVacationSettingsEvent.INSTANCE;
                    boolean enabled = this.currentSetting.enabled;
                    try {
                        updatedVacationSettingsEvent3.userProperties.put(VacationKey.VACATION_STATUS.toString(), enabled ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                    } catch (JSONException jSONException) {
                        LogUtils.logException(jSONException, new StringBuilder("toJson():"), jSONException);
                    }
                }
                AmplitudeEventBase updatedVacationSettingsEvent4 = UpdatedVacationSettingsEvent.INSTANCE;
                updatedVacationSettingsEvent4.trackEventWithProperties(updatedVacationSettingsEvent4.userProperties);
            }
            // onPostData dismisses this dialog on the next callback it receives.
            ProgressDialogs.show(getContext(), getString(R.string.progress_saving_vacation), true);
            ServiceRegistry activeCard = GeofenceCardSelector.getActiveCard();
            // This assigns the same DateRange, not a copy, so later edits to currentSetting also
            // change the location's weatherInfo (its vacation range) until onPostData replaces currentSetting.
            activeCard.weatherInfo = this.currentSetting;
            TitanStatDeviceLogic titanStatDeviceLogic = TitanStatDeviceLogic.defaultInstance;
            GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
            HomeApiFacade homeApiFacade = new HomeApiFacade();
            // Requests are built only when there is a range to send; when currentSetting was null,
            // none go out.
            if (activeCard.weatherInfo != null) {
                ArrayList arrayList3 = new ArrayList<>();
                ArrayList arrayList4 = new ArrayList<>();
                AbstractCollection collectVacationItems2 = TitanStatDeviceLogic.collectActiveCardItems();
                // Only devices of the location that also appear among the active card items are
                // sent. With vacation on, a device's stored JSON setting is sent again, and a
                // device without one is left out. With vacation off, every such device gets an
                // empty setting carrying its id, taken from subtitle for available devices and
                // from deviceId for the rest.
                for (SortableCard sortableCard2 : (Iterable<SortableCard>) activeCard.devices.getItems()) {
                    if (collectVacationItems2.contains(sortableCard2)) {
                        String json = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(sortableCard2.card)).getVacationSetting(sortableCard2.deviceId);
                        boolean enabled = activeCard.weatherInfo.enabled;
                        ThermostatVacationSetting setting;
                        if (enabled && json != null) {
                            setting = JsonUtils.cloud(ThermostatVacationSetting.class, json);
                        } else {
                            setting = null;
                            if (!enabled) {
                                setting = new ThermostatVacationSetting(null, null, null);
                                if (sortableCard2.available) {
                                    setting.deviceID = sortableCard2.subtitle;
                                } else {
                                    setting.deviceID = sortableCard2.deviceId;
                                }
                            }
                        }
                        // Available devices go into the HomeApiFacade request, and the others into
                        // the GraniteRestFacade V2 request.
                        if (setting != null) {
                            if (sortableCard2.available) {
                                arrayList4.add(setting);
                                continue;
                            }
                            arrayList3.add(setting);
                        }
                    }
                }
                // The V2 request goes out even with an empty list, while the HomeApiFacade request
                // goes out only when it has devices; both get the shared TitanStatDeviceLogic
                // instance.
                graniteRestFacade.putVacationHoldV2(TitanStatDeviceLogic.buildVacationRequest(activeCard, arrayList3), titanStatDeviceLogic);
                if (!arrayList4.isEmpty()) {
                    homeApiFacade.putVacationHold(TitanStatDeviceLogic.buildVacationRequest(activeCard, arrayList4), titanStatDeviceLogic);
                }
            }
            return true;
        }
        initSettings();
        updateDateViews();
        return false;
    }

    /**
     * Syncs the switch and overlay with currentSetting, and does nothing when it is null. The
     * listener is removed around setChecked because setChecked notifies the checked-change
     * listener, which would otherwise run the switch handling again. An enabled range is completed
     * and redrawn before the overlay is hidden.
     */
    public final void refreshSwitch() {
        if (this.currentSetting != null) {
            this.enableSwitch.setOnCheckedChangeListener(null);
            this.enableSwitch.setChecked(this.currentSetting.enabled);
            if (!this.currentSetting.enabled) {
                this.overlay.setVisibility(View.VISIBLE);
            } else {
                initSettings();
                updateDateViews();
                this.overlay.setVisibility(View.GONE);
            }
            this.enableSwitch.setOnCheckedChangeListener(this.switchListener);
        }
    }

    /**
     * When a save went out, the screen stays open and closeRequested lets the response close it;
     * when there was nothing to save, it returns false.
     */
    @Override
    public final boolean onBackPressed() {
        if (!saveIfChanged()) {
            return false;
        }
        this.closeRequested = true;
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a selected location there is nothing to load, so the screen closes at once.
        if (LocationManager2.INSTANCE.getSelectedLocation() == null) {
            close();
            return;
        }
        ProgressDialogs.show(getContext(), getString(R.string.fetching_vacations), true);
        String str = LocationManager2.INSTANCE.getSelectedLocation().locationId;
        TitanStatDeviceLogic titanStatDeviceLogic = TitanStatDeviceLogic.defaultInstance;
        // The location id must be numeric, or Integer.parseInt throws NumberFormatException.
        Integer integer = Integer.parseInt(str);
        new GraniteRestFacade().getVacationHoldV2(new UserIdHolder(integer), titanStatDeviceLogic);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.setting_vacation_fragment, viewGroup, false);
        // initSettings runs first, so updateDateViews below always finds both ends of the range.
        initSettings();
        this.enableSwitch = (LyricSwitch) inflate.findViewById(R.id.list_item_lyric_switch_view);
        this.enableSwitch.setContentDescription(getString(R.string.vacation_enable));
        ((LyricTextView) inflate.findViewById(R.id.list_item_lyric_switch_text)).setText(R.string.vacation_enable);

        // The date and time texts of each row share one click listener, which tells them apart by
        // view id.
        View findViewById = inflate.findViewById(R.id.setting_vacation_from_date);
        ((LyricTextView) findViewById.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text)).setText(R.string.vacation_fromdate);

        this.fromDateView = (LyricTextView) findViewById.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.fromDateView.setOnClickListener(this.fromClickListener);

        this.fromTimeView = (LyricTextView) findViewById.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.fromTimeView.setOnClickListener(this.fromClickListener);

        View findViewById2 = inflate.findViewById(R.id.setting_vacation_to_date);
        ((LyricTextView) findViewById2.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text)).setText(R.string.vacation_todate);

        this.toDateView = (LyricTextView) findViewById2.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.toDateView.setOnClickListener(this.toClickListener);

        this.toTimeView = (LyricTextView) findViewById2.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.toTimeView.setOnClickListener(this.toClickListener);

        this.deviceList = (RecyclerView) inflate.findViewById(R.id.vacation_device_list);
        // deviceList must be assigned before setupDeviceList binds the adapter to it.
        setupDeviceList();

        this.overlay = inflate.findViewById(R.id.overlay);

        this.disableOverlay = inflate.findViewById(R.id.disable_vacation_settings_overlay);
        this.disableOverlay.setOnTouchListener(new HiddenSettingsTouchListener(0));

        // Both calls need the view fields above: updateDateViews writes the four texts, and
        // refreshSwitch uses the switch and sets the overlay's visibility.
        updateDateViews();
        refreshSwitch();

        return inflate;
    }

    @Override
    public final void onDestroyView() {
        EventBus eventBus = EventBus.EventBus;
        // The two success subscriptions made in onResume are dropped only here, while the error
        // subscription is dropped in onPause.
        eventBus.unregister(PostGetVacationSuccess.class, this);
        eventBus.unregister(PostUpdateVacationSuccess.class, this);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.EventBus.unregister(LyricError.class, this);
    }

    @Override
    public final void onPostData(Object obj) {
        DateRange range;
        if (!(obj instanceof LocationCollection)) {
            Logger2.debug("VacationSettingsFragment", "Callback -> Received Location List");
        }
        ProgressDialogs.dismiss();
        boolean z = obj instanceof LyricError;
        int i = 0;
        if (z) {
            Logger2.info("VacationSettingsFragment", "View -> Show Vacation Settings Error Dialog");
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = getString(R.string.vacation_error_msg);
            String string = getString(R.string.err_dialog_ok);
            dialogParams.buttons = new DialogButton(string, null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            newInstance.setCancelable(false);
            newInstance.dialogListener = new VacationDialogListener(this, 1);
            newInstance.show(getActivity().getSupportFragmentManager(), "SHOW_END_VACATION", true);
        }
        // Checked for every callback type, errors included, so a pending close is never followed
        // by a reload.
        if (this.closeRequested) {
            if (getActivity() instanceof SettingsActivity) {
                close();
            }
        } else if ((obj instanceof PostGetVacationSuccess) || (obj instanceof PostUpdateVacationSuccess)) {
            Logger2.debug("VacationSettingsFragment", "Callback -> Received update vacation success:" + obj);
            this.savedSetting = null;
            // Both ranges are reset first, so a location without a stored range leaves
            // currentSetting null until initSettings runs.
            this.currentSetting = null;
            if (GeofenceCardSelector.INSTANCE.getCurrent().getCategory().weatherInfo != null) {
                range = GeofenceCardSelector.getActiveCard().weatherInfo;
                this.currentSetting = new DateRange(range.start, range.end, range.enabled);
                // Only a complete, enabled range is rounded and snapshotted. savedSetting is built
                // from new CalendarDate objects, not the ones currentSetting holds, so in-place
                // edits such as addDays on currentSetting do not change the snapshot.
                if (!((this.currentSetting.start) == null || (this.currentSetting.end) == null || !this.currentSetting.enabled)) {
                    this.currentSetting.start = alignToInterval(this.currentSetting.start);
                    this.currentSetting.end = alignToInterval(this.currentSetting.end);
                    this.savedSetting = new DateRange(new CalendarDate(this.currentSetting.start), new CalendarDate(this.currentSetting.end), this.currentSetting.enabled);
                    // An enabled range whose rounded end is already past counts as no vacation.
                    // Both ranges are cleared, and every registered card type's handler is told
                    // vacation is disabled for this location.
                    if (this.currentSetting.end.isBefore(CalendarDate.now())) {
                        this.currentSetting = null;
                        this.savedSetting = null;
                        String str = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                        CardType[] cardTypes = CardType.values();
                        int length = cardTypes.length;
                        for (; i < length; i++) {
                            if (GeofenceCacheSingleton.INSTANCE.isExists(cardTypes[i])) {
                                ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(cardTypes[i])).setVacationEnabled(str, false);
                            }
                        }
                    }
                }
            }
            // requireActivity throws IllegalStateException if the fragment is no longer attached;
            // the follow-up task is posted to the UI thread.
            requireActivity().runOnUiThread(new TaskRunnable(19, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Setup runs only while attached. It logs the screen visit, shows the selected location's
        // name in the action bar and subscribes to the fetch, update and error events that
        // onPostData handles.
        if (getActivity() != null) {
            LocalyticsTracker.INSTANCE.trackEvent("Vacation Configuration");
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_item_vacation), LocationManager2.INSTANCE.getSelectedLocation().name);
            Preconditions.setScreenTitle(getActivity(), getString(R.string.settings_item_vacation));
            EventBus eventBus = EventBus.EventBus;
            eventBus.register(PostGetVacationSuccess.class, this);
            eventBus.register(PostUpdateVacationSuccess.class, this);
            eventBus.register(LyricError.class, this);
        }
    }
}
