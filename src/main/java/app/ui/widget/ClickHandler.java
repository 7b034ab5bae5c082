/*
 * Routes every click for many dashboard, migration, account, Wi-Fi setup, camera and alert screens
 * through one listener class. The integer chosen at construction selects the behaviour, and the
 * stored target is the screen or widget that behaviour acts on. Each branch casts the target to
 * the type it expects, so pairing a type with the wrong target throws ClassCastException on the
 * first click. Most branches navigate by building a fragment and handing it to the host activity's
 * updateDetailPane, start an intent, or show a dialog. Some branches also write shared singletons
 * such as DeviceSetupState, WifiSetupState, AnalyticsHolder or analytics events.
 */
package app.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.events.SelectedWidgetEvent;
import app.analytics.events.WidgetTypeAttr;

import analytics.events.DashboardViewedEvent;
import analytics.events.DashboardViewedKey;
import analytics.events.EventValue;
import analytics.events.OutdoorWeatherViewedEvent;
import analytics.events.TemperatureOption;
import analytics.events.WeatherEventKey;

import analytics2.PromptValue;
import app.analytics6.TaggedEvent;
import app.event.rebate.EntryPoint;
import app.event.rebate.GeofenceSettingSelectEvent;
import app.list2.MotionZoneAdapter;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.AppRateBar;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.graniteui.presentation.activity.login.AccountMigrationActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.GeofenceFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.WeatherFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.videosolution.presentation.activity.SettingGuideActivity;
import com.honeywell.granite.videosolution.presentation.view.CameraPrivacyPanel;
import com.honeywell.granite.videosolution.presentation.view.PrivacyItem;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.DashboardSimpleViewActivity;

import app.context.AppContext;
import app.editor.ActionDispatcher;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;
import app.wifi.model.WifiNetwork;
import app.messaging.AnalyticsHolder;
import app.diy.model.OptionItem2;
import app.alerts.AlertType;
import camera.alerts.CameraAlertSettingsFragment;
import camera.alerts.NotificationConfigFragment;
import app.camera.settings2.CameraStatus;
import app.camera.settings3.MotionDetectionFragment;
import app.camera.settings3.SettingGuideIntroFragment;
import app.camera.settings3.SoundDetectionFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.devicesetup.CountrySelectionFragment;
import dialog.DialogParams;
import app.face4.PeopleDetectionFragment;
import app.geofence10.BaseLocationFragment;
import app.activityhistory.InviteUserFragment;
import app.activityhistory.LocationDetailFragment;
import app.activityhistory.ManageUsersFragment;
import logging.Logger2;
import app.login.AccountMigrationFragment;
import app.migration.AppMigrationInitiatedFragment;
import app.migration.AppMigrationIntroFragment;
import app.migration.SolnetroLoginFragment;
import app.model.TransitionAnim;
import app.nordenia.AddNetworkFragment;
import app.nordenia.ResetWifiInstructionsFragment;
import app.nordenia.ResetWifiPairingFragment;
import app.nordenia.ResetWifiPasswordFragment;
import app.nordenia.WifiConnectingFragment;
import timepicker.TimePickerDialogFragment;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import app.belbebex.WifiSetupState;
import ex.WifiNetworkListFragment;
import ex.WifiSelectionFragment;
import app.wifisetup.WifiListFragment;
import app.wifisetup.WifiNetworkFragment;
import alerts4.AlertSettingsFragment2;
import alerts4.EmailContactFragment;
import alerts4.HumidityAlertFragment;
import alerts4.TemperatureAlertFragment;
import devicesetup.DeviceSetupState;
import diy2.DialogClickListener;
import login.ui.AccountActivationFragment;
import login.ui.EulaSettingsFragment;
import support.Preconditions;

/**
 * A single listener instance serves one screen; which branch runs depends on type, and the branch
 * expects target to have the matching class.
 */
public final class ClickHandler implements View.OnClickListener {
    // Selects which click behaviour onClick runs for the target.
    public int type;

    /**
     * The object the selected branch acts on, read once per click and cast inside that branch; it
     * is never reassigned after construction.
     */
    final public Object target;

    /**
     * Shorthand for type 1, the tab-strip behaviour, so a tab layout can register itself without
     * knowing the number.
     */
    public ClickHandler(LyricSlidingTabLayout switcher) {
        this(1, switcher);
    }

    /**
     * No check ties type to target here, so a mismatch surfaces only later, as a
     * ClassCastException inside onClick.
     */
    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reads type and target once, then runs exactly one switch branch; most branches end with
     * break, and every path leaves through the final return.
     */
    @Override
    public void onClick(View view) {

        AppContext appContext = AppContext.instance;
        // The field is public and mutable, so it is copied once and the switch tests this
        // snapshot.
        int type = this.type;
        // Stays null unless case 19 or the default branch matches one of its view ids before
        // calling updateDetailPane.
        BaseLocationFragment detailFragment = null;
        // Declared final so the branches share one reference; each branch casts it to its own
        // type.
        final Object owner = this.target;
        switch (type) {
            case 0: {
                AppRateBar appRateBar;
                appRateBar = (AppRateBar) owner;
                // Removing any queued message 1 before posting a new one means rapid taps restart
                // the 400 ms timer instead of stacking messages; taps at 0 ms and 300 ms leave a
                // single message due at 700 ms.
                if (appRateBar.timeoutHandler.hasMessages(1)) {
                    appRateBar.timeoutHandler.removeMessages(1);
                }

                appRateBar.timeoutHandler.sendMessageDelayed(Message.obtain(appRateBar.timeoutHandler, 1), 400L);
                // Each star id checks itself and every lower star and clears the higher ones, so
                // tapping rate_three checks one to three and clears four and five.
                if (view.getId() == R.id.rate_one) {
                    appRateBar.rateOne.setChecked(true);
                    appRateBar.rateTwo.setChecked(false);
                    appRateBar.rateThree.setChecked(false);
                    appRateBar.rateFour.setChecked(false);
                    appRateBar.rateFive.setChecked(false);
                    return;
                }

                if (view.getId() == R.id.rate_two) {
                    appRateBar.rateOne.setChecked(true);
                    appRateBar.rateTwo.setChecked(true);
                    appRateBar.rateThree.setChecked(false);
                    appRateBar.rateFour.setChecked(false);
                    appRateBar.rateFive.setChecked(false);
                    return;
                }

                if (view.getId() == R.id.rate_three) {
                    appRateBar.rateOne.setChecked(true);
                    appRateBar.rateTwo.setChecked(true);
                    appRateBar.rateThree.setChecked(true);
                    appRateBar.rateFour.setChecked(false);
                    appRateBar.rateFive.setChecked(false);
                    return;
                }

                if (view.getId() == R.id.rate_four) {
                    appRateBar.rateOne.setChecked(true);
                    appRateBar.rateTwo.setChecked(true);
                    appRateBar.rateThree.setChecked(true);
                    appRateBar.rateFour.setChecked(true);
                    appRateBar.rateFive.setChecked(false);
                    return;
                }

                if (view.getId() == R.id.rate_five) {
                    appRateBar.rateOne.setChecked(true);
                    appRateBar.rateTwo.setChecked(true);
                    appRateBar.rateThree.setChecked(true);
                    appRateBar.rateFour.setChecked(true);
                    appRateBar.rateFive.setChecked(true);
                    return;
                }
                // A view matching none of the star ids leaves the checks unchanged, but the timer
                // above has still been restarted.
                break;
            }
            case 1: {
                LyricSlidingTabLayout tabLayout = (LyricSlidingTabLayout) owner;

                // Scans every child of the strip. The child equal to the tapped view selects the
                // pager page at its index and turns bold, since style 1 is Typeface.BOLD. Every
                // other child is reset to NORMAL. With three tabs, tapping the second calls
                // setCurrentItem(1).
                for (int index = 0; index < tabLayout.tabStrip.getChildCount(); ++index) {
                    if (view.equals(tabLayout.tabStrip.getChildAt(index))) {
                        tabLayout.viewPager.setCurrentItem(index);
                        ((TextView) view).setTypeface(((TextView) view).getTypeface(), 1);
                    } else {
                        // Every strip child, and the tapped view itself, must be a TextView, or
                        // the cast throws.
                        TextView otherTab = (TextView) tabLayout.tabStrip.getChildAt(index);
                        otherTab.setTypeface(Typeface.create(otherTab.getTypeface(), Typeface.NORMAL));
                    }
                }
                break;
            }
            case 2: {
                Logger2.log("DashboardFragment", "[PKI-LOGIC] displayFirmwareUpdateDialog(), user tapped on more info.");
                // Opens the support page through a generic VIEW intent started from the dashboard
                // fragment.
                Intent supportIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/support"));
                ((DashboardFragment) owner).startActivity(supportIntent);
                break;
            }
            case 3: {
                GeofenceFragment geofenceFragment = (GeofenceFragment) owner;
                // Three outcomes. With both flags true the tap is tracked and the simple geofence
                // view opens. With hasPermission true but location not granted, the app's system
                // details page opens. With hasPermission false, the location source settings open.
                if (geofenceFragment.hasPermission && geofenceFragment.locationPermissionGranted) {
                    SelectedWidgetEvent widgetEvent = SelectedWidgetEvent.INSTANCE;
                    widgetEvent.setWidgetType(WidgetTypeAttr.WIDGET_GEOFENCE);
                    widgetEvent.setWidgetPosition(2);
                    // Sent as the weather widget's tap is (DashboardWeatherClickListener).
                    widgetEvent.trackEventWithProperties(widgetEvent.userProperties);
                    // Submits the geofence-settings event with the widget as entry point before
                    // navigating.
                    GeofenceSettingSelectEvent.getInstance().setEntryPoint(EntryPoint.WIDGET);
                    GeofenceSettingSelectEvent.getInstance().submit();
                    TaggedEvent taggedEvent = DashboardViewedEvent.getInstance();
                    String dashboardAction = EventValue.GEOFENCE.toString();
                    // Only adds a tag to the shared dashboard-viewed event; nothing here submits
                    // that event.
                    taggedEvent.tags.put(DashboardViewedKey.DASHBOARD_SLIDE_TAPPED, dashboardAction);
                    Intent viewGeoFenceLatestIntent = new Intent(geofenceFragment.getActivity(), DashboardSimpleViewActivity.class);
                    // The boolean extra isFromGeoFence tells DashboardSimpleViewActivity it was
                    // opened from this widget.
                    viewGeoFenceLatestIntent.putExtra("isFromGeoFence", true);
                    geofenceFragment.startActivity(viewGeoFenceLatestIntent);
                } else if (geofenceFragment.hasPermission) {
                    if (!geofenceFragment.locationPermissionGranted) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package: URI from the application package name, which
                        // ACTION_APPLICATION_DETAILS_SETTINGS uses to show this app's own settings
                        // page.
                        Uri uri = Uri.fromParts("package", appContext.getContext().getPackageName(), null);
                        intent.setData(uri);
                        geofenceFragment.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Started through the activity with request code 1000, so the activity's
                    // result callback, not the fragment's, receives the return from location
                    // settings.
                    geofenceFragment.getActivity().startActivityForResult(intent, 1000);
                }
                // Return here has the same effect as break, because nothing follows the switch
                // except the final return.
                return;
            }
            case 4: {
                WeatherFragment weatherFragment = (WeatherFragment) owner;
                // A two-way toggle: Fahrenheit becomes Celsius, and any other value, Celsius
                // included, becomes Fahrenheit.
                weatherFragment.unit = (weatherFragment.unit == TemperatureUnit.Fahrenheit) ? (TemperatureUnit.Celsius) : (TemperatureUnit.Fahrenheit);
                // The new unit's enum name is stored under TempUnits before the fragment reloads
                // the unit and redraws conditions, forecasts and description, so the stored
                // preference and the display agree.
                SharedPrefManager.getInstance().putString2("TempUnits", weatherFragment.unit.name());
                weatherFragment.loadTemperatureUnit();
                weatherFragment.updateCurrentConditions();
                weatherFragment.updateForecasts();
                weatherFragment.updateUnitDescription();
                // Marks on the weather-viewed event that the temperature scale was edited; the
                // event is tagged but not submitted here.
                OutdoorWeatherViewedEvent.getInstance().tags.put(WeatherEventKey.TEMPERATURE_SCALE_EDIT, TemperatureOption.YES.toString());
                break;
            }
            case 5: {
                Logger2.log("MigrationNewAppFragment", "Download, onClick(), Opening Play Store...");
                AccountMigrationFragment migrationFragment = (AccountMigrationFragment) owner;
                // The download call to action is tracked before any launch attempt, so it is
                // recorded even if the launch fails.
                migrationFragment.trackAppMigrationCta(PromptValue.CTA_DOWNLOAD);
                // getLaunchIntentForPackage returns null when the package has no launch activity
                // on the device, for example when it is not installed.
                Intent launchIntent = appContext.getContext().getPackageManager()
                        .getLaunchIntentForPackage("com.solnetro.firstalert");
                // Falls back to a market: store-listing URI, so an installed app is opened and a
                // missing one is offered for download.
                if (launchIntent == null) {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("market://details?id=com.solnetro.firstalert"));
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity
                // is started from the application context, not from an activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The activity result is set to 0, Activity.RESULT_CANCELED, and the activity
                    // finished only after startActivity returns without throwing. On
                    // ActivityNotFoundException the user sees a toast and stays on this screen.
                    appContext.getContext().startActivity(launchIntent);
                    migrationFragment.requireActivity().setResult(0);
                    migrationFragment.finishActivity();
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showLongToast(migrationFragment.getString(R.string.account_force_migration_initiated_download_error));
                }
                break;
            }
            case 6: {
                Logger2.log("ForceMigrationInitiatedFragment", "Get Started, onClick() ...");
                AppMigrationInitiatedFragment migrationInitiatedFragment = (AppMigrationInitiatedFragment) owner;
                // Uses the same installed-app-or-store fallback as case 5, but this branch never
                // finishes its activity, even on success.
                Intent intent = AppMigrationInitiatedFragment.getSolnetroLaunchIntent();
                if (intent == null) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.solnetro.firstalert"));
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    appContext.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showLongToast(migrationInitiatedFragment.getString(R.string.account_force_migration_initiated_download_error));
                }
                break;
            }
            case 7: {
                Logger2.log("MigrationNewAppFragment", "Get Started, onClick() ...");
                AppMigrationIntroFragment migrationIntroFragment = (AppMigrationIntroFragment) owner;
                ((AccountMigrationActivity) migrationIntroFragment.getActivity()).updateDetailPane(new SolnetroLoginFragment());
                break;
            }
            case 8: {
                final AccountActivationFragment activationFragment;
                activationFragment = (AccountActivationFragment) owner;
                // Asks the server to resend the activation message for the fragment's stored
                // email; the fragment is the callback listener, so it receives the outcome.
                final String email = activationFragment.email;
                app.eula2.EulaCallback activationCallback = new app.eula2.EulaCallback();
                GraniteRestFacade restFacade = new GraniteRestFacade();
                activationCallback.listener = activationFragment;
                restFacade.resendAccountActivation(email, activationCallback);
                break;
            }
            case 9: {
                // Only the accept and decline button ids act; any other view id does nothing in
                // this branch.
                if (view.getId() == R.id.fragment_new_eula_accept_button) {
                    String[] countryCodes = new String[1];
                    EulaSettingsFragment eulaFragment = (EulaSettingsFragment) owner;
                    // By default only the first country code is sent; the list must hold at least
                    // one entry, or get(0) throws. With codes [A, B], a first acceptance sends
                    // [A], while a re-acceptance sends [A, B].
                    countryCodes[0] = (String) eulaFragment.countryCodes.get(0);
                    if (eulaFragment.reAccept) {
                        String progressMessage = eulaFragment.getString(R.string.progress_login);
                        // The progress dialog reads progress_login on re-acceptance and
                        // progress_saving otherwise. It is shown before the request is sent.
                        ProgressDialogs.show(eulaFragment.getContext(), progressMessage, true);
                        countryCodes = (String[]) eulaFragment.countryCodes.toArray(new String[eulaFragment.countryCodes.size()]);
                    } else {
                        String progressMessage = eulaFragment.getString(R.string.progress_saving);
                        ProgressDialogs.show(eulaFragment.getContext(), progressMessage, true);
                    }

                    eula3.EulaCallback eulaCallback = new eula3.EulaCallback();
                    GraniteRestFacade facade = new GraniteRestFacade();
                    // The callback reports to the fragment's negativeClickListener rather than to
                    // the fragment itself.
                    eulaCallback.listener = eulaFragment.negativeClickListener;
                    facade.reAcceptEula(countryCodes, eulaCallback);
                } else if (view.getId() == R.id.fragment_new_eula_decline_button) {
                    EulaSettingsFragment eulaFragment = (EulaSettingsFragment) owner;
                    // On decline, a first acceptance inside a DIY activity goes back to country
                    // selection, and one inside SettingsActivity pops back. A re-acceptance, or
                    // any other host, offers logout.
                    if (!eulaFragment.reAccept && eulaFragment.getActivity() instanceof DiyBaseActivity) {
                        ((BaseActivity) eulaFragment.getActivity()).updateDetailPane(new CountrySelectionFragment());
                    } else if (!eulaFragment.reAccept && eulaFragment.getActivity() instanceof SettingsActivity) {
                        eulaFragment.onBackPressed();
                    } else {
                        eulaFragment.showLogoutDialog();
                    }
                }
                break;
            }
            case 10: {
                LocationDetailFragment locationFragment = (LocationDetailFragment) owner;
                // A location that still lists any devices is not offered for deletion; an
                // error dialog explains why instead.
                if (locationFragment.location.devices.getItems().size() > 0) {
                    locationFragment.showErrorDialog(locationFragment.getString(R.string.delete_location_with_device), locationFragment.getString(R.string.delete_location_with_device_desc));
                } else {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = locationFragment.getString(R.string.delete_location_with_device);
                    // The confirmation message is formatted with the location's name; the title
                    // reuses the delete_location_with_device string.
                    dialogParams.message = locationFragment.getString(R.string.fragment_location_management_delete_confirm_message_format, locationFragment.location.name);
                    dialogParams.buttons = new DialogButton(locationFragment.getString(R.string.dialog_delete_button), locationFragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment deleteDialog = MessageDialogFragment.newInstance(dialogParams);
                    // The dialog's buttons are handled by an ActionDispatcher of type 11 bound to
                    // the same fragment, and setCancelable(false) forces the user to choose a
                    // button.
                    deleteDialog.dialogListener = new ActionDispatcher(11, locationFragment);
                    deleteDialog.setCancelable(false);
                    deleteDialog.show(locationFragment.getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
                }
                break;
            }
            case 11: {
                ManageUsersFragment manageUsersFragment = (ManageUsersFragment) owner;
                BaseActivity activity = (BaseActivity) manageUsersFragment.getActivity();
                CircularList invitedUsers = manageUsersFragment.invitedUsers;
                Bundle bundle = new Bundle();
                // The invited-user list travels to the invite screen as a Serializable extra under
                // invitedUsers, and the transition uses the sub-menu animation.
                bundle.putSerializable("invitedUsers", invitedUsers);
                InviteUserFragment inviteUserFragment = new InviteUserFragment();
                inviteUserFragment.setArguments(bundle);
                activity.updateDetailPane(inviteUserFragment, TransitionAnim.SUB_MENU);
                break;
            }
            case 12: {
                WifiSelectionFragment wifiSelectionFragment = (WifiSelectionFragment) owner;
                // Marks the fragment as on the network step, clears any chosen network and resets
                // the shared setup-cancelled flag before the network list is shown.
                wifiSelectionFragment.mIsOnNetworkFragment = true;
                wifiSelectionFragment.isWifiNWSelected = false;
                DeviceSetupState.instance.cancelled = false;
                ((BaseActivity) wifiSelectionFragment.getActivity()).updateDetailPane(new WifiNetworkListFragment());
                break;
            }
            case 13: {
                SettingGuideActivity settingGuideActivity = (SettingGuideActivity) owner;
                // The action depends on which guide step is showing. The intro moves to motion or
                // sound detection according to displayType. Sound advances the guide. Motion may
                // stop on zone selection before advancing.
                BaseLocationFragment currentDetailFragment = settingGuideActivity.getCurrentDetailFragment();
                MotionDetectionFragment motionDetectionFragment;
                if (currentDetailFragment instanceof SettingGuideIntroFragment) {
                    switch (settingGuideActivity.displayType) {
                        case MOTION:
                            // Only the motion fragment is stored in detailFragment, because the
                            // motion branch below reads that field rather than the current
                            // fragment.
                            settingGuideActivity.detailFragment = MotionDetectionFragment.newInstance(settingGuideActivity.deviceId);
                            settingGuideActivity.updateDetailPane(settingGuideActivity.detailFragment);
                            // A displayType other than MOTION or SOUND leaves the intro showing.
                            break;
                        case SOUND:
                            SoundDetectionFragment soundDetectionFragment = SoundDetectionFragment.newInstance(settingGuideActivity.deviceId);
                            settingGuideActivity.updateDetailPane(soundDetectionFragment);
                            break;
                        default:
                            break;
                    }
                } else if (currentDetailFragment instanceof SoundDetectionFragment) {
                    settingGuideActivity.advance();
                } else if (currentDetailFragment instanceof MotionDetectionFragment) {
                    motionDetectionFragment = settingGuideActivity.detailFragment;
                    // closeRequested is set before either path below, so it is already true if
                    // zone selection takes over.
                    motionDetectionFragment.closeRequested = true;
                    if (motionDetectionFragment.cameraInfo.eventHandler.nightVisionStatus == CameraStatus.ON) {
                        MotionZoneAdapter motionAdapter = motionDetectionFragment.motionAdapter;
                        // With night vision ON and an adapter that has zones and motion enabled,
                        // zone selection handles the tap, and the return skips advancing the
                        // guide.
                        if (motionAdapter != null && motionAdapter.zonesEnabled && motionAdapter.isMotionEnabled()) {
                            motionDetectionFragment.motionAdapter.handleZoneSelection(motionDetectionFragment);
                            return;
                        }
                    }

                    // Advances only when the motion fragment is attached to a
                    // SettingGuideActivity; otherwise the tap ends without navigation.
                    if (motionDetectionFragment.getActivity() instanceof SettingGuideActivity) {
                        ((SettingGuideActivity) motionDetectionFragment.getActivity()).advance();
                    }
                }
                break;
            }
            case 14: {
                // The adapter's dataSource is cast to PeopleDetectionFragment. A null source does nothing,
                // and any other source type throws.
                Object timePickerListener = ((MultiTypeAdapter) owner).dataSource;
                if (timePickerListener != null) {
                    PeopleDetectionFragment peopleDetectionFragment = (PeopleDetectionFragment) timePickerListener;
                    // The hour of the stored selected time is written into sessionCount and then
                    // read back as the picker's starting hour, so the picker opens at the
                    // currently chosen time.
                    peopleDetectionFragment.sessionCount = peopleDetectionFragment.selectedTime.getHourOfDay();
                    int minute = peopleDetectionFragment.selectedTime.getMinute();
                    int hour = peopleDetectionFragment.sessionCount;
                    boolean is24Hour = LyricTime.is24HourFormat();
                    // The picker reports to the fragment's own clickHandler under request code 15,
                    // and uses 24-hour mode when LyricTime says the device uses it.
                    TimePickerDialogFragment pickerDialog = TimePickerDialogFragment.newInstance(peopleDetectionFragment.clickHandler, hour, minute, is24Hour);
                    pickerDialog.setRequestCode(15);
                    pickerDialog.show(peopleDetectionFragment.getActivity().getSupportFragmentManager(), "PEOPLE_DETECTION_TIME_PICKER");
                }
                break;
            }
            case 15: {
                AddNetworkFragment addNetworkFragment = (AddNetworkFragment) owner;
                // The keyboard is hidden first, so it is dismissed whether input is accepted or
                // rejected with a toast.
                Preconditions.hideKeyboard(addNetworkFragment.getActivity());
                if (!TextUtils.isEmpty(addNetworkFragment.mEditSSID.getText().toString())) {
                    // SSID and GOOD signal strength are written to the network object before the
                    // password check, so a failed check still leaves them set on it.
                    addNetworkFragment.mBleWifiNetwork.setSSID(addNetworkFragment.mEditSSID.getText().toString());
                    addNetworkFragment.mBleWifiNetwork.setSignalStrength(SignalStrength.GOOD);
                    // Any security type except OPEN and WPS_OPEN needs a password that passes
                    // isWiFiPasswordValid. On failure, break leaves the switch before the store or
                    // the setup state is touched.
                    if (addNetworkFragment.mBleWifiNetwork.getSecurityType() != SecurityType.OPEN
                            && addNetworkFragment.mBleWifiNetwork.getSecurityType() != SecurityType.WPS_OPEN) {
                        if (!addNetworkFragment.isWiFiPasswordValid()) {
                            ToastUtils.showLongToast(addNetworkFragment.getString(R.string.error_enter_vlaid_password));
                            break;
                        }

                        addNetworkFragment.mBleWifiNetwork.setPassword(addNetworkFragment.mEditWifiPassword.getText().toString());
                    }

                    boolean found = false;
                    // Every stored entry whose display text equals the SSID gets the new password
                    // and security type. The loop does not stop at the first match, so duplicates
                    // are all updated. A list holding Home and a typed Home updates that entry,
                    // while a typed Guest matches nothing.
                    for (OptionItem2 optionItem2 : (java.util.List<OptionItem2>) AnalyticsHolder.getInstance().wifiNetworks) {
                        if (optionItem2.getDisplayText().equals(addNetworkFragment.mBleWifiNetwork.getSSID())) {
                            WifiNetwork wifiNetwork = (WifiNetwork) optionItem2.getRowData();
                            wifiNetwork.setPassword(addNetworkFragment.mBleWifiNetwork.getPassword());
                            wifiNetwork.setSecurityType(addNetworkFragment.mBleWifiNetwork.getSecurityType());
                            found = true;
                        }
                    }

                    // A new entry keyed by the SSID is appended only when no existing entry
                    // matched, so re-entering a known network does not duplicate it.
                    if (!found) {
                        AnalyticsHolder.getInstance().wifiNetworks.add(new OptionItem2(addNetworkFragment.mBleWifiNetwork.getSSID(), addNetworkFragment.mBleWifiNetwork));
                    }

                    // The entered network becomes the shared setup state's network before either
                    // path below runs.
                    DeviceSetupState.instance.sharedSecret = addNetworkFragment.mBleWifiNetwork;
                    // Secured networks go straight to the connecting screen with SSID and
                    // password. OPEN and WPS_OPEN first show a non-cancelable warning, whose
                    // buttons are handled by a DialogClickListener with code 2.
                    if (addNetworkFragment.mBleWifiNetwork.getSecurityType() != SecurityType.WPS_OPEN && addNetworkFragment.mBleWifiNetwork.getSecurityType() != SecurityType.OPEN) {
                        ((BaseActivity) addNetworkFragment.getActivity()).updateDetailPane(WifiConnectingFragment.newInstance(addNetworkFragment.mBleWifiNetwork.getSSID(), addNetworkFragment.mBleWifiNetwork.getPassword()));
                    } else {
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.title = addNetworkFragment.getString(R.string.camera_warning_open_connection_title);
                        dialogParams.message = addNetworkFragment.getString(R.string.camera_warning_open_connection_msg);
                        dialogParams.buttons = new DialogButton(addNetworkFragment.getString(R.string.alert_button_ok), addNetworkFragment.getString(R.string.alert_button_cancel), null);
                        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                        messageDialogFragment.dialogListener = new DialogClickListener(addNetworkFragment, messageDialogFragment, 2);
                        messageDialogFragment.setCancelable(false);
                        messageDialogFragment.show(addNetworkFragment.getActivity().getSupportFragmentManager(), "INFO", true);
                    }
                } else {
                    // An empty or blank-free empty SSID field stops here with an error toast and
                    // changes nothing else.
                    ToastUtils.showLongToast(addNetworkFragment.getString(R.string.error_enter_ssid));
                }
                break;
            }
            case 16: {
                ResetWifiInstructionsFragment instructionsFragment = (ResetWifiInstructionsFragment) owner;
                // With Bluetooth off, a dialog is shown and the pairing screen is not opened.
                if (!DeviceSetupState.instance.getBleDeviceInfo().isBluetoothOn()) {
                    instructionsFragment.showBluetoothOffDialog();
                    break;
                }

                ((BaseActivity) instructionsFragment.getActivity()).updateDetailPane(new ResetWifiPairingFragment());
                break;
            }
            case 17:
                ((BaseActivity) ((ResetWifiPairingFragment) owner).getActivity()).updateDetailPane(new AddNetworkFragment());
                break;
            case 18: {
                ResetWifiPasswordFragment passwordFragment = (ResetWifiPasswordFragment) owner;
                Preconditions.hideKeyboard(passwordFragment.getActivity());
                // Only emptiness is checked here; any non-empty text is passed with the stored
                // network name to the connecting screen.
                String password = passwordFragment.wifiPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    ((BaseActivity) passwordFragment.getActivity()).updateDetailPane(WifiConnectingFragment.newInstance(passwordFragment.wifiName, password));
                } else {
                    ToastUtils.showLongToast(passwordFragment.getString(R.string.reset_wifi_password_empty));
                }
                break;
            }
            case 19:
                if (view.getId() == R.id.status_change) {
                    // The alert type's enum name, not the enum itself, is passed along with the
                    // camera's device id.
                    detailFragment = NotificationConfigFragment.newInstance(((CameraAlertSettingsFragment) owner).deviceId, AlertType.STATUS_CHANGE.name());
                } else if (view.getId() == R.id.sound_detected) {
                    detailFragment = NotificationConfigFragment.newInstance(((CameraAlertSettingsFragment) owner).deviceId, AlertType.SOUND_DETECTED.name());
                } else if (view.getId() == R.id.motion_detected) {
                    detailFragment = NotificationConfigFragment.newInstance(((CameraAlertSettingsFragment) owner).deviceId, AlertType.MOTION_DETECTED.name());
                }

                ((BaseActivity) ((CameraAlertSettingsFragment) owner).getActivity()).updateDetailPane(detailFragment);
                break;
            case 20: {
                PrivacyItem privacyItem = (PrivacyItem) owner;
                // The parent panel is looked up once and cached on the item; getParent must return
                // a CameraPrivacyPanel, or the cast throws.
                if (privacyItem.parentPanel == null) {
                    privacyItem.parentPanel = (CameraPrivacyPanel) privacyItem.getParent();
                }

                CameraPrivacyPanel privacyPanel = privacyItem.parentPanel;
                // The item's tag must be a String, since it is cast before the panel selects the
                // item carrying that tag.
                String itemTag = (String) privacyItem.getTag();
                privacyPanel.selectByTag(itemTag);
                break;
            }
            case 21: {
                WifiNetworkFragment wifiNetworkFragment = (WifiNetworkFragment) owner;
                // Mirrors case 12 for the Wi-Fi setup flow, but sets the shared
                // optionsScreenDisplayed flag instead of clearing a cancel flag.
                wifiNetworkFragment.mIsOnNetworkFragment = true;
                wifiNetworkFragment.isWifiNWSelected = false;
                WifiSetupState.instance.optionsScreenDisplayed = true;
                ((BaseActivity) wifiNetworkFragment.getActivity()).updateDetailPane(new WifiListFragment());
                break;
            }
            // Every type not listed above lands here, including negative values and values above
            // 21, so the target must then be an AlertSettingsFragment2.
            default: {
                AlertSettingsFragment2 alertSettingsHost = (AlertSettingsFragment2) owner;
                // Humidity and temperature alerts get their device id through a Bundle under
                // Device_Id. Email alerts take it in the constructor, from device.deviceId rather
                // than the host's deviceId field.
                if (view.getId() == R.id.humidity_alerts) {
                    String deviceId = alertSettingsHost.deviceId;
                    detailFragment = new HumidityAlertFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("Device_Id", deviceId);
                    detailFragment.setArguments(arguments);
                } else if (view.getId() == R.id.temperature_alerts) {
                    String deviceId = alertSettingsHost.deviceId;
                    detailFragment = new TemperatureAlertFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("Device_Id", deviceId);
                    detailFragment.setArguments(arguments);
                } else if (view.getId() == R.id.email_alerts) {
                    detailFragment = new EmailContactFragment(alertSettingsHost.device.deviceId);
                }

                ((BaseActivity) alertSettingsHost.getActivity()).updateDetailPane(detailFragment);
            }
        }

        return;
    }
}
