/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The integer
 * clickType picks a switch case, and target is cast to the type that case expects. Cases 0 to 28
 * are listed, and any other value falls to the air-filter default. Most cases read or write state
 * shared across the app, such as AppSession, SharedPrefManager, SetupState and analytics trackers,
 * then navigate, finish an activity or send a request. A target of the wrong type for its
 * clickType fails with ClassCastException when the click happens.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.VideoView;

import app.login.AccountMigrationFragment;
import app.login.CountrySelectionFragment;

import app.adapter2.MultiTypeAdapter;

import app.airfilter.FreezeProtectionFragment;
import app.airfilter.EvrilixAirFilterFragment;
import app.airfilter.ModeCallback;
import app.airfilter.SnoozeReminderFragment;

import app.analytics7.DiyHomeWifiTracker;
import app.analytics7.ErrorKey;
import app.analytics7.ErrorTroubleshootingTracker;

import app.context.AppContext;

import app.geofence10.ActionSheetSelectionFragment;
import app.geofence10.MigrationNewAppFragment;

import app.camera2.CameraSolutionCardFragment;

import app.camera.settings3.CameraSettingsConfigFragment;

import app.provisioning.CommandRequest;

import analytics.events.DashboardViewedEvent;
import analytics.events.EventValue;
import analytics.events.RebateBannerEvent;

import device.api.DeviceRequestSender;
import device.api.ServiceSelector;

import app.card.SortableCard;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import dialog.DialogParams;

import app.device.setup.SetupState;

import app.jalvatix.devices.DeviceSelectionFragment;
import app.jalvatix.devices.DeviceSelectionFragment2;
import app.jalvatix.devices.NoOffersFragment;

import events.EventBus;

import app.face.FaceRecord;

import app.veltania.AddFaceFragment;

import device.settings.FreezeProtectionSettings;

import geofence.ui.GeofenceGetStartedFragment;

import app.diy.wifi2.DiyEvrilixWifiDiscoveryFragment;
import app.diy.wifi2.SecurityTypeProvider;

import app.model.LocationManager2;
import app.model.TransitionAnim;

import logging.Logger2;

import network.reachability.NetworkStatusListener;

import app.diy.flow3.ResultObserver;

import app.onboarding4.OnboardingFlowType;

import app.ui.progress.ProgressDialogs;

import analytics2.PromptValue;

import app.logic.ResponseCallback;

import session.AppSession;

import app.thermostat.events.SetupAnalyticsKey;
import app.thermostat.events.ThermostatSetupTracker;

import thermostat.ThermostatDevice;

import app.tasks2.ThermostatFragment;

import app.analytics.events.BrandingTypeAttr;
import app.analytics.events.DashboardDismissedTileEvent;
import app.analytics.events.ViewedMenuEvent;

import app.analytics6.TaggedEvent;

import app.ui.progress.ProgressDialogs;

import app.activityhistory.ContactDetailsForm;
import app.activityhistory.InviteUserFragment;
import app.activityhistory.LocationDetailFragment;

import login.ui.AccountActivationFragment;
import login.ui.WelcomeFragment;

import app.devicesettings.DeviceConfigFragment;

import app.wld.WldAssociationViewModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.settings.PostEditAddress;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.LyricNoNetworkActivity;
import com.honeywell.granite.framework.presentation.profeatures.ProSubBrandingFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.Overlay;
import com.honeywell.granite.framework.presentation.views.ProgressSeekbar;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.ButtonClickListener;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.WeatherFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;
import com.solnetro.granite.comfortsolution.presentation.activity.DeHumidificationAwayActivity;
import com.solnetro.granite.comfortsolution.presentation.activity.EvrilixAirFilterReminderActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import android.app.Activity;

public final class DispatchingClickListener implements View.OnClickListener
{
    /**
     * Selects the switch case in onClick; it must be paired with a target of the type that case
     * casts to.
     */
    public final int clickType;
    /**
     * The object the selected case acts on: a fragment, activity, view or adapter, depending on
     * clickType.
     */
    public final java.lang.Object target;

    public DispatchingClickListener(int i, java.lang.Object obj)
    {
        this.clickType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view)
    {
        int i = this.clickType;
        java.lang.Object obj = this.target;
        switch (i) {
            case 0:
                ((ConnectToDeviceFragment2) obj).onConnectWifiClicked(view);
                return;
            case 1:
                GeofenceGetStartedFragment geofenceGetStartedFragment = (GeofenceGetStartedFragment) obj;
                geofenceGetStartedFragment.getClass();
                // The onboarding flow type is written to the shared session before navigateToNext,
                // so it is already set when navigation runs.
                OnboardingFlowType onboardingFlowType = OnboardingFlowType.GET_STARTED_FLOW_TYPE;
                AppSession.INSTANCE.onboardingFlowType = onboardingFlowType;
                geofenceGetStartedFragment.navigateToNext();
                return;
            case 2:
                BaseActivity baseActivity = (BaseActivity) obj;
                baseActivity.onBackPressed();
                return;
            case 3:
                LyricNoNetworkActivity lyricNoNetworkActivity = (LyricNoNetworkActivity) obj;
                lyricNoNetworkActivity.getClass();
                // The retry outcome is recorded as true only when Wi-Fi internet is back, and only
                // then is the activity finished; otherwise the user stays on the screen and sees a
                // toast.
                if (NetworkStatusListener.isWifiInternetConnected()) {
                    ErrorTroubleshootingTracker.getInstance().setRetryResult(true);
                    lyricNoNetworkActivity.finish();
                } else {
                    ErrorTroubleshootingTracker.getInstance().setRetryResult(false);
                    ToastUtils.showLongToast("Please check internet connection");
                }
                TaggedEvent troubleshootingEvent = ErrorTroubleshootingTracker.getInstance();
                troubleshootingEvent.getClass();
                ErrorKey errorKey = ErrorKey.DURATION;
                // The duration is tagged on every retry click, whether or not it succeeded,
                // measured from the tracker's stored timestamp; for example 2,999 ms elapsed
                // becomes "2" because the division truncates.
                long elapsedMillis = System.currentTimeMillis() - troubleshootingEvent.timestamp;
                int elapsedSeconds = (int) (elapsedMillis / 1000);
                troubleshootingEvent.tags.put(errorKey, String.valueOf(elapsedSeconds));
                troubleshootingEvent.tagEvent();
                return;
            case 4:
                ActionSheetSelectionFragment actionSheetSelectionFragment = (ActionSheetSelectionFragment) obj;
                // The sheet is hidden before the back stack is popped, so it is not left visible
                // while the fragment is leaving.
                actionSheetSelectionFragment.setSheetVisible(8);
                actionSheetSelectionFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 5:
                MigrationNewAppFragment migrationNewAppFragment = (MigrationNewAppFragment) obj;
                migrationNewAppFragment.getClass();
                Logger2.log("MigrationSolnetroProAppFragment", "Skip, onClick(), Closing migration flow..");
                PromptValue ctaSkip = PromptValue.CTA_SKIP;
                migrationNewAppFragment.tagAppMigrationEvent(ctaSkip);
                SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
                // The tip flag is saved with apply(), which updates the in-memory preferences at
                // once and writes to disk in the background, before the activity reports RESULT_OK
                // and closes.
                sharedPrefManager.preferences.edit().putBoolean("SharedPrefManager.contractor.migration.optional.tip", true).apply();
                migrationNewAppFragment.requireActivity().setResult(Activity.RESULT_OK);
                migrationNewAppFragment.finishActivity();
                return;
            case 6:
                AddFaceFragment addFaceFragment = (AddFaceFragment) obj;
                // The start button and foot note are hidden first, whatever branch follows.
                addFaceFragment.startCaptureButton.setVisibility(View.INVISIBLE);
                addFaceFragment.footNoteText.setVisibility(View.INVISIBLE);
                // On edge, only a visible preview image is swapped for the camera preview;
                // otherwise the tutorial video is stopped and hidden, but only while it is still
                // playing.
                if (addFaceFragment.isOnEdge) {
                    View tutorialImage = addFaceFragment.previewFaceImage;
                    if (tutorialImage != null && tutorialImage.getVisibility() == View.VISIBLE) {
                        addFaceFragment.previewFaceImage.setVisibility(View.INVISIBLE);
                        View previewContainer = addFaceFragment.cameraPreview;
                        if (previewContainer != null && previewContainer.getVisibility() == View.GONE) {
                            addFaceFragment.cameraPreview.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    VideoView tutorialVideo = addFaceFragment.animationVideo;
                    if (tutorialVideo != null && tutorialVideo.isPlaying()) {
                        View previewContainer = addFaceFragment.cameraPreview;
                        // The camera preview is shown only if it was GONE, so a preview that is
                        // already visible or INVISIBLE is left as it is.
                        if (previewContainer != null && previewContainer.getVisibility() == View.GONE) {
                            addFaceFragment.cameraPreview.setVisibility(View.VISIBLE);
                        }
                        addFaceFragment.animationVideo.stopPlayback();
                        addFaceFragment.animationVideo.setVisibility(View.GONE);
                        addFaceFragment.previewVideo.setVisibility(View.GONE);
                    }
                }
                // enrollState decides what the start button means. In INITIAL the first pose is
                // requested and capture starts. In RETAKE all pose views and the progress
                // background are cleared before the first pose is shown again. In COMPLETE capture
                // is reset and the flow moves on. Any other state does nothing.
                switch (addFaceFragment.enrollState) {
                    case INITIAL:
                        addFaceFragment.currentFace = addFaceFragment.presenter.nextFace(null);
                        addFaceFragment.captureFlag = true;
                        addFaceFragment.startCamera();
                        break;
                    case RETAKE:
                        addFaceFragment.onCaptureDone();
                        addFaceFragment.currentFace = addFaceFragment.presenter.nextFace(null);
                        // Every recorded pose arc is reset so the retake starts with no pose
                        // marked as captured.
                        for (FaceRecord faceRecord : addFaceFragment.presenter.faces) {
                            AddFaceFragment.resetArcColor(addFaceFragment.getArcView(faceRecord.image));
                        }
                        addFaceFragment.fillCircle.getBackground().setAlpha(0);
                        addFaceFragment.showFaceInstruction(addFaceFragment.currentFace);
                        // frameCount grows only on a retake, not on the first capture.
                        addFaceFragment.frameCount++;
                        break;
                    case COMPLETE:
                        addFaceFragment.onCaptureDone();
                        addFaceFragment.navigateToNext();
                        break;
                    default:
                        break;
                }
                return;
            case 7:
                // Delegates to a static helper that takes the fragment as its argument.
                ProSubBrandingFragment.confirmProfile((ProSubBrandingFragment) obj);
                return;
            case 8:
                Overlay overlay = (Overlay) obj;
                overlay.setVisibility(View.GONE);
                return;
            case 9:
                ProgressSeekbar progressSeekbar = (ProgressSeekbar) obj;
                // Steps back by 100 / max in integer arithmetic and never below 0; with max 10 and
                // progress 5, the step is 10, giving -5, which is clamped to 0. With max above 100
                // the step is 0 and nothing moves. getMax() must not be zero.
                int progress = progressSeekbar.seekBar.getProgress() - (100 / progressSeekbar.seekBar.getMax());
                if (progress < 0) {
                    progress = 0;
                }
                progressSeekbar.seekBar.setProgress(progress);
                return;
            case 10:
                final DashBoardActivity dashBoardActivity = (DashBoardActivity) obj;
                dashBoardActivity.getClass();
                GeofenceCardSelector.INSTANCE.getClass();
                // Without an active location card the click does nothing; with one, the dashboard
                // end state and duration are recorded before the settings screen opens for that
                // card's location name.
                if (GeofenceCardSelector.getActiveCard() != null) {
                    DashboardViewedEvent.getInstance().setEndState(EventValue.Settings);
                    DashboardViewedEvent.getInstance().recordDurationAndDeviceTypes();
                    ViewedMenuEvent.INSTANCE.trackEvent();
                    Intent intent = new Intent(dashBoardActivity, SettingsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.honeywell.acs.LocationName", GeofenceCardSelector.getActiveCard().name);
                    intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                    dashBoardActivity.startActivity(intent);
                    return;
                }
                return;
            case 11:
                DashboardFragment dashboardFragment = (DashboardFragment) obj;
                dashboardFragment.getClass();
                DashboardDismissedTileEvent dashboardDismissedTileEvent = DashboardDismissedTileEvent.INSTANCE;
                dashboardDismissedTileEvent.setTileType(BrandingTypeAttr.REBATE_FINDER);
                dashboardDismissedTileEvent.trackEventWithProperties(dashboardDismissedTileEvent.userProperties);
                RebateBannerEvent rebateBannerEvent;
                // Creates the RebateBannerEvent singleton lazily under the class lock, so
                // concurrent first calls share one instance.
                synchronized (RebateBannerEvent.class) {
                    if (RebateBannerEvent.instance == null) {
                        RebateBannerEvent.instance = new RebateBannerEvent();
                    }
                    rebateBannerEvent = RebateBannerEvent.instance;
                }
                // Marks the banner as closed before tagging, so the event sent carries the closed
                // state.
                rebateBannerEvent.closed = true;
                rebateBannerEvent.tagEvent();
                Logger2.log("[REBATE-EVENT-LOG]", "View -> Show Rebate Dialog");
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = dashboardFragment.getString(R.string.rebates);
                dialogParams.message = dashboardFragment.getString(R.string.rebates_dialog_description);
                dialogParams.buttons = new DialogButton(dashboardFragment.getString(R.string.dialog_ok_button), null, null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                // The dialog has a single OK button and cannot be cancelled, so it is left through
                // that button's listener.
                newInstance.dialogListener = new ButtonClickListener(dashboardFragment, newInstance, 0);
                newInstance.setCancelable(false);
                newInstance.show(dashboardFragment.requireActivity().getSupportFragmentManager(), "RebatesAvailable", true);
                return;
            case 12:
                WeatherFragment weatherFragment = (WeatherFragment) obj;
                weatherFragment.getClass();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // Opens the address kept in a string resource with a generic VIEW intent, leaving
                // the choice of app to the system.
                intent2.setData(Uri.parse(weatherFragment.getString(R.string.get_accu_weather_url)));
                weatherFragment.startActivity(intent2);
                return;
            case 13:
                CountrySelectionFragment countrySelectionFragment = (CountrySelectionFragment) obj;
                ((BaseActivity) countrySelectionFragment.requireActivity()).updateDetailPane(WelcomeFragment.newInstance(false, true, false));
                return;
            case 14:
                AccountMigrationFragment accountMigrationFragment = (AccountMigrationFragment) obj;
                accountMigrationFragment.getClass();
                // Same exit as case 5 but without writing the tip preference.
                Logger2.log("MigrationNewAppFragment", "Skip, onClick(), Closing migration flow..");
                PromptValue promptValue = PromptValue.CTA_SKIP;
                accountMigrationFragment.trackAppMigrationCta(promptValue);
                accountMigrationFragment.requireActivity().setResult(Activity.RESULT_OK);
                accountMigrationFragment.finishActivity();
                return;
            case 15:
                AccountActivationFragment accountActivationFragment = (AccountActivationFragment) obj;
                accountActivationFragment.getClass();
                Context appContext = AppContext.INSTANCE.getContext();
                Intent launchIntentForPackage = appContext.getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
                if (launchIntentForPackage == null) {
                    launchIntentForPackage = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage.setData(Uri.parse("market://details?id=com.google.android.gm"));
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(launchIntentForPackage);
                return;
            case 16:
                WelcomeFragment welcomeFragment = (WelcomeFragment) obj;
                welcomeFragment.getClass();
                // Reapplies the locale stored in preferences to the welcome screen.
                welcomeFragment.applyLocale(SharedPrefManager.getInstance().getLocale());
                return;
            case 17:
                ((InviteUserFragment) obj).confirmAndSendInvite();
                return;
            case 18:
                LocationDetailFragment locationDetailFragment = (LocationDetailFragment) obj;
                ((BaseActivity) locationDetailFragment.getActivity()).updateDetailPane(new ContactDetailsForm(), TransitionAnim.MAIN_MENU);
                return;
            case 19:
                CameraSolutionCardFragment cameraSolutionCardFragment = (CameraSolutionCardFragment) obj;
                cameraSolutionCardFragment.exitSelectionMode();
                return;
            case 20:
                CameraSettingsConfigFragment cameraSettingsConfigFragment = (CameraSettingsConfigFragment) obj;
                String loadingText = cameraSettingsConfigFragment.getString(R.string.loading);
                // The loading dialog is shown before the partner request starts; the request's
                // callback takes over from there.
                ProgressDialogs.show(cameraSettingsConfigFragment.getContext(), loadingText, true);
                new ResponseCallback(7).requestConnServicesPartners(cameraSettingsConfigFragment, cameraSettingsConfigFragment.deviceId);
                return;
            case 21:
                DeviceConfigFragment deviceConfigFragment = (DeviceConfigFragment) obj;
                deviceConfigFragment.getClass();
                Logger2.log("WLDConfigFragment", "check for wld device is Associated with any caspain or not");
                String loadingMessage = deviceConfigFragment.getString(R.string.loading);
                ProgressDialogs.show(deviceConfigFragment.getContext(), loadingMessage, true);
                WldAssociationViewModel viewModel = deviceConfigFragment.viewModel;
                String wldMacId = deviceConfigFragment.device.deviceId;
                viewModel.getClass();
                // The association result is observed with the fragment's view lifecycle owner, so
                // delivery is tied to the view rather than to the fragment object.
                WldAssociationViewModel.observeWldAssociation(wldMacId).observe(deviceConfigFragment.getViewLifecycleOwner(), new ResultObserver(2, deviceConfigFragment));
                return;
            case 22:
                DeviceSelectionFragment deviceSelectionFragment = (DeviceSelectionFragment) obj;
                // Only finishes when hosted by JalvaTixActivity; in any other host the click
                // does nothing.
                if (deviceSelectionFragment.getActivity() instanceof JalvaTixActivity) {
                    JalvaTixActivity jalvaTixActivity = (JalvaTixActivity) deviceSelectionFragment.getActivity();
                    if (jalvaTixActivity != null) {
                        jalvaTixActivity.finishDIY();
                        return;
                    }
                    return;
                }
                return;
            case 23:
                DeviceSelectionFragment2 deviceSelectionFragment2 = (DeviceSelectionFragment2) obj;
                // Mirrors case 22 for DeviceSelectionFragment2.
                if (deviceSelectionFragment2.getActivity() instanceof JalvaTixActivity) {
                    JalvaTixActivity jalvaTixActivity2 = (JalvaTixActivity) deviceSelectionFragment2.getActivity();
                    if (jalvaTixActivity2 != null) {
                        jalvaTixActivity2.finishDIY();
                        return;
                    }
                    return;
                }
                return;
            case 24:
                NoOffersFragment noOffersFragment = (NoOffersFragment) obj;
                // The current postal code and the awaitingReturn flag are stored before the
                // PostEditAddress event is posted, so they are already set when any subscriber
                // reacts. getSelectedLocation() must not return null here.
                noOffersFragment.savedAddress = LocationManager2.INSTANCE.getSelectedLocation().postalCode;
                noOffersFragment.awaitingReturn = true;
                EventBus.INSTANCE.post(new PostEditAddress());
                return;
            case 25:
                DiyEvrilixWifiDiscoveryFragment diyEvrilixWifiDiscoveryFragment = (DiyEvrilixWifiDiscoveryFragment) obj;
                // Marks the discovery screen as moving to manual network entry: no network
                // selected and no humidity option, with the add-network choice recorded in two
                // trackers.
                diyEvrilixWifiDiscoveryFragment.mIsOnNetworkFragment = true;
                diyEvrilixWifiDiscoveryFragment.isWifiNWSelected = false;
                SetupState.INSTANCE.hasHumidityOption = false;
                ThermostatSetupTracker.getInstance().tags.put(SetupAnalyticsKey.ADD_NETWORK_CLICKED, String.valueOf(true));
                DiyHomeWifiTracker.getInstance().setAddNetwork(true);
                BaseActivity baseActivity2 = (BaseActivity) diyEvrilixWifiDiscoveryFragment.getActivity();
                // Navigates to SecurityTypeProvider only while the fragment is attached to an
                // activity; otherwise the flags and tags are still set but nothing opens.
                if (baseActivity2 != null) {
                    baseActivity2.updateDetailPane(new SecurityTypeProvider());
                    return;
                }
                return;
            case 26:
                DeHumidificationAwayActivity deHumidificationAwayActivity = (DeHumidificationAwayActivity) obj;
                SortableCard sortableCard = deHumidificationAwayActivity.device1;
                // Device and location ids fall back to null when the card or its category is
                // missing, and the away-off request is sent anyway.
                String str = sortableCard != null ? sortableCard.deviceId : null;
                String str2 = sortableCard != null && sortableCard.category != null ? sortableCard.category.locationId : null;
                CommandRequest commandRequest = CommandRequest.create();
                new GraniteRestFacade().updateDeHumAway(false, str2, str, commandRequest);
                return;
            case 27:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) obj;
                ((ThermostatFragment) multiTypeAdapter.listener).openHelp();
                return;
            case 28:
                FreezeProtectionFragment freezeProtectionFragment = (FreezeProtectionFragment) obj;
                String savingText = freezeProtectionFragment.getString(R.string.progress_saving);
                ProgressDialogs.show(freezeProtectionFragment.getContext(), savingText, true);
                CompoundButton compoundButton = freezeProtectionFragment.freezeProtectionSwitch;
                boolean isChecked = compoundButton.isChecked();
                // The low limit sent is 0 when the switch is off or no limit is known. When on, it
                // is the limit's degrees truncated for a Fahrenheit device, or the value converted
                // by convertTemperature and truncated otherwise; for example 40.7 °F gives 40. A
                // null device has no unit, so it takes the conversion branch.
                int i27 = 0;
                if (isChecked) {
                    ThermostatDevice thermostatDevice = freezeProtectionFragment.device;
                    if ((thermostatDevice != null ? thermostatDevice.temperatureUnit : null) == TemperatureUnit.Fahrenheit) {
                        Temperature temperature = freezeProtectionFragment.limits;
                        if (temperature != null) {
                            i27 = (int) temperature.degrees;
                        }
                    } else {
                        Temperature temperature2 = freezeProtectionFragment.limits;
                        if (temperature2 != null) {
                            i27 = (int) ProgressDialogs.convertTemperature(temperature2.degrees);
                        }
                    }
                }
                ThermostatDevice thermostatDevice2 = freezeProtectionFragment.device;
                // The switch state and low limit are copied into the device's settings object, if
                // there is one, before the request, so local state matches what is sent.
                FreezeProtectionSettings freezeProtectionSettings = thermostatDevice2 != null ? thermostatDevice2.activeCallback : null;
                if (freezeProtectionSettings != null) {
                    freezeProtectionSettings.active = isChecked;
                }
                FreezeProtectionSettings freezeProtectionSettings2 = thermostatDevice2 != null ? thermostatDevice2.activeCallback : null;
                if (freezeProtectionSettings2 != null) {
                    freezeProtectionSettings2.lowLimitDegrees = i27;
                }
                // The sender is chosen by device type; the limit value goes out with a
                // ModeCallback bound to this fragment for the reply.
                DeviceRequestSender serviceForDevice = ServiceSelector.instance.getServiceForDevice(thermostatDevice2 != null ? thermostatDevice2.deviceType : null);
                ThermostatDevice thermostatDevice3 = freezeProtectionFragment.device;
                String locationId = thermostatDevice3 != null && thermostatDevice3.category != null ? thermostatDevice3.category.locationId : null;
                serviceForDevice.sendIntegerValue(locationId, thermostatDevice3 != null ? thermostatDevice3.deviceId : null, i27, new ModeCallback(freezeProtectionFragment, 0));
                return;
            default:
                // Reached for every clickType outside 0 to 28, so the target must be an
                // EvrilixAirFilterFragment.
                EvrilixAirFilterFragment evrilixAirFilterFragment = (EvrilixAirFilterFragment) obj;
                EvrilixAirFilterReminderActivity evrilixAirFilterReminderActivity = (EvrilixAirFilterReminderActivity) evrilixAirFilterFragment.getActivity();
                if (evrilixAirFilterReminderActivity != null) {
                    SnoozeReminderFragment snoozeReminderFragment = new SnoozeReminderFragment();
                    Bundle bundle2 = new Bundle();
                    SortableCard airFilterDevice = evrilixAirFilterFragment.device;
                    // The snooze screen receives the device id under "DEVICE_ID", or null when the
                    // fragment has no device.
                    bundle2.putString("DEVICE_ID", airFilterDevice != null ? airFilterDevice.deviceId : null);
                    snoozeReminderFragment.setArguments(bundle2);
                    // The snooze fragment is shown only while the fragment is attached to an
                    // EvrilixAirFilterReminderActivity; with no activity the click does nothing.
                    evrilixAirFilterReminderActivity.updateDetailPane(snoozeReminderFragment);
                    return;
                }
                return;
        }
    }
}
