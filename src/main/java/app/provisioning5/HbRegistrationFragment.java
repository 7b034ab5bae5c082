/*
 * Runs the registration step of a DIY device setup. When its view is created, it shows progress
 * text and subscribes to error, location and post events on the default event bus. It then sends
 * the device-settings request through the service selected for the device type, passing the
 * provisioning logic object along. Replies arrive in onPostData: progress events change the status
 * text, failures hide the progress views and show an error dialog, and success asks the host
 * activity to fetch locations. The first LocationCollection received then advances to the next
 * step. Success, failure and cancel are each recorded in the provisioned-step stats, which are
 * timestamped once the request has been sent.
 */
package app.provisioning5;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.DeviceType2;
import app.model.LocationCollection;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.DeviceLocationEvent;
import app.event.rebate.OnboardingScreen;
import app.diy.model2.DiyScreenState;
import events.EventBus;
import app.hb.events.HbPostEvent;
import logging.Logger2;
import app.provisioning4.DiyProvisioningLogic;
import app.ixvatec.ProvisionedStatKey;
import app.ixvatec.ProvisionedStatValue;
import app.ixvatec.ProvisionedStepStats;
import device.api.ServiceSelector;
import app.device.setup.SetupState;
import app.thermostat.events.ThermostatSetupTracker;
import app.integration.LocalyticsTracker;
import app.util.fan.CommonUtils;

public class HbRegistrationFragment extends DiyStepFragment {
    /**
     * Code 0 selects the DialogClickListener branch that calls onDIYCanceled on this fragment.
     * That branch runs when the OK button of the registration error dialog is pressed.
     */
    public static final int CANCEL_ACTION_CODE = 0;
    public LyricTextView descriptionText;
    /**
     * Set by the first LocationCollection and never reset in this class, so later location events
     * do not navigate again.
     */
    public boolean navigatedNext;

    public LyricProgressBar progressBar;

    @Override
    public boolean onInfoButtonClicked() {
        // Opens offline help under the setup-complete key and returns false.
        getOfflineHelpContent(R.string.diy_info_url, "setup-complete");
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_provisioning_layout, container, false);
        // The host activity is cast to BaseActivity, so this fragment must be shown inside one.
        final BaseActivity ba = ((BaseActivity) getActivity());
        ba.setActionBarTitle(getString(R.string.diy_jasper_provisioning_title));
        HeaderLayout mHeaderLayout = (HeaderLayout) rootView.findViewById(R.id.header_layout);
        // The progress bar and the description text are both looked up inside the loading holder
        // view.
        progressBar = rootView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        descriptionText = rootView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);

        mHeaderLayout.setHeaderText(getString(R.string.hb_header_text));
        mHeaderLayout.setSubHeaderText(getString(R.string.hb_header_sub_text));
        mHeaderLayout.enableHeaderView(true, true, false);

        // The description text is set three times in this method. Once it returns, only the
        // registering text from the last setText is shown.
        descriptionText.setText(getString(R.string.loading));

       descriptionText.setText(getString(R.string.hb_diy_initializing));

        mHeaderLayout.setInfoButtonClickListener(mInfoClickListener);
        // mViewLogic is cast, so it must be a DiyProvisioningLogic.
        DiyProvisioningLogic mDiyProvisioningLogic = (DiyProvisioningLogic) mViewLogic;
        // The three registrations are matched by the unregister calls in onDestroyView. While
        // registered, this fragment receives these types in onPostData.
        EventBus.DEFAULT.register(LyricError.class,this);
        EventBus.DEFAULT.register(LocationCollection.class,this);
        EventBus.DEFAULT.register(HbPostEvent.class,this);

        logStartMessageHBDiy();
        descriptionText.setText(getString(R.string.hb_diy_registering));
        Logger2.getAppContext().getString(R.string.hb_diy_registering);
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_registering_device));

        // A fresh retry scheduler is built on every view creation, wrapping the logic's
        // commTaskCallback.
        mDiyProvisioningLogic.retryHelper = new DelayedTaskScheduler(mDiyProvisioningLogic.commTaskCallback);

        Logger2.logInfo("[DIYREG-Registration]", "HBB registration API call...");

        DiySetupState mDiySetupState = DiySetupState.mSharedInstance;
        String locationId = mDiySetupState.mLocation.locationId;

        // The device type is fixed. If it is Titan-supported, statType comes from the setup state;
        // otherwise it is the Thermostat card type value.
        DeviceType2 deviceType = DeviceType2.HoneyBadger;
        String statType;
        if (DeviceType2.isTitanSupportedDevice(deviceType)) {
            statType = SetupState.INSTANCE.statType.getStatTypeValue();
        } else {
            statType = CardType.Thermostat.getValue();
        }
        DiyScreenState diyScreenState = DiyScreenState.INSTANCE;
        // The MAC id is stored on the logic object, while the CRC id stays local. Both come from
        // the secondary config's device-info response.
        mDiyProvisioningLogic.macId = diyScreenState.secondaryConfig.getDeviceInfoResponse().getMacId();
        String crcId = diyScreenState.secondaryConfig.getDeviceInfoResponse().getCrcId();
        // The signed-in user's id, kept by RestClientConfig since the session started.
        String userId = Integer.toString(RestClientConfig.getInstance().mUserID.intValue());
        // statType fills two argument positions. The logic object and its networkClient are both
        // handed to the service call.
        ServiceSelector.instance.getServiceForDevice(deviceType).putDeviceSettings(mDiyProvisioningLogic.macId, crcId, statType, statType, userId, mDiySetupState.mLocation.locationId, mDiyProvisioningLogic, mDiyProvisioningLogic.networkClient);

        // Start Hb provisioned stats collection
        (ProvisionedStepStats.getInstance()).markTimestamp();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the three registrations in onCreateView, so events arriving after the view is
        // gone do not reach this fragment.
        EventBus.DEFAULT.unregister(LyricError.class,this);
        EventBus.DEFAULT.unregister(LocationCollection.class,this);
        EventBus.DEFAULT.unregister(HbPostEvent.class,this);
    }


    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {
        // CANCELED is recorded and the stats stopped before the cancel flow starts. The method
        // then returns true.
        ProvisionedStepStats provisionedStats = ProvisionedStepStats.getInstance();
        provisionedStats.tags.put(ProvisionedStatKey.HB_PROVISIONED, ProvisionedStatValue.CANCELED.toString());
        provisionedStats.stop();
        onCancelButtonClicked();
        return true;
    }

    @Override
    public void onDIYCanceled()
    {
        // The cancelled-screen event is submitted before the base cancel logic runs.
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.REGISTRATION_PAGE.toString());
        super.onDIYCanceled();
    }

    @Override
    public int getNextButtonVisibility() {
        // function returns if next button should be visible on screen
        return View.GONE;
    }

    private void logStartMessageHBDiy() {
        Logger2.logInfo("[DIYREG-Registration]", "<<<<<<<<<<<<   Start of [DIYREG-Registration] >>>>>>>>>>>>");
    }

    @Override
    public void onPostData(Object data) {
        // Every error log in this method uses this same register-error text, whatever the event.
        String message = "Callback ->HBB Post status : " + Logger2.getAppContext().getString(R.string.fragment_register_error_message);

        // Events are ignored once the activity is destroyed or the fragment detached, so no view
        // change or dialog happens after teardown.
        if(!isActivityDestroyed() && !isDetached()) {
            if (data instanceof HbPostEvent) {
                HbPostEvent event = (HbPostEvent) data;
                Logger2.logInfo("[DIYREG-Registration]", "View ->HBB Post status : " + event.name());
                switch (event) {
                    // An intermediate step that only updates the status text.
                    case POST_CREATE_HB_DEVICE_SUCCESS:
                        descriptionText.setText(R.string.hb_diy_creating);
                        break;
                    case POST_FETCH_COMM_TASK_STATE_FAILURE:
                        // The description text is hidden only when the progress bar exists; both
                        // views stay as they are otherwise.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            descriptionText.setVisibility(View.GONE);
                        }
                        Logger2.logError("[DIYREG-Registration]", message);
                        message = "Callback ->HBB Post status : " + Logger2.getAppContext().getString(R.string.fragment_register_error_message);
                        Logger2.logError("[DIYREG-Registration]", message);
                        CommonUtils.getErrorMessageOrOffline(event.name());
                        showRegistrationError(R.string.fragment_register_error_message);
                        break;
                    // Handled exactly like POST_FETCH_COMM_TASK_STATE_FAILURE, including the
                    // generic register-error dialog.
                    case POST_HB_REGISTRATION_FAILURE:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            descriptionText.setVisibility(View.GONE);
                        }
                        Logger2.logError("[DIYREG-Registration]", message);
                        message = "Callback ->HBB Post status : " + Logger2.getAppContext().getString(R.string.fragment_register_error_message);
                        Logger2.logError("[DIYREG-Registration]", message);
                        CommonUtils.getErrorMessageOrOffline(event.name());
                        showRegistrationError(R.string.fragment_register_error_message);
                        break;
                    case POST_HBDIY_SUCCESS:
                        (ThermostatSetupTracker.getInstance()).startDiyFinalizing();
                        ProvisionedStepStats provisionedStats = ProvisionedStepStats.getInstance();
                        provisionedStats.tags.put(ProvisionedStatKey.HB_PROVISIONED, ProvisionedStatValue.SUCCESS.toString());
                        provisionedStats.stop();
                        Logger2.logInfo("[DIYREG-Registration]", "Callback -> HBB Post status : DIY Success");
                        descriptionText.setText(R.string.hb_diy_finalizing);
                        DiyBaseActivity dmDiyBaseActivity= (DiyBaseActivity) getActivity();
                        dmDiyBaseActivity.fetchLocation();
                        break;
                    // A denied registration and a gateway already registered by the user share the
                    // not-allowed message.
                    case POST_DEVICE_REGISTRATION_DENIED:
                    case POST_GATEWAY_ALREADY_REGISTERED_BY_USER:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            descriptionText.setVisibility(View.GONE);
                        }
                        CommonUtils.getErrorMessageOrOffline(event.name());
                        showRegistrationError(R.string.device_not_allowed_to_be_registred_dialog_message);
                        Logger2.logError("[DIYREG-Registration]", message);
                        break;
                    // An invalid country gets the generic register-error message, not a
                    // country-specific one.
                    case POST_INVALID_COUNTRY_FAILURE:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            descriptionText.setVisibility(View.GONE);
                        }
                        Logger2.logError("[DIYREG-Registration]", message);
                        Logger2.logError("[DIYREG-Registration]", "Callback ->HBB Post status : "+Logger2.getAppContext().getString(R.string.fragment_register_error_message));
                        CommonUtils.getErrorMessageOrOffline(event.name());
                        showRegistrationError(R.string.fragment_register_error_message);
                       break;
                }
            } else if (data instanceof LocationCollection) {
                // Only the first location collection advances the step.
                if (!navigatedNext) {
                    navigatedNext = true;
                    DiyBaseActivity dmDiyBaseActivity= (DiyBaseActivity) getActivity();
                    // The default location is updated and the location event marked SUCCESS before
                    // in-progress log messages are cleared and the step moves on.
                    dmDiyBaseActivity.updateDefaultLocation();
                    DeviceLocationEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
                    DeviceLocationEvent.getInstance().populateFromSession();
                    Logger2.logInfo("[DIYREG-Registration]", "View ->HBB registration Success navigate to next, ");
                    Logger2.logInfo("[DIYREG-Registration]", "Action -> Auto Next, Device registration successful");
                    Logger2.logInfo("[DIYREG-END]", "<<<<<<<<<<<< DIY Ends >>>>>>>>>>>>");
                    DiySetupState.mSharedInstance.getEventLogManager().clearInProgressMessages();
                    navigateToNext();
                }
            } else if (data instanceof LyricError) {
                // Any LyricError posted while the view exists ends with the generic register-error
                // dialog.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.GONE);
                }
                Logger2.logError("[DIYREG-Registration]", message);
                showRegistrationError(R.string.fragment_register_error_message);

            }
        }
    }

    public void showRegistrationError(int resId) {
        // The message is resolved twice: through Logger2's application context for the location
        // event, and through this fragment for the stats message.
        String errorMessage = Logger2.getAppContext().getString(resId);

        DeviceLocationEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        DeviceLocationEvent.getInstance().setErrorDescription(errorMessage);
        DeviceLocationEvent.getInstance().populateFromSession();

        ProvisionedStepStats provisionedStats = ProvisionedStepStats.getInstance();
        String localizedMessage = getString(resId);
        // FAILED and the message are tagged and the stats stopped each time an error is shown, so
        // repeated errors stop the stats repeatedly.
        provisionedStats.tags.put(ProvisionedStatKey.HB_PROVISIONED, ProvisionedStatValue.FAILED.toString());
        provisionedStats.tags.put(ProvisionedStatKey.HB_ERROR_MSG, localizedMessage);
        provisionedStats.stop();
        Logger2.logInfo("[DIYREG-Registration]", "View -> Show HBB registration error dialog, " + resId);
        // The dialog appears only while attached to an activity. Its OK button routes through
        // DialogClickListener code 0 back to onDIYCanceled here.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.hb_registration_error_dialog_title).setMessage(resId).setPositiveButton(android.R.string.ok, new DialogClickListener(CANCEL_ACTION_CODE, this)).show();
        }
    }
}
