/*
 * Supplies a provisioning screen's header, subheader, toolbar and progress texts from string
 * resources. It also maps each DIY provisioning event to the status model that the base
 * ProvisioningFragment shows. While mapping, it records setup-step stops and the start of
 * finalizing in shared tracker singletons. On resume it starts a new registering flow in the
 * device setup tracker before the base class resumes.
 */
package app.provisioning5;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusModel;

import java.util.HashMap;

import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.registration2.DiyEvent;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.WifiKey;
import app.analytics7.SetupStepValue;
import app.analytics6.EventName;
import app.thermostat.events.ThermostatSetupTracker;
import app.integration.LocalyticsTracker;

public class HbProvisioningFragment extends ProvisioningFragment {
  @Override
  public String getHeaderTittle() {
    String headerText;
    headerText = getString(R.string.hb_header_text);
    return headerText;
  }

  @Override
  public String getHeaderSubTittle() {
    String subHeaderText;
    subHeaderText = getString(R.string.hb_header_sub_text);
    return subHeaderText;
  }

  @Override
  public void onResume() {
    // Runs on every resume, so returning to this screen records the airplane-mode step again with
    // the PIN_VALID value.
    DeviceSetupTracker.getInstance().trackAirplaneMode(SetupStepValue.PIN_VALID.toString());
    DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
    // Flush pending attributes before starting the registration flow
    if (!tracker.tags.isEmpty()) {
      tracker.tagEvent();
    }
    // The timestamp and the new tags are set only after any pending tags are flushed, so
    // attributes from the earlier flow are not sent with this one.
    tracker.markTimestamp();
    EventName flow = tracker.currentFlow = EventName.DIY_FLYCATCHER_REGISTERING;
    HashMap attributes = tracker.tags;
    WifiKey notApplicable = WifiKey.NA;
    // DEVICE_TYPE and END_STATE start as the NA value and DURATION as "0". These are the values
    // the tags hold until something overwrites them.
    attributes.put(WifiKey.DEVICE_TYPE, notApplicable.toString());
    tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
    tracker.tags.put(WifiKey.END_STATE, notApplicable.toString());
    // The event name is the flow constant's string form, sent to the analytics tracker before the
    // base class resumes.
    LocalyticsTracker.INSTANCE.trackEvent(flow.toString());
    super.onResume();
  }

  @Override
  public void onDIYCanceled()
  {
    CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.REGISTRATION_PAGE.toString());
    super.onDIYCanceled();
  }

  @Override
  public String getProgressBarText() {
    String progressText;
    progressText = getString(R.string.hb_diy_initializing);
    return progressText;
  }

  @Override
  public String getToolbarTittle() {
    String toolbarText;
    toolbarText = getString(R.string.diy_jasper_provisioning_title);
    return toolbarText;
  }

  @Override
  public ProvisioningStatusModel getProvisioningStatusModel(DiyEvent postEvent)
  {
    ProvisioningStatusModel provisioningStatusModel;
    // The switch has no default branch, so any event not listed returns this empty model.
    provisioningStatusModel = new ProvisioningStatusModel();
    switch (postEvent) {
      case P2PconnectionError:
        // Error models get a title, a message and a short code string such as Socket_P2P_Error.
        // Progress models get three nulls and a status text in the fourth argument.
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.fc_socket_connection_p2p_error_dialog_title), getString(R.string.fc_socket_connection_p2p_error_dialog_message),"Socket_P2P_Error");
        break;
      case PostRegistrationSuccess:
        // PostRegistrationSuccess and PostRegistrationCommTaskID behave identically. Both stop the
        // FINALIZING step, start DIY finalizing and show the finalizing text.
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.FINALIZING.toString());
        ThermostatSetupTracker.getInstance().startDiyFinalizing();
        provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_finalizing));
        break;
      case PostRegistrationFailed:
        // PostRegistrationFailed, PostDeviceRegistrationDenied and PostCommTaskFailure all stop
        // with REGISTRATION_ERROR. The first and last also share title and message and differ only
        // in their code string.
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.REGISTRATION_ERROR.toString());
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title), getString(R.string.fragment_register_error_message), "Mega-get Failure");
        break;
      case PostZallaTorFailure:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.ZALLATOR_ERROR.toString());
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.diy_jasper_mega_get_failed_title),getString(R.string.diy_jasper_mega_get_failed_message),"ProvisioningComplete-Zallator failed");
        break;
      case PostDeviceRegistrationDenied:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.REGISTRATION_ERROR.toString());
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title), getString(R.string.device_not_allowed_to_be_registred_dialog_message),"Registration_Denied");
        break;
      case PostCommTaskFailure:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.REGISTRATION_ERROR.toString());
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title), getString(R.string.fragment_register_error_message),"Comm-Task Failure");
        break;
      case PostCreateDeviceAtLCCSuccess:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.CREATING_DEVICE.toString());
        provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_registration));
        // Creating the device also logs the registering-device screen to the analytics tracker.
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_registering_device));
        break;
      case PostTelemetryFailure:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.TELEMETRY_ERROR.toString());
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.diy_jasper_register_device_telemetry_error_title), getString(R.string.diy_jasper_register_device_telemetry_error_message),"Telemetry_Error");
        break;
      case SocketConnectionClosed:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.SOCKET_CONNECTION.toString());
        // A closed socket gives a model with only a message; the title and code are null.
        provisioningStatusModel = new ProvisioningStatusModel(null, getString(R.string.thermostat_disconnected), null);
        break;
      case PostDeviceAlreadyRegistered:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.ALREADY_REGISTERED.toString());
        // This is the only event that hides the progress bar here. Its model's code string is
        // empty rather than null.
        hideProgressbar();
        provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.device_already_registered_title),getString(R.string.device_already_registered_error_msg),"");
        break;
      case PostRegistrationCommTaskID:
        DeviceSetupTracker.getInstance().trackSetupStop(SetupStepValue.FINALIZING.toString());
        ThermostatSetupTracker.getInstance().startDiyFinalizing();
        provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_finalizing));
        break;
    }
    return provisioningStatusModel;
  }
}
