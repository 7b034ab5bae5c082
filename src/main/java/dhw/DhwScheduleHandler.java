/*
 * Converts hot water schedules between the server's arrays of days and periods and the app's
 * editable day lists, and in its other mode relays the results of user invites, user lists and
 * user removal. In mode 0, submitSchedule edits the device's cached schedule editor and hands its
 * lists to putSchedule, which sends them with this object as the callback. onData then either
 * rebuilds the editor from a fetched schedule or stores default templates on the shared
 * dispatcher. After a schedule fetch, save or error, the listener in target is told once and
 * cleared, so target must be set again before the next request.
 */
package dhw;

import app.callbacks.SharedServiceHolder;
import app.callbacks4.ErrorDataCallback;
import app.callbacks4.FlowCallback;
import app.dhw.DhwSettings;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.hotwater.HotWaterApiType;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model3.WeekDay;
import app.schedule10.DhwScheduleType;
import app.schedule4.ItemList;
import app.schedule4.ListItem;
import app.schedule4.OnOffScheduleEditor;
import app.thermostat.hold.WeekSchedule;
import app.thermostat.model.DayOfWeek;
import app.user.UserApiType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.Registration.response.CreateUserResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.HotWaterDayTimedSchedule;
import com.honeywell.granite.restclient.common.HotWaterDefaultScheduleTemplateResponse;
import com.honeywell.granite.restclient.common.HotWaterSchedulePeriod;
import com.honeywell.granite.restclient.common.HotWaterScheduleResponse;
import com.honeywell.granite.restclient.common.HotWaterTimedScheduleSetting;
import com.honeywell.granite.restclient.hotWater.request.HotWaterTimedScheduleRequest;
import com.honeywell.granite.restclient.hotWater.request.PutDhwScheduleRequestModel;
import devicecache.DeviceRegistry;
import network.ErrorResponse;
import hotwater.HotWaterTemplateParser;
import hotwater.schedule.HotWaterDefaultScheduleWrapper;
import hotwater.schedule.HotWaterScheduleWrapper;
import app.schedule10.DhwScheduleApi;
import logging.Logger2;
import app.preferences2.StoredPreferences;
import schedule2.ScheduleRequestType;
import schedule2.ToggleState;
import schedule3.EntryListener;
import schedule4.ScheduleEventHandler;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import user.CreateUserResponseParser;
import app.airfilter.ModeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves two roles, chosen by mode, and target, service and view are cast per role. In
 * mode 0, target is an EntryListener (a ScheduleEventHandler, a schedule screen's listener, or an
 * m3_2 of kind 14), service is a GraniteRestFacade or null, and view is
 * a DhwScheduleApi. In any other mode, target is a FlowCallback, service is a
 * ModeCallback and view is an ErrorDataCallback.
 */
public final class DhwScheduleHandler extends AppHelper implements RequestCallback {
    /**
     * Cleared after each mode 0 fetch, save or error, so it holds only the listener of the request
     * in flight.
     */
    public Object target;
    public Object service;
    public Object view;

    /**
     * The role is fixed at construction because mode is final; the fields must then be filled with
     * the types that role casts them to.
     */
    public DhwScheduleHandler(int mode) {
        super();
        this.mode = mode;
    }

    /** 0 handles hot water schedules, any other value handles user invitations and removal. */
    public final int mode;

    /**
     * A null array gives an empty list. Days whose periods array is null are skipped here, while
     * onData keeps such days as empty entries.
     */
    public static CircularList convertSchedules(HotWaterDayTimedSchedule[] schedulesArr) {
        CircularList schedules = new CircularList();

        if (schedulesArr != null) {
            for (HotWaterDayTimedSchedule orig : schedulesArr) {
                if (orig.periods != null) {
                    // Maps the day by ordinal, so the server's day enum and DayOfWeek must list
                    // days in the same order; a server day at ordinal 2 becomes
                    // DayOfWeek.values()[2].
                    ItemList day = new ItemList(DayOfWeek.values()[orig.day.ordinal()]);
                    day.items = new CircularList();
                    for (HotWaterSchedulePeriod period : orig.periods) {
                        // A state string that names no ToggleState constant makes valueOf throw
                        // IllegalArgumentException; a null state becomes Off.
                        ListItem item = new ListItem("",
                                period.dhwState != null ? ToggleState.valueOf(period.dhwState) : ToggleState.Off,
                                period.startTime);
                        day.items.add(item);
                    }
                    schedules.add(day);
                }
            }
        }
        return schedules;
    }

    /**
     * The handler is stored as target before the request goes out, so the save result from
     * onSuccess or onError reaches it.
     */
    public final void submitSchedule(String locationId, ListItem item, List dayItems, ScheduleEventHandler handler) {
        target = handler;
        // The device found for this id must be a ThermostatDevice, since the cast and the
        // zoneConfig read assume one.
        ThermostatDevice device = (ThermostatDevice)DeviceRegistry.instance.getDevice(locationId);
        DhwSettings settings = device.zoneConfig;
        // userId comes from the currently selected location's locationId, not from the locationId
        // argument.
        String userId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
        OnOffScheduleEditor schedule = settings.scheduleEditor;

        // The edit is applied to the cached editor before the request is sent, and onError does
        // not undo it; the whole week's list is sent, not only the changed day.
        schedule.updateEntries(item, dayItems);
        putSchedule(userId, locationId, schedule.schedules);
    }

    /**
     * Builds one request day per list entry, in list order. Each period sends the label as its
     * start time and the kind's name as its state. A GraniteRestFacade in service is preferred;
     * otherwise view must be a DhwScheduleApi. Either way, results come back to this object.
     */
    public final void putSchedule(String userId, String locationId, CircularList schedules) {
        HotWaterTimedScheduleSetting timedSchedule = new HotWaterTimedScheduleSetting();
        // The array has one slot per list entry, and the loop fills every slot in order, so the
        // request has no null days.
        timedSchedule.days = new HotWaterDayTimedSchedule[schedules.size()];
        for (int i = 0; i < schedules.size(); i++) {
            ItemList day = (ItemList) schedules.get(i);
            HotWaterSchedulePeriod[] periods = new HotWaterSchedulePeriod[day.items.size()];
            for (int j = 0; j < day.items.size(); j++) {
                ListItem item = (ListItem) day.items.get(j);
                HotWaterSchedulePeriod period = new HotWaterSchedulePeriod(item.label.toTimeString(),
                        item.kind.toString());
                periods[j] = period;
            }
            // Maps DayOfWeek back to the server's day enum by ordinal, the inverse of the mapping
            // in convertSchedules.
            HotWaterDayTimedSchedule timedDay = new HotWaterDayTimedSchedule(WeekDay.values()[day.type.ordinal()], periods);
            timedSchedule.days[i] = timedDay;
        }
        HotWaterTimedScheduleRequest reqTimedScheduleRequest = new HotWaterTimedScheduleRequest(timedSchedule);
        // The cast runs before the null check, so in mode 0 service must be null or a
        // GraniteRestFacade or a ClassCastException is thrown.
        GraniteRestFacade restFacade = (GraniteRestFacade) service;
        if (restFacade != null) {
            // Only the facade call takes userId; the DhwScheduleApi path sends just the location
            // id and the request.
            restFacade.putHotWaterSchedule(userId, locationId, new PutDhwScheduleRequestModel(reqTimedScheduleRequest), this);
        } else {
            ((DhwScheduleApi) view).putSchedule(locationId, new PutDhwScheduleRequestModel(reqTimedScheduleRequest), this);
        }
    }

    @Override
    public final void onData(EmptyResponse response) {
        // In the non-zero mode, only CreateUserResponseParser responses are handled; any other
        // response type is ignored.
        switch (mode) {
            default:
                CreateUserResponse createUserResponse = null;
                if (response instanceof CreateUserResponseParser){
                    createUserResponse = ((CreateUserResponseParser) response).response;
                    CircularList users = new CircularList();
                    if(createUserResponse.users!= null) {

                        for (CreateUserResponse user : createUserResponse.users) {
                            StoredPreferences storedPreferences = new StoredPreferences();
                            // Excludes the signed-in user by case-insensitive name match; a null
                            // username never matches, so that user is still listed.
                            if (!RestClientConfig.getInstance().mUserName.equalsIgnoreCase(user.username)) {
                                storedPreferences.count = user.userID;
                                storedPreferences.label = user.username;
                                users.add(storedPreferences);
                            }
                        }
                    }
                    // With a null users array the callback still receives an empty list; a null
                    // view drops the result.
                    ErrorDataCallback callback = (ErrorDataCallback) view;
                    if (callback != null) {
                        callback.onData(users);
                    }
                }
                break;
            case 0:
                HotWaterScheduleResponse scheduleResponse = null;
                if (response instanceof HotWaterScheduleWrapper)
                {
                     scheduleResponse = ((HotWaterScheduleWrapper)response).response;
                     // The schedule is rebuilt only when the shared receiver holds settings;
                     // otherwise target is neither notified nor cleared.
                     DhwSettings dhwSettings = (DhwSettings) SharedServiceHolder.instance.receiver;
                    if (dhwSettings != null) {
                        OnOffScheduleEditor schedule = new OnOffScheduleEditor();
                        HotWaterDayTimedSchedule[] schedulesArr;
                        // timedSchedule must be non-null here, while a null days array simply
                        // leaves the list empty.
                        schedulesArr = scheduleResponse.timedSchedule.days;
                        CircularList schedules = new CircularList();

                        if (schedulesArr != null) {
                            for (HotWaterDayTimedSchedule orig : schedulesArr) {
                                ItemList day = new ItemList(DayOfWeek.values()[orig.day.ordinal()]);
                                day.items = new CircularList();
                                // A day with null periods is kept with no entries, so all seven
                                // server days reach the editor before pruning.
                                if (orig.periods != null) {
                                    for (HotWaterSchedulePeriod period : orig.periods) {
                                        ListItem item = new ListItem("",
                                                period.dhwState != null ? ToggleState.valueOf(period.dhwState) : ToggleState.Off,
                                                period.startTime);
                                        day.items.add(item);
                                    }
                                }
                                schedules.add(day);
                            }
                        }
                        // The new editor is fully built, renumbered and pruned before it replaces
                        // the cached one, so the listener notified next sees the finished
                        // schedule.
                        schedule.schedules = schedules;
                        schedule.renumberOnEntries();
                        schedule.pruneEmptyDays();
                        // Anyone holding the old editor keeps its stale entries, since a new
                        // object is stored, not the old one changed.
                        dhwSettings.scheduleEditor = schedule;
                        ((EntryListener) target).onSuccess(ScheduleRequestType.GET_SCHEDULE);
                        target = null;
                    }
                }else if (response instanceof HotWaterDefaultScheduleWrapper)
                {
                    // Default templates notify no listener and leave target set; the converted
                    // weeks are only published on the shared dispatcher.
                    HotWaterDefaultScheduleTemplateResponse[] templates = ((HotWaterDefaultScheduleWrapper)response).templates;
                    ArrayList<WeekSchedule> defaultSchedules = new ArrayList<>();
                    // templates must be non-null, and each template's timedSchedule must be
                    // non-null, or the loop throws.
                    for (HotWaterDefaultScheduleTemplateResponse template : templates) {
                        WeekSchedule s = new WeekSchedule();
                        s.dayBlocks = convertSchedules(template.timedSchedule.days);
                        // finishDays runs after dayBlocks is set, since it works on the converted
                        // days.
                        s.finishDays();
                        s.source = ScheduleType.Timed;
                        defaultSchedules.add(s);
                    }
                    SharedServiceHolder.instance.dispatcher.parameters = defaultSchedules;
                }else if (response instanceof HotWaterTemplateParser)
                {
                    // This single template response, of a different class than the one above, is
                    // wrapped in a one-element list so the dispatcher gets the same shape as with
                    // several templates.
                    com.honeywell.granite.restclient.titan.hotWater.response.HotWaterDefaultScheduleTemplateResponse templateResponse =
                            ((HotWaterTemplateParser)response).scheduleTemplate;
                    ArrayList<WeekSchedule> defaultSchedules = new ArrayList<>();
                    WeekSchedule s = new WeekSchedule();
                    s.dayBlocks = convertSchedules(templateResponse.timedSchedule.days);
                    s.finishDays();
                    s.source = ScheduleType.Timed;
                    defaultSchedules.add(s);
                    SharedServiceHolder.instance.dispatcher.parameters = defaultSchedules;
                }

        }
    }

    @Override
    public final void onError(HasReadableName request, ErrorResponse error) {
        // In the non-zero mode, the request type picks the receiver: invite errors go to target,
        // user list errors to view, and every other type is treated as a removal error for
        // service.
        switch (mode) {
            default: {
                Logger2.log("onFailure() errorResponse : " + error);
                LyricError lyricError = buildLyricError(error, false);
                if (UserApiType.POST_INVITE_USER == request){
                    if (((FlowCallback)target != null)){
                        // An already-invited error is treated as progress and calls onNext; any
                        // other code, including a null one, calls onSkip.
                        if (PlatformErrorCode.PLATFORM_USER_ALREADY_INVITED.getCode().equalsIgnoreCase(lyricError.mCode)){
                            ((FlowCallback)target).onNext();
                        }else {
                            ((FlowCallback)target).onSkip();
                        }
                    }
                }
                else if (UserApiType.GET_AVAILABLE_USERS == request){
                    ErrorDataCallback callback = (ErrorDataCallback) view;
                    if (callback != null) {
                        callback.onDataError(lyricError);
                    }
                }else {
                    if (service != null) {
                        // Only the exact code SecuritySystemException shows the removal dialog;
                        // every other code is passed on as a removal error.
                        if ("SecuritySystemException".equals(lyricError.mCode)) {
                            ((ModeCallback) service).showRemoveUserDialog();
                        } else {
                            ((ModeCallback) service).onRemoveUserError(lyricError);
                        }
                    }
                }
                break;
            }

            case 0: {
                // In mode 0 target must be set, since it is cast and called without a null check.
                LyricError lyricError = buildLyricError(error, false);
                ((EntryListener) target).onError(lyricError);
                target = null;
            }

        }
    }

    @Override
    public final void onSuccess(HasReadableName request) {
        // In the non-zero mode, a successful invite calls onBack on target, and any other success
        // is taken as a completed removal on service.
        switch (mode) {
            default:
                Logger2.log("onSuccess() : ApiType : " + request);
                if (UserApiType.POST_INVITE_USER == request){
                    if (((FlowCallback)target != null)){
                        ((FlowCallback)target).onBack();
                    }
                }
                else {
                    if(service != null) {
                        ((ModeCallback) service).removeUser();
                    }
                }
                break;
            case 0:

                // Both PUT_SCHEDULE constants are accepted; any other request type leaves target
                // set for a later callback.
                if (request == HotWaterApiType.PUT_SCHEDULE || request == DhwScheduleType.PUT_SCHEDULE) {
                    ((EntryListener) target).onSuccess(ScheduleRequestType.PUT_SCHEDULE);
                    target = null;
                }

        }
    }

    @Override
    public final void reset() {
        // Mode 0 keeps its fields on reset; it relies on the callbacks to clear target, and
        // service and view stay as set.
        switch (mode) {
            case 0:
                break;
            default:
                target = null;
                service = null;
                view = null;
                break;

        }
    }
}
