/*
 * Routes the three buttons of a dialog to per-screen actions. Each instance carries an integer
 * type that picks a switch branch, a host that the branch casts to the screen or view it acts on,
 * and an arg that is usually the MessageDialogFragment to dismiss. Positive clicks run the main
 * action, such as a factory reset request, a replaced-device report, a schedule send or a setpoint
 * change. Negative clicks cancel or undo, and neutral clicks only log. A host or arg of the wrong
 * class for the chosen type fails with a ClassCastException when the branch casts it.
 */
package zwave3;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics5.ControlValue;
import app.analytics5.EventLabel;
import app.analytics5.OptOutIntegratedHeatingEvent;
import app.analytics5.ThermostatStatus;
import events.EventBus;
import app.card.SortableCard;
import ex.CloudConnectionFragment;
import pro.consent.ConsentType;
import pro.consent.ProInfo;
import device.api.ServiceSelector;
import app.devicetype.DeviceTypeResolver;
import ui.dialog.DialogListener;
import discovery.DiscoveredAutomationDevice;
import app.editor.ActionDispatcher;
import app.geofence9.GeofenceLearnMoreFragment;
import app.geofence9.GeofenceTriageFragment;
import app.schedule6.EditGeofenceFragment;
import app.api.HomeApiFacade;
import renmevex.DismissListener;
import logging.Logger2;
import app.camera.overlay.MessageDialogFragment;
import app.geofence10.ProDetailsFragment;
import app.dratemex.ProDataConsentResponseModel;
import app.ui.progress.ProgressDialogs;
import app.replacemode.ZwaveReplaceHandler;
import app.schedule.EditMode;
import app.schedule.HoldType;
import app.airfilter.ModeCallback;
import app.schedule9.ScheduleEditFragment;
import schedule5.ScheduleRecord;
import scheduling.model.TemperatureSetPoints;
import app.diy.storm2.StormInstallFragment;
import app.diy.storm2.StormPlacementFragment;
import support.Preconditions;
import app.analytics6.TaggedEvent;
import tcc.TccLinkAccountFragment;
import app.thermostat.events.IntegratedHeatingEvent;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.model.ThermostatMode;
import app.tasks2.ThermostatFragment;
import app.device2.DeviceType2;
import app.sync.PendingRequest;
import app.sync.SyncRecord;
import zwave.events.DeviceDeleteKey;
import zwave.events.DeviceReplaceReport;
import zwave.flow.ZwaveModel;
import app.zwave.diy.ZWaveLearnProgressFragment;
import zwave4.ReplaceDeviceFragment;
import app.zwave.report.ReplacedZwaveDevicesReport;
import app.zwave3.FactoryResetPresenter;
import app.zwave3.FactoryResetDomain;
import zwave2.ZWaveLearnSyncHandler;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles all of user responses from dialog
 */
public final class DialogClickDispatcher implements DialogListener {
  /**
   * Selects the switch branch in every click method; the same value means different screens in
   * each branch, so host and arg must match what that branch casts them to.
   */
  public final int type;
  public final Object host;
  /**
   * Usually the MessageDialogFragment to dismiss, but a DiscoveredAutomationDevice for type 3 and
   * a Temperature for types 13 and 20.
   */
  public final Object arg;

  /**
   * The parameter order (host, type, arg) differs from the field order, so callers must pass the
   * host first.
   */
  public DialogClickDispatcher(Object host, int type, Object arg) {
    this.type = type;
    this.host = host;
    this.arg = arg;
  }

  /**
   * Every type without its own branch, including unknown ones, falls to the default branch, which
   * casts arg to MessageDialogFragment and dismisses it.
   */
  @Override
  public void doPositiveClick() {
    ServiceSelector services = ServiceSelector.instance;
    switch (type) {
      // Confirms a factory reset on the Z-Wave utility screen: it dismisses the prompt, shows a
      // progress dialog, then sends the reset request for the location and device currently held
      // in ZwaveModel.
      case 0: { // ok to factory reset
        ((MessageDialogFragment) arg).dismissDialog();
        final ZWaveUtilityFragment utilityFragment = (ZWaveUtilityFragment) host;
        Logger2.log(ZWaveUtilityFragment.TAG, "initiateFactoryReset");
        String msg = utilityFragment.getString(R.string.zwave_factory_reset_progress_message);
        ProgressDialogs.show(utilityFragment.getContext(), msg, true);
        final FactoryResetDomain handler = (FactoryResetDomain) utilityFragment.mViewLogic;
        // Result actions from the reset are routed back to the utility fragment through this
        // dispatcher, created with code 5.
        ActionDispatcher resetDispatcher = new ActionDispatcher(5, utilityFragment);
        Logger2.debug(FactoryResetDomain.TAG, "requestDeviceFactoryReset");
        ZwaveModel model = ZwaveModel.INSTANCE;
        String locationId = model.locationId;
        String deviceId = model.deviceId;
        FactoryResetPresenter resetCallback = new FactoryResetPresenter();
        Logger2.debug(FactoryResetPresenter.TAG, "requestDeviceFactoryReset");
        // The presenter is subscribed to PendingRequest events and given its callback before the
        // REST request starts, so it is ready when the request returns.
        EventBus.INSTANCE.register(PendingRequest.class, resetCallback);
        resetCallback.callback = resetDispatcher;
        new GraniteRestFacade().factoryResetDevice(locationId, deviceId, resetCallback);
        // Stores the presenter on the fragment's view logic, which must be a FactoryResetDomain or
        // the cast above fails.
        handler.presenter = resetCallback;
        break;
      }
      case 1:  // dismiss == done/ok
        ((MessageDialogFragment) arg).dismissDialog();
        final ActionDispatcher dispatcher = (ActionDispatcher)host;
        // The host here is an ActionDispatcher, and its target must be the learn-progress
        // fragment.
        final ZWaveLearnProgressFragment fragment = (ZWaveLearnProgressFragment)dispatcher.target;

        DiyBaseLogic ld = fragment.mViewLogic;
        // If the fragment has no view logic, the dialog is dismissed and nothing else happens.
        if (ld != null) {
          ((ZWaveLearnSyncHandler)ld).startLearnSyncWait(fragment.callback);
        }
        break;

      case 2:  // dismiss == done/ok
        ((MessageDialogFragment) arg).dismissDialog();
        final ReplaceDeviceFragment fraggy = (ReplaceDeviceFragment)((ActionDispatcher)host).target;
        // Same shape as type 1, but the replace fragment's logic starts the device replace instead
        // of the learn sync wait.
        ZwaveReplaceHandler zm = (ZwaveReplaceHandler)fraggy.mViewLogic;
        if (zm != null) {
          zm.startDeviceReplace(fraggy.callback);
        }
        break;

      case 3:
        // Dismisses the progress UI whichever button is pressed; the positive path also reports
        // the replacement and moves the flow on.
        final ReplaceDeviceFragment replaceFrag = (ReplaceDeviceFragment)host;
        final DiscoveredAutomationDevice discovery = (DiscoveredAutomationDevice)arg;
        replaceFrag.dismissProgress();
        // Report the replaced device
        TaggedEvent report = DeviceReplaceReport.getInstance();
        // Looks up the replaced device in the shared model by its node id and resolved device
        // type; a missing device would make the config reads below fail.
        SyncRecord device = ZwaveModel.INSTANCE.device.findDevice(discovery.nodeId,
            DeviceTypeResolver.getDeviceType((DeviceType2) discovery.deviceInfo.deviceType));
        // Elapsed seconds since the report's timestamp, truncated by integer division: a timestamp
        // 90,500 ms earlier gives 90.
        int duration = (int) ((System.currentTimeMillis() - report.timestamp) / 1000L);
        report.tags.put(DeviceDeleteKey.Duration, String.valueOf(duration));
        report.tags.put(DeviceDeleteKey.DeviceType, device.getConfig().getTypeName());
        report.tags.put(DeviceDeleteKey.Manufacturer, device.getConfig().manufacturerName);
        report.tags.put(DeviceDeleteKey.ProductId, device.getConfig().productId);
        report.tagEvent();

        // If the Z-Wave details screen was already shown, the activity finishes; otherwise the DIY
        // flow goes on to its next step.
        if (((ZWaveSettingsFlowActivity) replaceFrag.getActivity()).zWaveDetailsShown) {
          ReplacedZwaveDevicesReport.INSTANCE.reportDeviceInfo(true);
          replaceFrag.finishActivity();
        } else {
          ReplacedZwaveDevicesReport.INSTANCE.reportDeviceInfo(false);
          replaceFrag.navigateToNextDiy();
        }
        break;

      case 4:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 5:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 6:
        ((MessageDialogFragment) arg).dismissDialog();
        // Opens the system settings screen as a new task; type 7 does the same for the placement
        // fragment.
        final Intent displayIntent = new Intent(Settings.ACTION_SETTINGS);
        displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((StormInstallFragment)host).startActivity(displayIntent);
        break;
      case 7:
        ((MessageDialogFragment) arg).dismissDialog();
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((StormPlacementFragment)host).startActivity(intent);
        break;
      case 8:
        ((MessageDialogFragment) arg).dismissDialog();
        final Fragment frag = (TccLinkAccountFragment)host;
        // Finishes the DIY flow only while the fragment is still attached to an activity.
        if (frag.getActivity() != null && frag.isAdded()) {
          ((DiyBaseActivity) frag.getActivity()).finishDIY();
        }
        break;
      case 9:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 10:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 11:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 12: {
        final EditGeofenceFragment editGeofenceFragment = (EditGeofenceFragment) host;
        TemperatureSetPoints tempSettings = editGeofenceFragment.buildTemperatureSettings();
        // The pending record is built from the current schedule name, the built setpoints and the
        // start time text; the end time is added only for timed or sleep geofences.
        editGeofenceFragment.pendingDisable = new ScheduleRecord(editGeofenceFragment.schedule.source.scheduleName,
                                                                 tempSettings, true,
                                                                 editGeofenceFragment.startTimeChooser.getText().toString());
        // check if timed or Sleep geofence
        if(EditGeofenceFragment.isTimedOrSleep(editGeofenceFragment)) {
          // Update endTime only for timed or sleep geofence
          editGeofenceFragment.pendingDisable.endTime = new LyricTime(editGeofenceFragment.endTimeChooser.getText().toString());
        }

        // In NEW or REVIEW mode the record goes back to the listener locally and nothing is sent
        // to the cloud. The dialog is dismissed only when a listener is set.
        if(editGeofenceFragment.mode == EditMode.NEW || editGeofenceFragment.mode == EditMode.REVIEW) {
          if(editGeofenceFragment.listener != null) {
            ((ModeCallback) editGeofenceFragment.listener).onScheduleApplied(editGeofenceFragment.pendingDisable, editGeofenceFragment.schedule.items);
            ((MessageDialogFragment) arg).dismissDialog();
            editGeofenceFragment.showOverlayMessage(editGeofenceFragment.getString(R.string.geofence_home_sleep_disabled));
          }
        } else {
          // update schedule on cloud
          final String msgDialog = editGeofenceFragment.getString(R.string.progress_update_schedule);
          ProgressDialogs.show(editGeofenceFragment.getContext(), msgDialog, true);
          // For an existing schedule, the record and the current items are sent for the
          // thermostat's location while the progress dialog is showing.
          services.getServiceForDevice(editGeofenceFragment.thermostat.deviceType).sendScheduleList(editGeofenceFragment.thermostat.category.locationId, editGeofenceFragment.pendingDisable, editGeofenceFragment.schedule.items);
        }
        break;
      }
      case 13: {
        final ThermostatFragment fragment1 = ((ThermostatFragment) host);
        final Temperature temp = (Temperature)arg;
        ThermostatStatus status = ThermostatStatus.INSTANCE;
        // The shared status is refreshed from the thermostat before the new setpoints are applied,
        // so the analytics state starts from current values.
        status.updateFromThermostat(fragment1.thermostat);
        status.updateSetpoints(temp);
        fragment1.integratedHeatDialog = null;
        // The accepted temperature becomes the heat setpoint in Heat mode; in every other
        // effective mode it becomes the cool setpoint.
        if (fragment1.getEffectiveMode() == ThermostatMode.Heat) {
          fragment1.thermostat.heatSetpoint = temp;
        } else {
          fragment1.thermostat.coolSetpoint = temp;
        }
        fragment1.needsRefresh = true;
        // Sends the whole thermostat along with the temperature the widget currently shows.
        services.getServiceFor(fragment1.thermostat.deviceType).sendBulkUpdate(fragment1.thermostat, fragment1.temperatureWidget.getTemp());
        // Under a vacation hold, the status line shows the updating-vacation text and the ad hoc
        // button is hidden; other holds just refresh the schedule status.
        if (fragment1.thermostat.holdType == HoldType.VACATION_HOLD) {
          String msgDialog = fragment1.getString(R.string.progress_saving_vacation);
          ProgressDialogs.show(fragment1.getContext(), msgDialog,false);
          fragment1.scheduleStatus.setVisibility(View.VISIBLE);
          fragment1.scheduleStatus.setText(fragment1.getResources().getText(R.string.view_status_updating_vacation_adhoc_text));
          fragment1.adhocButton.setVisibility(View.GONE);
        } else {
          fragment1.updateScheduleStatus();
        }
        fragment1.updateTemperatureViews();
        // Announces the new temperature for accessibility by appending the formatted value to the
        // localized prefix.
        Preconditions.announce(
                fragment1.getContext(),
                fragment1.getResources().getString(R.string.accessibility_text_temperature_set)
                        + temp.formatValue());
        IntegratedHeatingEvent.getInstance().setUserTrigger("set_point_change");
        OptOutIntegratedHeatingEvent optoutEvent = OptOutIntegratedHeatingEvent.INSTANCE;
        optoutEvent.populateOptOut("set_point_change", true, fragment1.thermostat, null);

        break;
      }

      case 14:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 15:
        // Mirrors type 12 for the schedule editor, but it reads the shared static scheduleModel
        // and uses the time-lock check to decide whether to add an end time.
        final ScheduleEditFragment scheduleEditFragment = (ScheduleEditFragment) host;
        TemperatureSetPoints tempSettings = scheduleEditFragment.buildScheduleParams();
        scheduleEditFragment.deletedPeriod = new ScheduleRecord(ScheduleEditFragment.scheduleModel.source.scheduleName,
                                                                tempSettings, true,
                                                                scheduleEditFragment.startTimeChooser.getText().toString());
        if(ScheduleEditFragment.isTimeLocked(scheduleEditFragment)) {
          scheduleEditFragment.deletedPeriod.endTime = new LyricTime(scheduleEditFragment.endTimeChooser.getText().toString());
        }

        // Schedule not attached to a thermostat, just send it back to caller
        if(scheduleEditFragment.editMode == EditMode.NEW || scheduleEditFragment.editMode == EditMode.REVIEW) {
          if(scheduleEditFragment.scheduleController != null) {
            ((ModeCallback) scheduleEditFragment.scheduleController).onScheduleApplied(scheduleEditFragment.deletedPeriod, ScheduleEditFragment.scheduleModel.items);
          }
          // After handing the record back, it leaves the screen through the activity's back
          // handling, or closes the fragment directly when it has no activity.
          if (scheduleEditFragment.getActivity() != null) {
            scheduleEditFragment.getActivity().onBackPressed();
          } else {
            scheduleEditFragment.close();
          }
        } else {
          // Builds a progress dialog and sends the schedule only while the fragment is attached; a
          // detached fragment just logs and dismisses the dialog.
          if (scheduleEditFragment.isAdded()) {
            // Client provided a thermostat for us to apply this to
            String msgDialog = scheduleEditFragment.getString(R.string.progress_update_schedule);
            ProgressDialogs.show(scheduleEditFragment.getContext(), msgDialog,true);
            scheduleEditFragment.logEditAction(ControlValue.CTA_DELETE);
            services.getServiceFor(scheduleEditFragment.thermostat.deviceType).sendScheduleList(scheduleEditFragment.thermostat.category.locationId, scheduleEditFragment.deletedPeriod, ScheduleEditFragment.scheduleModel.items);
          } else {
            Logger2.log("ql.e", "Fragment not attached to context");
            ((MessageDialogFragment) arg).dismissDialog();
          }
        }
        break;
      case 16:
        final GeofenceTriageFragment triageFragment = ((GeofenceTriageFragment) host);
        // Opens the schedule detail with a template item built for "Home".
        triageFragment.openScheduleDetail(triageFragment.buildTemplateItem("Home"));
        break;

      case 17:
        final GeofenceLearnMoreFragment fragment1 = ((GeofenceLearnMoreFragment) host);
        fragment1.openGeofenceSchedule();
        break;

      case 18:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 19:
        ((MessageDialogFragment) arg).dismissDialog();
        break;

      case 20:
        // Applies the confirmed setpoint on the dashboard device view and records the opt-out
        // event with the dashboard screen label.
        final Temperature temper = (Temperature)arg;
        ThermostatDeviceView view = (ThermostatDeviceView)host;
        view.applySetpoint(temper);
        OptOutIntegratedHeatingEvent optoutEvent1 = OptOutIntegratedHeatingEvent.INSTANCE;
        optoutEvent1.populateOptOut("set_point_change", true, view.thermostat, EventLabel.SCREEN_DASHBOARD.toString());
        break;
      case 21:
        ((MessageDialogFragment) arg).dismissDialog();
        ProDetailsFragment proDetailsFragment = ((ProDetailsFragment)host);
        // Rebinds the details the fragment already holds after the prompt closes.
        proDetailsFragment.bindProDetails(proDetailsFragment.proDetails);
        break;
      case 22:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 23:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 24:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 25:
        ((MessageDialogFragment) arg).dismissDialog();
        CloudConnectionFragment fragmentCloudConnection = (CloudConnectionFragment)host;
        fragmentCloudConnection.navigateToInstall();
        break;
      case 26:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 27:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 28:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      default:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
    }
  }

  /**
   * Types with no branch here, including unknown ones, do nothing on a negative click, so their
   * dialog is not dismissed by this method.
   */
  @Override
  public void doNegativeClick() {
    switch (type) {
      case 0:  // cancel factory reset
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 3:
        // Only the progress UI is dismissed; no report is sent and the flow does not move.
        final ReplaceDeviceFragment replaceFrag = (ReplaceDeviceFragment)host;
        replaceFrag.dismissProgress();
        break;

      case 6:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 7:
        ((MessageDialogFragment) arg).dismissDialog();
        break;
      case 12:
        ScheduleEvent.getInstance();
        ScheduleResponse.CANCELLED.toString();
        break;
      case 13: {
        final ThermostatFragment fragment = (ThermostatFragment) host;
        final Temperature temp = (Temperature)arg;
        fragment.integratedHeatDialog = null;
        // Moves the rejected temperature one step back toward the thermostat's selected setpoint:
        // with a selected setpoint of 70 and a temperature of 69 it increments, and with 70 or 71
        // it decrements.
        if (fragment.thermostat.getSelectedSetpoint().degrees > temp.degrees) {
          temp.increment();
        } else {
          temp.decrement();
        }
        OptOutIntegratedHeatingEvent optoutEvent = OptOutIntegratedHeatingEvent.INSTANCE;
        optoutEvent.populateOptOut("set_point_change", false, fragment.thermostat, null);
        break;
      }
      case 15:
        ScheduleEvent.getInstance();
        ScheduleResponse.CANCELLED.toString();
        break;
      case 16:
        ((MessageDialogFragment) arg).dismissDialog();
        break;

      case 17:
        ((MessageDialogFragment) arg).dismissDialog();
        break;

      case 18:
        ((MessageDialogFragment) arg).dismissDialog();
        break;

      case 20: {
        final Temperature temp = (Temperature)arg;
        ThermostatDeviceView view = (ThermostatDeviceView)host;
        // Same one-step reversal as type 13, applied to the dashboard view's thermostat, with the
        // opt-out logged under the dashboard label.
        if (view.thermostat.getSelectedSetpoint().degrees > temp.degrees) {
          temp.increment();
        } else {
          temp.decrement();
        }
        OptOutIntegratedHeatingEvent.INSTANCE.populateOptOut("set_point_change", false, view.thermostat,
                EventLabel.SCREEN_DASHBOARD.toString());
        break;
      }

      // Rejecting a pro's request marks consent as REJECTED for each active partner card that
      // carries both an entry and a consent for this pro.
      case 21: {
        final ProDetailsFragment detailsFragment = (ProDetailsFragment) host;
        Logger2.debug(detailsFragment.logTag, "negative click");
        HashMap<String, String> responseMap = new HashMap<>();
        HashMap<String, String> consentIdMap = new HashMap<>();
        for (SortableCard card : detailsFragment.partnerDevices) {
          // Only ACTIVE cards count, compared case-insensitively. A null status (note) throws.
          if (card.thumbnail.note.equalsIgnoreCase("ACTIVE")) {
            ProInfo proInfo = card.proInfo;
            // The proInfo null check guards both lookups; cards without either lookup result are
            // skipped.
            if (proInfo != null && proInfo.findEntryByName(detailsFragment.proId) != null && card.proInfo.findConsentByName(detailsFragment.proId) != null) {
              // Both maps are keyed by card subtitle, so two cards with the same subtitle keep
              // only the last card's key.
              responseMap.put(card.subtitle, ConsentType.REJECTED.getTypeName());
              consentIdMap.put(card.subtitle, card.thumbnail.key);
            }
          }
        }

        // Nothing is sent and no progress is shown when no card qualified.
        if (!responseMap.isEmpty()) {
          String message = detailsFragment.getString(R.string.loading);
          ProgressDialogs.show(detailsFragment.getContext(), message, true);
          ProDataConsentResponseModel proDataConsentResponseModel = new ProDataConsentResponseModel();
          // Results come back through a DismissListener created with code 0 that wraps this
          // dispatcher.
          proDataConsentResponseModel.updatePartnerConsents(responseMap, consentIdMap, detailsFragment.consentRequestId, detailsFragment.proId, new DismissListener(0, this), new HomeApiFacade());
        }
        break;
      }
      case 22:
        Logger2.log("DashBoardActivity", "negative click");
        break;
    }
  }

  /**
   * Only types 21 and 22 react, and they only log; all other types ignore the neutral button.
   */
  @Override
  public void doNeutralClick() {
    switch (type) {
      case 22:
        Logger2.log("DashBoardActivity", "neutral click");
        break;
      case 21:
        Logger2.log(((ProDetailsFragment) host).logTag, "neutral click");
        break;
    }
  }
}
