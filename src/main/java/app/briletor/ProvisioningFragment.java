/*
 * Drives the provisioning progress screen. It supplies the screen's texts and turns each
 * provisioning event into a status model to display. When the flow ends, it sends the device, over
 * the BLE logic, a status saying setup either completed or was cancelled. onResume stamps the
 * start time of the provisioning analytics, which the completion and cancel paths later subtract
 * from the current time to get a duration. navigateToNext and onDIYCanceled send a status and show
 * a progress dialog, and the handle...ConfigDone callbacks dismiss that dialog and move the flow
 * on. The shared DiySetupState flag for a device registered to a different location decides which
 * status navigateToNext sends.
 */
package app.briletor;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusModel;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics6.TaggedEvent;
import app.integration.LocalyticsTracker;
import app.registration2.DiyEvent;
import app.setup.analytics.ProvisioningAnalytics;
import app.setup.analytics.ProvisioningKey;
import app.setup.analytics.ProvisioningResult;
import app.setup.analytics.SetupCompleteAnalytics;
import app.setup.analytics.SetupCompleteKey;
import app.setup.analytics.SetupCompleteResult;
import app.diy.provision.DiyJasperProvisioningLogic;
import app.diy.provision.DiyViewCallback;
import app.diy.setup4.SetupState;
import logging.Logger2;
import app.thermostat.events.ThermostatSetupTracker;
import app.ui.progress.ProgressDialogs;

/**
 * This implementation fragment sits on top of the ProvisioningFragment which is a container for
 * displaying the progress for provisioning the device. This fragment handles the provisioning call backs
 * and sends the DIY completed or cancelled config status to the device.
 */
public class ProvisioningFragment extends com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment implements DiyViewCallback {

    @Override
    public final void onResume() {
        // After the parent resumes, the start time is marked, and this fragment is set as the
        // logic's uiCallback so that the handle...ConfigDone callbacks arrive here.
        super.onResume();
        TaggedEvent provisioningAnalytics = ProvisioningAnalytics.getInstance();
        provisioningAnalytics.markTimestamp();
        // The timestamp is formatted day first with a 24-hour clock, in the default locale and
        // time zone.
        provisioningAnalytics.tags.put(ProvisioningKey.EVENT_TIME_STAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        ((DiyJasperProvisioningLogic) mViewLogic).uiCallback = this;
    }


    /**
     * Method to get the progress bar text from the resources.
     */
    @Override
    public final String getProgressBarText() {
        return getString(R.string.hb_diy_initializing);
    }

    /**
     * Method to get the header title from resources.
     */
    @Override
    public final String getHeaderTittle() {
        return getString(R.string.hb_header_text);
    }

    /**
     * Method to get the header sub title from resources
     */
    @Override
    public final String getHeaderSubTittle() {
        return getString(R.string.hb_header_sub_text);
    }

    /**
     * Method to get the model view. This will render the exact model you want to display for each type of
     * initiated call back.
     * @param stage the provisioning event
     * @return the model to display, or null when the device is already registered to another location
     */
    @Override
    public final ProvisioningStatusModel getProvisioningStatusModel(DiyEvent stage) {
        // The value stays null only for PostDeviceAlreadyRegistered, which navigates instead of
        // building a model; every other case, including default, assigns one.
        ProvisioningStatusModel provisioningStatusModel = null;
        Logger2.logTagged("[DIYREG-Registration]", "Callback  -> getProvisioningStatusModel : " + stage);
        switch (stage) {
            case PostServiceDiscoverySuccess:
                // The four-argument form carries only a progress text, with no dialog title,
                // message or tag.
                provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_create_device));
                break;
            case PostServiceDiscoveryFailure:
                // The three-argument form gives a dialog title, a message and a tag string that
                // names the failure.
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.jasper_service_resolve_failed_dialog_message),
                        "Service_Discovery_Error");
                break;
            case PostServiceResolutionFailure:
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.fc_service_resolve_failed_dialog_message),
                        "Service_Discovery_Error");

                break;
            // A failed PIN shows the same dialog as a service resolution failure.
            case PinFailed:
                Logger2.debug("PinFailed");
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.jasper_service_discovery_dialog_tittle),
                        getString(R.string.fc_service_resolve_failed_dialog_message),
                        "Service_Discovery_Error");
                break;
            case PostCreateDeviceAtLCCSuccess:
                provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_registration));
                LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_registering_device));
                break;
            // Both events fall through to the finalizing state, so the tracker's finalizing step
            // is started each time either one arrives.
            case PostRegistrationCommTaskID:
            case PostRegistrationSuccess:
                ThermostatSetupTracker.getInstance().startDiyFinalizing();
                provisioningStatusModel = new ProvisioningStatusModel(null, null, null, getResources().getString(R.string.diy_jasper_finalizing));
                break;
            case PostDeviceRegistrationDenied:
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.device_not_allowed_to_be_registred_dialog_message), "Registration_Denied");
                break;
            case PostDeviceAlreadyRegistered:
                // The flag is set before navigateToNext so that it sends the cancelled status
                // rather than the completed one.
                DiySetupState.mSharedInstance.setDeviceRegisteredToDiffLocation(true);
                navigateToNext();
                break;
            case PostTelemetryFailure:
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.diy_jasper_register_device_telemetry_error_title), getString(R.string.diy_jasper_register_device_telemetry_error_message), "Telemetry_Error");
                break;
            case PostCommTaskFailure:
                provisioningStatusModel = new ProvisioningStatusModel(
                        getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.fragment_register_error_message),
                        "Comm-Task Failure");
                // A comm-task failure is logged to the setup tracker as a setup that did not
                // complete.
                ThermostatSetupTracker.getInstance().logSetupComplete(false);
                break;
            case PostZallaTorFailure:
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.diy_jasper_mega_get_failed_title),
                        getString(R.string.diy_jasper_mega_get_failed_message),
                        "ProvisioningComplete-Zallator failed");
                break;
            case PostRegistrationFailed:
                provisioningStatusModel = new ProvisioningStatusModel(
                        getString(R.string.hb_registration_error_dialog_title),
                        getString(R.string.fragment_register_error_message),
                        "Mega-get Failure");
                break;
            case P2PconnectionError:
                Logger2.debug("P2P Connection Error");
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.fc_socket_connection_p2p_error_dialog_title),
                        getString(R.string.fc_socket_connection_p2p_error_dialog_message),
                        "Socket_P2P_Error");
                break;
            case CertificateValidationFailed:
                Logger2.debug("Certificate Validation Failure");
                provisioningStatusModel = new ProvisioningStatusModel(getString(R.string.fc_certificate_validation_failed_dialog_title),
                        getString(R.string.fc_certificate_validation_failed_dialog_message),
                        "Certificate_Validation_Failure");
                break;
            case SocketConnectionClosed:
                // Only a message is set here, with no title or tag.
                provisioningStatusModel = new ProvisioningStatusModel(null, getString(R.string.ble_connection_error_message), null);
                break;
            default:
                // Any other event gets a model built with no arguments.
                provisioningStatusModel = new ProvisioningStatusModel();
                break;
        }
        return provisioningStatusModel;
    }

    /**
     * Method to get the toolbar title.
     */
    @Override
    public final String getToolbarTittle() {
        return getString(R.string.diy_jasper_provisioning_title);
    }


    /**
     * Shows the progress dialog and sends the DIY completed or cancelled config status to the device.
     */
    @Override
    public final boolean navigateToNext() {
        Logger2.logTagged("[DIYREG-Registration]", "Action  -> navigateToNext");

        // Any open cancel-setup dialog is closed first so that it does not stay above the progress
        // dialog.
        if (mCancelSetupDialog != null) {
            mCancelSetupDialog.dismiss();
        }
        // The progress dialog stays up until handleCompleteConfigDone or handleCancelledConfigDone
        // dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        //if device is not registered to a different location send completed config, else cancelled config.
        if (!diySetupState.isDeviceRegisteredToDiffLocation()) {
            // diyCompleted records which status was sent before the completed status goes to the
            // device.
            Logger2.logTagged("[DIYREG-Registration]", "Action  -> sendDiyCompleteConfig,isDeviceNotRegisteredToDiffLocation ");
            ((DiyJasperProvisioningLogic) mViewLogic).diyCompleted = true;
            diySetupState.getBleCommLogic().sendDiyConfigStatusDiyCompleted();
        } else {
            Logger2.logTagged("[DIYREG-Registration]", "Action  -> sendDiyCancelledConfig,isDeviceRegisteredToDiffLocation ");
            ((DiyJasperProvisioningLogic) mViewLogic).diyCompleted = false;
            diySetupState.getBleCommLogic().sendDiyConfigStatusDiyCancelled();

        }

        // The method returns true whichever status was sent; the screen only changes later, in the
        // done callbacks.
        return true;
    }


    /**
     * Runs when the completed status has been handled. It dismisses the dialog, records
     * provisioning success with its duration, and then advances through the parent's
     * navigateToNext. It does not call this class's override, which would send the status again.
     */
    @Override
    public final void handleCompleteConfigDone() {
        ProgressDialogs.dismiss();
        Logger2.traceMethod("onDiyCompleteConfigDone");
        Logger2.logTagged("[DIYREG-Registration]", "Callback  -> onDiyCompleteConfigDone");
        ProvisioningAnalytics.getInstance()
                .tags.put(ProvisioningKey.PROVISIONING_STATUS, ProvisioningResult.SUCCESS.toString());
        TaggedEvent provisioningAnalytics = ProvisioningAnalytics.getInstance();
        // The duration is in whole seconds and integer division truncates it: 95,400 ms elapsed
        // gives 95.
        int durationSeconds = (int) ((System.currentTimeMillis() - provisioningAnalytics.timestamp) / 1000L);
        provisioningAnalytics.tags.put(ProvisioningKey.DURATION, String.valueOf(durationSeconds));
        provisioningAnalytics.tagEvent();
        super.navigateToNext();
    }

    /**
     * Runs when the cancelled status has been handled. A device registered to a different location
     * continues forward through the parent's navigateToNext. Otherwise, both setup states are
     * reset before the parent's cancel handling runs.
     */
    @Override
    public final void handleCancelledConfigDone() {
        ProgressDialogs.dismiss();
        Logger2.traceMethod("onDiyCancelledConfigDone");
        Logger2.logTagged("[DIYREG-Registration]", "Callback  -> onDiyCancelledConfigDone");
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        if (diySetupState.isDeviceRegisteredToDiffLocation()) {
            super.navigateToNext();
        } else {
            //Reset all the state objects and clear all the state data
            SetupState.instance.reset();
            diySetupState.resetData();
            super.onDIYCanceled();
        }
    }

    /**
     * Records provisioning as cancelled, with its duration, and records a setup-complete event
     * ending in failure. If the logic reports BLE as disconnected, no status is sent and
     * handleCancelledConfigDone runs at once. Otherwise the cancelled status is sent, and the flow
     * waits for its callback behind a progress dialog.
     */
    @Override
    public final void onDIYCanceled() {
        Logger2.logTagged("[DIYREG-Registration]", "Callback  -> onDIYCanceled");
        ProvisioningAnalytics.getInstance().tags.put(ProvisioningKey.PROVISIONING_STATUS,
                ProvisioningResult.CANCELLED.toString());
        TaggedEvent provisioningAnalytics = ProvisioningAnalytics.getInstance();
        int durationSeconds = (int) ((System.currentTimeMillis() - provisioningAnalytics.timestamp) / 1000L);
        provisioningAnalytics.tags.put(ProvisioningKey.DURATION, String.valueOf(durationSeconds));
        provisioningAnalytics.tagEvent();
        TaggedEvent setupCompleteAnalytics;
        // The shared instance is created lazily under the class lock, so concurrent callers get
        // one object.
        synchronized (SetupCompleteAnalytics.class) {
            if (SetupCompleteAnalytics.instance == null) {
                SetupCompleteAnalytics.instance = new SetupCompleteAnalytics();
            }
            setupCompleteAnalytics = SetupCompleteAnalytics.instance;
        }
        setupCompleteAnalytics.tags.put(SetupCompleteKey.EVENT_TIME_STAMP,
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        setupCompleteAnalytics.tags.put(SetupCompleteKey.END_STATE,
                SetupCompleteResult.FAILURE.toString());
        setupCompleteAnalytics.tagEvent();
        // This check lets the disconnected case finish cancelling without waiting for a callback.
        if (((DiyJasperProvisioningLogic) mViewLogic).bleDisconnected) {
            handleCancelledConfigDone();
        } else {
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            Logger2.logTagged("[DIYREG-Registration]", "Action  -> sendDiyCancelledConfig");
            ((DiyJasperProvisioningLogic) mViewLogic).diyCompleted = false;
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        }
    }

}
