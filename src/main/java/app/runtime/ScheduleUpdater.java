/*
 * Converts server schedule payloads for thermostats into in-app schedule models and sends edited
 * schedules back. On the way out, updateSchedule updates the device's active trigger and passes it
 * to setSchedule or putGeofenceSchedule, which build a request and send it through scheduleService
 * when that is set, else through restClient, with this object as the callback. On the way in,
 * onData picks a branch by response class, builds a timed SectionGroup or a ComfortModeHandler,
 * sets it as the device trigger and posts the device; template responses instead replace
 * deviceRegistry.store2.parameters. The put methods save their arguments in fields so that
 * onSuccess can re-send the same schedule to the other selected devices and then apply the result.
 */
package app.runtime;

import convert.Preconditions;

import app.diy.sensor.SensorSortComparator;

import app.card.KeyValue;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.api.HomeApiFacade;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.model3.AutomationType;
import app.model3.WeekDay;
import app.schedule.HoldType;
import app.schedule.parsing.ScheduleResponseParser;
import app.schedule.parsing.ScheduleTemplateArrayParser;
import app.schedule13.ScheduleBase;
import app.schedule13.ScheduleBuilder;
import app.schedule13.ScheduleCopy;
import app.schedule14.ScheduleEntryList;
import app.schedule14.ScheduleSync;
import app.schedule2.ScheduleTemplatesParser;
import app.schedule2.TitanScheduleParser;
import app.schedule7.ScheduleApiType;
import app.slots.ScheduleSlotList;
import app.slots.NetworkScheduleHandler;
import app.thermostat.model.DayOfWeek;
import app.thermostat.model.Region;
import devicecache.DeviceRegistry;
import events.EventBus;
import hold.mode.ComfortModeHandler;
import model.sections.Section;
import model.sections.SectionGroup;
import scheduling.model.ScheduleSettingsMapper;
import schedule.ScheduleRequestType;
import schedule5.ScheduleRecord;
import schedule5.ScheduleType;
import schedule5.SchedulePolicy;
import thermostat.ThermostatDevice;
import logging.Logger2;
import network.ErrorResponse;

import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DayTimedSchedule;
import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.GeofenceScheduleSettingV3;
import com.honeywell.granite.restclient.common.ScheduleChangeSourceResponse;
import com.honeywell.granite.restclient.common.ScheduleResponseV3;
import com.honeywell.granite.restclient.common.ThermostatSchedulePeriod;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.GeoFenceScheduleRequest;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.PutThermostatScheduleRequestModel;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.TimedScheduleRequest;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.response.ScheduleTemplateResponse;
import com.honeywell.granite.restclient.titan.schedule.response.TitanGeofenceScheduleSetting;
import com.honeywell.granite.restclient.titan.schedule.response.TitanScheduleResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScheduleUpdater implements RequestCallback {
	/**
	 * Shared singletons: the registry supplies the device being edited, through receiver and
	 * through lookups by id, and the bus carries the results this class reports.
	 */
	public final DeviceRegistry deviceRegistry = DeviceRegistry.instance;
	public final EventBus eventBus = EventBus.EventBus;

	/**
	 * When scheduleService is non-null it takes every put and restClient is not used; when both
	 * are null, the put methods build a request but send nothing.
	 */
	public GraniteRestFacade restClient;
	public HomeApiFacade scheduleService;
	/**
	 * Passed to each scheduleService put. It is set true once the first timed or geofence put
	 * succeeds and is never cleared here, so the re-sends that follow carry true.
	 */
	public boolean scheduleSynced = false;

	/**
	 * Set by updateSchedule and read by applyScheduleResult on success, together with schedule,
	 * which holds the trigger that was sent.
	 */
	public ThermostatDevice device;
	public SchedulePolicy schedule;
	/**
	 * Replay state saved by the put methods for onSuccess. A non-null geofenceSchedule makes
	 * re-sends geofence ones; otherwise timedDays, scheduleMode and noSchedule choose the timed
	 * request. setSchedule clears geofenceSchedule.
	 */
	public ComfortModeHandler geofenceSchedule;
	public ArrayList timedDays;
	public String[] deviceIds;
	public Region scheduleMode;
	public boolean noSchedule;

	/**
	 * Builds the in-app timed schedule from a server setting. It makes one section per server day,
	 * in server order, and each section holds one record per period, made by
	 * Preconditions.toRecord.
	 */
	public static SectionGroup buildTimedSchedule(app.model3.Region region, ThermostatDevice ti, TimedScheduleSetting ts) {
		// EMEA gets a ScheduleSync filled with ScheduleEntryList days. Every other region gets a
		// NetworkScheduleHandler filled with ScheduleSlotList days.
		SectionGroup ret = region == app.model3.Region.EMEA ? new ScheduleSync() : new NetworkScheduleHandler();

		// A null days array gives a group with an empty section list; a day whose periods are null
		// still gets an empty section.
		DayTimedSchedule[] days = ts.days;
		CircularList sections = new CircularList();

		if (days != null) {
			for (DayTimedSchedule d : days) {
				Section sec;
				// The day maps by ordinal, so the nth constant of the server day enum becomes the
				// nth DayOfWeek.
				if (region == app.model3.Region.EMEA)
					sec = new ScheduleEntryList(DayOfWeek.values()[d.day.ordinal()]);
				else
					sec = new ScheduleSlotList(DayOfWeek.values()[d.day.ordinal()]);
				sec.items = new CircularList();

				ThermostatSchedulePeriod[] ps = d.periods;
				if (ps != null) {
					for (ThermostatSchedulePeriod p : ps) {
						ScheduleRecord ti2 = Preconditions.toRecord(ti, p);
						sec.items.add(ti2);
					}
				}

				sections.add(sec);

				// Only non-EMEA slot lists are sorted, using SensorSortComparator given null; EMEA
				// entries keep the server order.
				if (sec instanceof ScheduleSlotList)
					Collections.sort(sec.items, new SensorSortComparator(null));
			}
		}

		ret.sections = sections;

		// Renumbering runs only for the EMEA group and only after all sections are set, and
		// relinkSections runs last, so both see the complete list.
		if (ret instanceof ScheduleSync)
			((ScheduleSync) ret).renumberEntries();

		ret.relinkSections();

		return ret;
	}

	/**
	 * Builds a geofence template from the setting: away goes to secondaryPeriod, home to
	 * primaryPeriod and sleep to tertiaryPeriod. Each period is made from the whole setting with
	 * its label, and an absent period leaves its slot unset.
	 */
	public static ScheduleCopy buildGeofenceSchedule(ThermostatDevice ti, GeofenceScheduleSetting gs) {
		ScheduleCopy ret = new ScheduleCopy();

		if (gs.awayPeriod != null) ret.secondaryPeriod = Preconditions.buildGeofencePeriod("Away", ti, gs);
		if (gs.homePeriod != null) ret.primaryPeriod = Preconditions.buildGeofencePeriod("Home", ti, gs);

		if (gs.sleepMode != null)
			ret.tertiaryPeriod = Preconditions.buildGeofencePeriod("Sleep", ti, gs);

		return ret;
	}

	/**
	 * Builds the day list for a template. Unlike buildTimedSchedule, it skips days whose periods
	 * are null, sorts and relinks nothing, and chooses the list type per day rather than per
	 * region.
	 */
	public static CircularList buildTimedSchedules(ThermostatDevice ti, DayTimedSchedule[] days) {
		CircularList ret = new CircularList();

		if (days == null) return ret;

		for (DayTimedSchedule d : days) {
			ThermostatSchedulePeriod[] ps = d.periods;
			if (ps != null) {
				Section sec;

				// The first period decides the type: a null isCancelled gives ScheduleEntryList
				// and any value gives ScheduleSlotList, so a non-null periods array must hold at
				// least one entry.
				if (ps[0].isCancelled == null)
					sec = new ScheduleEntryList(DayOfWeek.values()[d.day.ordinal()]);
				else
					sec = new ScheduleSlotList(DayOfWeek.values()[d.day.ordinal()]);

				sec.items = new CircularList();

				for (ThermostatSchedulePeriod p : d.periods) {
					ScheduleRecord ti2 = Preconditions.toRecord(ti, p);
					sec.items.add(ti2);
				}

				ret.add(sec);
			}
		}

		return ret;
	}

	/**
	 * Runs after a schedule put succeeds. It posts ScheduleSuccess and then, if a device was
	 * recorded, makes schedule that device's trigger and adjusts its hold type.
	 */
	public final void applyScheduleResult() {
		ScheduleSuccess success = new ScheduleSuccess();
		eventBus.post(success);

		ThermostatDevice d = this.device;
		if (d != null) {
			d.setTrigger(this.schedule);

			// An active schedule sets NO_SCHEDULE. Otherwise FOLLOWING_SCHEDULE is set when the
			// trigger state, read after setTrigger, names the other kind than the schedule object
			// (Timed with a ComfortModeHandler, or Geofence with a SectionGroup), or when an
			// inactive schedule replaces a NO_SCHEDULE hold. In every other case holdType is left
			// as it was.
			if (this.schedule != null && this.schedule.isActive())
				this.device.holdType = HoldType.NO_SCHEDULE;
			else if ((d.triggerState == ScheduleType.Timed && this.schedule instanceof ComfortModeHandler) ||
				(d.triggerState == ScheduleType.Geofence && this.schedule instanceof SectionGroup) ||
				(this.schedule != null && !this.schedule.isActive() && this.device.holdType == HoldType.NO_SCHEDULE))
				this.device.holdType = HoldType.FOLLOWING_SCHEDULE;
		}
	}


	/**
	 * Applies one edit to the device's active trigger and sends it. The id must belong to a
	 * registered device, since the lookup result is dereferenced at once, and the outgoing id list
	 * holds only that id. A trigger state other than Timed or Geofence records the device and
	 * sends nothing.
	 */
	public final void updateSchedule(String deviceId, ScheduleRecord info, List days) {
		String[] deviceIds = new String[]{deviceId};

		ThermostatDevice d = (ThermostatDevice) deviceRegistry.getByKey(deviceId);
		this.device = d;
		deviceId = d.deviceId;

		if (d.triggerState == ScheduleType.Timed) {
			SectionGroup cm = (SectionGroup) d.activeTrigger;

			cm.refreshItems(info, days);
			this.schedule = cm;

			// The group's sorter is passed as the region that picks NA or EMEA handling, and its
			// isActive result is passed as the noSchedule flag.
			this.setSchedule(deviceId, deviceIds, cm.sections, cm.getSorter(), cm.isActive());
		} else if (d.triggerState == ScheduleType.Geofence) {
			ComfortModeHandler cm = (ComfortModeHandler) d.activeTrigger;

			cm.applyModeUpdate(info);
			this.schedule = cm;

			this.putGeofenceSchedule(deviceId, deviceIds, cm);
		}
	}

	/**
	 * Sends a geofence schedule. The device used for type mapping and for the scheduleService path
	 * is the registry receiver, not the deviceId argument. That argument only fills the first slot
	 * of the scheduleService request model, and it is null when onSuccess re-sends.
	 */
	public final void putGeofenceSchedule(String deviceId, String[] deviceIds, ComfortModeHandler mm) {
		this.deviceIds = deviceIds;
		this.geofenceSchedule = mm;

		ThermostatDevice d = (ThermostatDevice) this.deviceRegistry.receiver;
		// The device type selects a ScheduleSettingsMapper from devices2.DeviceRegistry, so the
		// type must be registered there with one for the cast and the call to work.
		GeofenceScheduleSetting st = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(d.deviceType)).toGeofenceSetting(d, mm);
		GeoFenceScheduleRequest request = new GeoFenceScheduleRequest(ScheduleType.Geofence.name(), st, deviceIds);

		if (scheduleService != null) {
			PutThermostatScheduleRequestModel requestModel = new PutThermostatScheduleRequestModel(deviceId, null, request);
			scheduleService.putThermostatGeoFenceSchedule(d.deviceId, requestModel, this, scheduleSynced);
		} else if (restClient != null)
			restClient.putThermostatSchedule(new PutThermostatScheduleRequestModel(d.category.locationId, null, request), this);
	}

	/**
	 * Sends a timed schedule tagged EMEA. Each section becomes a DayTimedSchedule whose day is the
	 * WeekDay with the same ordinal as the section kind and whose periods come from the device
	 * type's mapper; for example, seven sections of four records each give seven days of four
	 * periods. This method saves no replay state; setSchedule does.
	 */
	public final void putTimedSchedule(String deviceId, String[] deviceIds, ArrayList days) {
		ThermostatDevice d = (ThermostatDevice) deviceRegistry.receiver;

		TimedScheduleSetting st = new TimedScheduleSetting();
		st.days = new DayTimedSchedule[days.size()];

		for (int i = 0; i < days.size(); i++) {
			Section sec = (Section) days.get(i);
			ThermostatSchedulePeriod[] ps = new ThermostatSchedulePeriod[sec.items.size()];

			for (int j = 0; j < sec.items.size(); j++) {
				ScheduleRecord es = (ScheduleRecord) sec.items.get(j);
				ps[j] = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(d.deviceType)).toSchedulePeriod(d, es);
			}

			st.days[i] = new DayTimedSchedule(WeekDay.values()[sec.kind.ordinal()], ps);
		}

		TimedScheduleRequest request = new TimedScheduleRequest(AutomationType.Timed, app.model3.Region.EMEA, st, deviceIds);

		if (scheduleService != null) {
			PutThermostatScheduleRequestModel requestModel = new PutThermostatScheduleRequestModel(null, request, null);
			scheduleService.putThermostatTimedSchedule(d.deviceId, requestModel, this, scheduleSynced);
		} else if (restClient != null) {
			PutThermostatScheduleRequestModel requestModel = new PutThermostatScheduleRequestModel(d.category.locationId, request, null);
			restClient.putThermostatSchedule(requestModel, this);
		}
	}

	/**
	 * NA variant of putTimedSchedule. When noSchedule is set and the device type is not TCC, it
	 * sends a None request with no region or days. A TCC device with noSchedule still sends its
	 * full day list as a Timed NA request.
	 */
	public final void putTimedScheduleChecked(String deviceId, String[] deviceIds, ArrayList days, boolean noSchedule) {
		ThermostatDevice d = (ThermostatDevice) deviceRegistry.receiver;

		TimedScheduleSetting st = new TimedScheduleSetting();

		TimedScheduleRequest ret;

		// Non-TCC devices without a schedule get an empty request
		if (noSchedule && !DeviceType2.isTCCDevice(d.deviceType.getDeviceTypeValue())) {
			ret = new TimedScheduleRequest(AutomationType.None, null, null, deviceIds);
		} else {
			st.days = new DayTimedSchedule[days.size()];

			for (int i = 0; i < days.size(); i++) {
				Section sec = (Section) days.get(i);
				ThermostatSchedulePeriod[] ps = new ThermostatSchedulePeriod[sec.items.size()];

				for (int j = 0; j < sec.items.size(); j++) {
					ScheduleRecord es = (ScheduleRecord) sec.items.get(j);
					ps[j] = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(d.deviceType)).toSchedulePeriod(d, es);
				}

				st.days[i] = new DayTimedSchedule(WeekDay.values()[sec.kind.ordinal()], ps);
			}

			ret = new TimedScheduleRequest(AutomationType.Timed, app.model3.Region.NA, st, deviceIds);
		}

		if (scheduleService != null) {
			PutThermostatScheduleRequestModel requestModel = new PutThermostatScheduleRequestModel(null, ret, null);
			scheduleService.putThermostatTimedSchedule(d.deviceId, requestModel, this, scheduleSynced);
		} else if (restClient != null) {
			PutThermostatScheduleRequestModel requestModel = new PutThermostatScheduleRequestModel(d.category.locationId, ret, null);
			restClient.putThermostatSchedule(requestModel, ScheduleUpdater.this);
		}
	}

	/**
	 * Entry point for timed sends. It stores the arguments for replay in onSuccess, clears
	 * geofenceSchedule so re-sends stay timed, then picks the NA or EMEA sender. Any other region,
	 * null included, stores the fields but sends nothing.
	 */
	public final void setSchedule(String deviceId, String[] deviceIds, CircularList days, Region region, boolean noSchedule) {
		this.deviceIds = deviceIds;
		this.timedDays = days;
		this.scheduleMode = region;
		this.noSchedule = noSchedule;
		this.geofenceSchedule = null;

		if (region == Region.NA)
			putTimedScheduleChecked(deviceId, deviceIds, days, noSchedule);
		else if (region == Region.EMEA)
			putTimedSchedule(deviceId, deviceIds, days);
	}


	//region RequestCallback implementation
	@Override
	public final void onData(EmptyResponse data) {
		ThermostatDevice app;

		// For a device schedule response, the device comes from the response's device id, falling
		// back to the registry receiver; nothing happens when both are missing.
		if (data instanceof ScheduleResponseParser) {
			ScheduleResponseParser r = (ScheduleResponseParser) data;
			ScheduleResponseV3 api = r.response;
			app = (ThermostatDevice) this.deviceRegistry.getByKey(api.deviceID);
			if (app == null)
				app = (ThermostatDevice) this.deviceRegistry.receiver;
			if (app == null) return;

			// None and Partner clear the trigger, and Partner also records the Partner state. An
			// unlisted type returns before the hold type is touched or the device is posted.
			switch (api.scheduleType) {
				case None:
					app.setTrigger(null);
					break;
				case Partner:
					app.setTrigger(null);
					app.triggerState = ScheduleType.Partner;
					break;
				case Timed:
					SectionGroup zp = buildTimedSchedule(api.scheduleSubType, app, api.timedSchedule);
					app.setTrigger(zp);
					break;
				case Geofence:
					// The geofence handler is rebuilt from the V3 setting; when the server sends
					// no sleep period, the device type's mapper creates one.
					GeofenceScheduleSettingV3 gs = api.geoFenceSchedule;

					ComfortModeHandler mp = new ComfortModeHandler();
					if (gs.awayPeriod != null) mp.homeMode = Preconditions.buildGeofencePeriodV3("Away", app, gs);
					if (gs.homePeriod != null) mp.awayMode = Preconditions.buildGeofencePeriodV3("Home", app, gs);
					if (gs.sleepMode != null)
						mp.sleepMode = Preconditions.buildGeofencePeriodV3("Sleep", app, gs);
					else
						mp.sleepMode = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(app.deviceType)).createSleepPeriod(app);

					app.setTrigger(mp);
					break;
				default:
					return;
			}

			// Only an active trigger changes the hold type here, setting it to NO_SCHEDULE; unlike
			// applyScheduleResult, this path never sets FOLLOWING_SCHEDULE.
			if (app.activeTrigger != null) {
				if (app.activeTrigger.isActive())
					app.holdType = HoldType.NO_SCHEDULE;
			}

			eventBus.post(app);
		} else if (data instanceof ScheduleTemplateArrayParser) {
			ScheduleTemplateResponse[] api = ((ScheduleTemplateArrayParser) data).templates;
			ArrayList zp = new ArrayList();

			app = (ThermostatDevice) deviceRegistry.receiver;

			for (ScheduleTemplateResponse t : api) {
				ScheduleBase templ = null;
				switch (t.scheduleType) {
					case Timed:
						ScheduleBuilder tmpl = new ScheduleBuilder();
						tmpl.templates = buildTimedSchedules(app, t.timedSchedule.days);
						tmpl.refresh();

						templ = tmpl;
						break;
					case Geofence:
						templ = buildGeofenceSchedule(app, t.geoFenceSchedule);
						break;
					default:
						continue;
				}

				// The template source maps by ordinal, so both enums must list their types in the
				// same order.
				templ.source = ScheduleType.values()[t.scheduleType.ordinal()];
				zp.add(templ);
			}

			// The converted list replaces the stored templates outright instead of merging with
			// them.
			deviceRegistry.store2.parameters = zp;
		} else if (data instanceof ScheduleTemplatesParser) {
			ScheduleTemplateResponse[] api = ((ScheduleTemplatesParser) data).templates;
			ArrayList zp = new ArrayList();

			app = (ThermostatDevice) deviceRegistry.receiver;

			for (ScheduleTemplateResponse t : api) {
				if (t.timedSchedule != null) {
					ScheduleBuilder tmpl = new ScheduleBuilder();
					tmpl.templates = buildTimedSchedules(app, t.timedSchedule.days);
					tmpl.refresh();
					tmpl.source = ScheduleType.Timed;

					zp.add(tmpl);
				}

				if (t.geoFenceSchedule != null) {
					ScheduleBase templ = buildGeofenceSchedule(app, t.geoFenceSchedule);
					templ.source = ScheduleType.Geofence;
					zp.add(templ);
				}
			}

			deviceRegistry.store2.parameters = zp;
		} else if (data instanceof TitanScheduleParser) {
			TitanScheduleResponse api = ((TitanScheduleParser) data).schedule;
			app = (ThermostatDevice) this.deviceRegistry.getByKey(api.deviceID);
			if (app == null)
				app = (ThermostatDevice) this.deviceRegistry.receiver;
			if (app == null) return;

			switch (api.scheduleType) {
				case None:
					app.setTrigger(null);
					break;
				case Partner:
					app.setTrigger(null);
					app.triggerState = ScheduleType.Partner;

					// For a Partner schedule, the change source is kept in networkState as a pair,
					// source first and name second; without one, networkState keeps its earlier
					// value.
					ScheduleChangeSourceResponse sc = api.changeSourceResponse;
					if (sc != null) {
						KeyValue cs = new KeyValue();
						app.networkState = cs;
						cs.first = sc.mChangeSource;
						cs.second = sc.mChangeSourceName;
					}

					break;
				case Timed:
					SectionGroup zp = buildTimedSchedule(api.scheduleSubType, app, api.timedSchedule);
					app.setTrigger(zp);
					break;
				case Geofence:
					TitanGeofenceScheduleSetting gs = api.geoFenceSchedule;

					ComfortModeHandler mp = new ComfortModeHandler();
					if (gs.awayPeriod != null) mp.homeMode = Preconditions.buildTitanGeofencePeriod("Away", app, gs);
					if (gs.homePeriod != null) mp.awayMode = Preconditions.buildTitanGeofencePeriod("Home", app, gs);
					if (gs.sleepPeriod != null)
						mp.sleepMode = Preconditions.buildTitanGeofencePeriod("Sleep", app, gs);
					else
						mp.sleepMode = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(app.deviceType)).createSleepPeriod(app);

					app.setTrigger(mp);
					break;
				default:
					return;
			}

			if (app.activeTrigger != null) {
				if (app.activeTrigger.isActive())
					app.holdType = HoldType.NO_SCHEDULE;
			}

			this.eventBus.post(app);
		}
	}

	/**
	 * Every error is posted on the bus as a LyricError built from the response.
	 */
	@Override
	public final void onError(HasReadableName op, ErrorResponse error) {
		// Validation errors are reported as failed validations
		LyricError err = AppHelper.buildLyricError(error, false);
		// Codes are compared case-insensitively, so either validation code, in any case, ends up
		// as the FAILED code with its title and message, and subscribers get one form to handle.
		if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode().equalsIgnoreCase(err.mCode)
			|| PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getCode().equalsIgnoreCase(err.mCode)) {
			err.mCode = PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getCode();
			err.displayMessage = PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getTitle();
			err.mMessage = PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getMessage();
		}
		eventBus.post(err);
	}

	@Override
	public final void onSuccess(HasReadableName op) {
		Logger2.log("q", "onSuccess");

		// Dispatch compares the finished operation by reference. PUT_THERMOSTAT_SCHEDULE applies
		// the result without re-sending to other devices, while GET_SCHEDULE and any unlisted
		// operation do nothing.
		if (op == ScheduleApiType.PUT_SCHEDULE_ON_OFF) {
			PostScheduleStateSuccess success = new PostScheduleStateSuccess();
			eventBus.post(success);
		} else if (op == ScheduleApiType.PUT_THERMOSTAT_SCHEDULE)
			this.applyScheduleResult();

		else if (op == ScheduleRequestType.PUT_THERMOSTAT_TIMED_SCHEDULE || op == ScheduleRequestType.PUT_THERMOSTAT_GEO_FENCE_SCHEDULE) {
			// Set before the re-sends so that they go out with scheduleSynced true.
			scheduleSynced = true;

			// Push the same schedule for every other selected device
			ThermostatDevice d = (ThermostatDevice) this.deviceRegistry.receiver;
			// Each device id other than the receiver's triggers one re-send of the saved schedule,
			// and every re-send carries the whole id list and passes null as deviceId. For
			// example, ids {A, B, C} with receiver A give two puts, each listing A, B and C.
			for (String deviceId : this.deviceIds) {
				if (!d.deviceId.equals(deviceId)) {
					if (this.geofenceSchedule != null)
						putGeofenceSchedule(null, this.deviceIds, this.geofenceSchedule);
					else {
						if (this.scheduleMode == Region.NA)
							putTimedScheduleChecked(null, deviceIds, this.timedDays, noSchedule);
						else if (this.scheduleMode == Region.EMEA)
							putTimedSchedule(null, this.deviceIds, this.timedDays);
					}
				}
			}

			// The result is applied right after the re-sends are issued.
			this.applyScheduleResult();
		} else if (op == ScheduleRequestType.GET_SCHEDULE) {

		}
	}
	//endregion
}
