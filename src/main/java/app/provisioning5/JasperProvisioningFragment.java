/*
 * Turns each DiyEvent reported during thermostat provisioning into a ProvisioningStatusModel that
 * is returned to the base ProvisioningFragment. Failure events first close the DiyThermostatEvent
 * with a FAIL status and a text. They then return a model that usually holds a title, a message
 * and a short label string. Non-failure events named in the switch leave the first three arguments
 * null and pass only a step text as the fourth. Any other event gets an empty model, and a cancel
 * records the registration page with CancelledDiyEvent before the parent runs its own cancel.
 */
package app.provisioning5;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusModel;

import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.registration2.DiyEvent;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.integration.LocalyticsTracker;
import logging.Logger2;

public class JasperProvisioningFragment extends ProvisioningFragment {

    /**
     * Log tag used by every Logger2 call in this class.
     */
    private static final String TAG = "DIYJasperProvisioningFragment";

    @Override
    public final ProvisioningStatusModel getProvisioningStatusModel(DiyEvent diyEvent) {
        // Logs every event name before the switch, including events that reach the default case.
        Logger2.info(TAG, "Callback -> ProvisioningStatus" + diyEvent.name());
        switch (diyEvent) {
            // The two service discovery failures share a title but differ in message text; both
            // carry the Service_Discovery_Error label.
            case PostServiceResolutionFailure:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.jasper_service_discovery_dialog_tittle));
                return new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.fc_service_resolve_failed_dialog_message), "Service_Discovery_Error");
            case PostServiceDiscoveryFailure:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.jasper_service_discovery_dialog_tittle));
                return new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.jasper_service_resolve_failed_dialog_message), "Service_Discovery_Error");
            // Non-failure cases skip finishEvent and only return step text.
            case PostServiceDiscoverySuccess:
                return new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_create_device));
            case PostCreateDeviceAtLCCSuccess: {
                ProvisioningStatusModel model = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_registration));
                // This step also records a screen event through LocalyticsTracker, after the model
                // is built.
                LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_registering_device));
                return model;
            }
            case PostTelemetryFailure:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.diy_jasper_register_device_telemetry_error_title));
                return new ProvisioningStatusModel(getString(R.string.diy_jasper_register_device_telemetry_error_title),
                        getString(R.string.diy_jasper_register_device_telemetry_error_message), "Telemetry_Error");
            // A Zallator failure uses the mega-get failed texts with its own label.
            case PostZallaTorFailure:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.diy_jasper_mega_get_failed_title));
                return new ProvisioningStatusModel(getString(R.string.diy_jasper_mega_get_failed_title),
                        getString(R.string.diy_jasper_mega_get_failed_message), "ProvisioningComplete-Zallator failed");
            case PostCommTaskFailure: {
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.hb_registration_error_dialog_title));
                // Same title and message as PostRegistrationFailed; only the label differs,
                // Comm-Task Failure against Mega-get Failure.
                ProvisioningStatusModel model = new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.fragment_register_error_message), "Comm-Task Failure");
                // The setup is logged as failed only for a comm-task failure. The other
                // registration failures leave the tracker untouched.
                ThermostatSetupTracker.getInstance().logSetupComplete(false);
                return model;
            }
            case PostDeviceRegistrationDenied:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.hb_registration_error_dialog_title));
                return new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.device_not_allowed_to_be_registred_dialog_message), "Registration_Denied");
            case PostRegistrationFailed:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.hb_registration_error_dialog_title));
                return new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.fragment_register_error_message), "Mega-get Failure");
            case PostDeviceAlreadyRegistered:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.device_already_registered_title));
                // This is the only case that hides the progress bar itself, and its label is an
                // empty string rather than null.
                hideProgressbar();
                return new ProvisioningStatusModel(getString(R.string.device_already_registered_title),
                        getString(R.string.device_already_registered_error_msg), "");
            // Both events fall through to the same handling, so the tracker's
            // finalizing step starts for either one.
            case PostRegistrationCommTaskID:
            case PostRegistrationSuccess:
                ThermostatSetupTracker.getInstance().startDiyFinalizing();
                return new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_finalizing));
            case CertificateValidationFailed:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.fc_certificate_validation_failed_dialog_title));
                // Certificate, PIN and P2P failures also write an error log line, in differing
                // order relative to finishEvent.
                Logger2.error(TAG, "Certificate Validation Failure");
                return new ProvisioningStatusModel(getString(R.string.fc_certificate_validation_failed_dialog_title),
                        getString(R.string.fc_certificate_validation_failed_dialog_message),
                        "Certificate_Validation_Failure");
            case PinFailed:
                Logger2.error(TAG, "PinFailed");
                // A PIN failure reuses the service resolution title, message and label, so it
                // yields the same model as PostServiceResolutionFailure.
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.jasper_service_discovery_dialog_tittle));
                return new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.fc_service_resolve_failed_dialog_message), "Service_Discovery_Error");
            case P2PconnectionError:
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.fc_socket_connection_p2p_error_dialog_title));
                Logger2.error(TAG, "P2P Connection Error");
                return new ProvisioningStatusModel(getString(R.string.fc_socket_connection_p2p_error_dialog_title),
                        getString(R.string.fc_socket_connection_p2p_error_dialog_message), "Socket_P2P_Error");
            case SocketConnectionClosed:
                // The event is closed with the thermostat_disconnected_new text whatever the stat
                // type.
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), getString(R.string.thermostat_disconnected_new));
                return new ProvisioningStatusModel(null,
                        getString(StatType.Jasper == SetupState.INSTANCE.statType ? R.string.thermostat_disconnected_new : R.string.thermostat_disconnected), null);
            default:
                // Any event not named above gets a model from the no-argument constructor and no
                // tracking call.
                return new ProvisioningStatusModel();
        }
    }

    /**
     * The four text getters give the base fragment its header, sub-header, progress and toolbar
     * strings from resources.
     */
    @Override
    public final String getHeaderTittle() {
        return getString(R.string.hb_header_text);
    }

    @Override
    public final String getHeaderSubTittle() {
        return getString(R.string.hb_header_sub_text);
    }

    @Override
    public final String getProgressBarText() {
        return getString(R.string.hb_diy_initializing);
    }

    @Override
    public final String getToolbarTittle() {
        return getString(R.string.diy_jasper_provisioning_title);
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.info(TAG, "Action -> DIYCanceled");
        // The cancelled screen is recorded before super.onDIYCanceled runs.
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.REGISTRATION_PAGE.toString());
        super.onDIYCanceled();
    }
}
