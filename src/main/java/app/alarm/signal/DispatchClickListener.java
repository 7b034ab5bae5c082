/*
 * Routes many different click handlers through one View.OnClickListener: the int actionType given
 * at construction selects a switch case, and actionTarget is cast to the class that case expects.
 * A target of any other class throws ClassCastException when clicked. The cases dial dealer
 * numbers, open sensor range tests or help and offline-info screens, show a logout dialog, reset
 * and start a signal test, record analytics, or close dialogs. Any type number without its own
 * case falls to the default, which treats the target as a MoreInfoFragment.
 */
package app.alarm.signal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dealer.DealerInfoFragment;
import dialog.DialogParams;
import app.diagnostics.SignalStrengthTestFragment;
import app.analytics5.ContactCustomerCareViewedEvent;
import app.analytics5.ContactOption;
import app.analytics5.CtaInviteAttr;
import app.analytics.device.AmplitudeEventBase;
import app.analytics7.DiyHomeWifiTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.AlexaSettingsFragment;
import app.camera.settings4.SensorIssueDetailFragment;
import app.camera.settings4.SensorListFragment;
import app.dashboard.panic.PanicOptionsDialog;
import app.device.setup.SetupState;
import app.diy.config.MoreInfoFragment;
import app.diy.fragment.StatNotFoundFragment;
import diy.install.BaseStationHelpFragment;
import app.diy.registration.AddWifiFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import app.diy.sensor.ContactTestHelpFragment;
import app.diy.sensor.DealerHelpFragment;
import app.diy.sensor.DealerInfoFragment2;
import app.diy.sensor.MotionSensorHelpFragment;
import app.diy.sensor.MotionViewerHelpFragment;
import app.diy.sensor.MultiTypeListAdapter;
import app.diy.sensor.SensorDiscoveryFragment;
import app.diy.sensor.SensorDiscoveryFragment2;
import app.diy.sensor.SensorHelpFragment;
import app.diy.sensor.SensorSettingsRangeTestFragment;
import app.diy.sensor.SmokeCoComboHelpFragment;
import app.diy.sensor.SmokeCoHelpFragment;
import app.diy.sensor.WalkTestHelpFragment;
import app.geofence2.GeofenceViewFragment;
import app.geofence2.LearnMoreFragment;
import logging.Logger;
import app.lyric.util.AppHelper;
import app.fenratia.ProMonitoringFragment2;
import app.security.PartitionStatus;
import app.sensors.ui.SystemTestMenuFragment;
import app.testhistory.DiagnosticsState;
import app.thermostat.events.SetupAnalyticsKey;
import app.thermostat.events.ThermostatSetupTracker;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.zwave10.ZWaveLockCard;
import app.zwave10.ZWaveSwitchCardFragment;
import app.zwave10.ZwaveDimmerCardFragment;
import test.TestMenuOption;
import app.testhistory.TestMenuCallback;

import com.honeywell.acs.securitycard.presentation.DiyFenraLixPresentorActivity;
import com.honeywell.acs.securitycard.presentation.SecurityInfoActivity;
import com.honeywell.acs.securitycard.presentation.SystemIssueDetailActivity;
import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZwaveLockOfflineHelpInfoActivity;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZwaveOfflineHelpInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import app.devicestate2.DeviceStateChecks;

import app.deviceflow.LogUtils;
import org.json.JSONException;

/**
 * Both fields are final, so each listener instance keeps one behavior for its whole life.
 */
public final class DispatchClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object actionTarget;

    /**
     * The type must match the target's class as used below. For example, AlarmSignalIntroFragment
     * passes (0, this) and case 0 casts the target back to AlarmSignalIntroFragment.
     */
    public DispatchClickListener(int type, Object target)
    {
        actionType = type;
        actionTarget = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (actionType)
        {
            // Adds "tel:" to the stored number, so "1234" becomes "tel:1234", and opens the dialer
            // with it filled in. The intent starts only if isIntentActionSafe accepts it. An empty
            // number does nothing.
            case 0:
                AlarmSignalIntroFragment alarmSignalIntroFragment = (AlarmSignalIntroFragment) actionTarget;
                if (!alarmSignalIntroFragment.dealerPhone.isEmpty()) {
                    String telstr = "tel:" + alarmSignalIntroFragment.dealerPhone;
                    Intent dialeractivity = new Intent("android.intent.action.DIAL");
                    dialeractivity.setData(Uri.parse(telstr));
                    if (alarmSignalIntroFragment.isIntentActionSafe(dialeractivity))
                    {
                        alarmSignalIntroFragment.startActivity(dialeractivity);
                    }
                }
                return;
            case 1:
                // Same dial pattern as case 0, but the number is read from the fragment's
                // dealerDesc field.
                DealerInfoFragment dealerInfoFragment = (DealerInfoFragment) actionTarget;
                if (!dealerInfoFragment.dealerDesc.isEmpty())
                {
                    String telstr = "tel:" + dealerInfoFragment.dealerDesc;
                    Intent dialeractivity = new Intent("android.intent.action.DIAL");
                    dialeractivity.setData(Uri.parse(telstr));
                    if (dealerInfoFragment.isIntentActionSafe(dialeractivity))
                    {
                        dealerInfoFragment.startActivity(dialeractivity);
                    }
                }
                return;
            case 2:
                BaseStationHelpFragment fragment = (BaseStationHelpFragment) actionTarget;
                int i = BaseStationHelpFragment.NO_OFFSET;
                // No "tel:" prefix is added here, so the string resource is parsed as the whole
                // URI and must carry its own scheme. There is no empty check either.
                String dealerNumUri = fragment.getString(R.string.progress_dealer_help_contact);
                Intent dialerAct = new Intent(Intent.ACTION_DIAL);
                dialerAct.setData(Uri.parse(dealerNumUri));
                if(fragment.isIntentActionSafe(dialerAct))
                {
                    fragment.startActivity(dialerAct);
                }
                return;
            case 3:
                // Same dial pattern as case 0, using mDealerNumber.
                ProMonitoringFragment2 proMonitoringFragment2 = (ProMonitoringFragment2) actionTarget;
                if (!proMonitoringFragment2.mDealerNumber.isEmpty())
                {
                    String telstr = "tel:" + proMonitoringFragment2.mDealerNumber;
                    Intent dialeractivity = new Intent("android.intent.action.DIAL");
                    dialeractivity.setData(Uri.parse(telstr));
                    if (proMonitoringFragment2.isIntentActionSafe(dialeractivity))
                    {
                        proMonitoringFragment2.startActivity(dialeractivity);
                    }
                }
                return;
            case 4:
                // Cases 4 to 7 and 10 to 14 all open a new SensorSettingsRangeTestFragment through
                // the hosting activity, which must be a DiyBaseActivity for the cast to succeed.
                // Cases 5, 6, 10 and 11 first check that the fragment is attached.
                SensorHelpFragment sensorHelpFragment = (SensorHelpFragment) actionTarget;
                int sensorHelpDefault = SensorHelpFragment.defaultValue;
                ((DiyBaseActivity) sensorHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                return;
            case 5:
                DealerHelpFragment dealerHelpFragment = (DealerHelpFragment) actionTarget;
                int dealerHelpDefault = DealerHelpFragment.DEFAULT_VALUE;
                if(dealerHelpFragment.getActivity()!=null) {
                    ((DiyBaseActivity) dealerHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                }
                return;
            case 6:
                ContactTestHelpFragment contactTestHelpFragment = (ContactTestHelpFragment) actionTarget;
                int contactTestDefault = ContactTestHelpFragment.DEFAULT_VALUE;
                if(contactTestHelpFragment.getActivity()!=null) {
                    ((DiyBaseActivity) contactTestHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                }
                return;
            case 7:
                SmokeCoHelpFragment smokeCoHelpFragment = (SmokeCoHelpFragment) actionTarget;
                int smokeCoMode = SmokeCoHelpFragment.DEFAULT_POSITION;
                ((DiyBaseActivity) smokeCoHelpFragment.requireActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                return;
            case 8:
                SensorDiscoveryFragment discoveryFragment = (SensorDiscoveryFragment) actionTarget;
                // Scrolls to the last index of sensorRows. For example, with 3 rows it scrolls to
                // position 2.
                discoveryFragment.layoutManager.scrollToPosition((discoveryFragment.discoveryLogic.sensorRows.size() - 1));
                return;
            case 9:
                SensorDiscoveryFragment2 discoveryFragment2 = (SensorDiscoveryFragment2) actionTarget;
                int noSelection = SensorDiscoveryFragment2.NO_SELECTION;
                // The pairing-help screen opens only while the host activity has not been
                // destroyed. The "PairingHelp" extra selects what SecurityInfoActivity shows.
                if (!discoveryFragment2.isActivityDestroyed())
                {
                    int securityInfoDefault = SecurityInfoActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(discoveryFragment2.getContext(), SecurityInfoActivity.class);
                    intent.putExtra("com.honeywell.acs.securitycard.TYPE", "PairingHelp");
                    discoveryFragment2.startActivity(intent);
                }
                return;
            case 10:
                WalkTestHelpFragment walkTestHelpFragment = (WalkTestHelpFragment) actionTarget;
                int walkTestDefault = WalkTestHelpFragment.defaultValue;
                if(walkTestHelpFragment.getActivity()!=null) {
                    ((DiyBaseActivity) walkTestHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                }
                return;
            case 11:
                DealerInfoFragment2 dealerInfoFragment2 = (DealerInfoFragment2) actionTarget;
                int dealerInfoDefault = DealerInfoFragment2.DEFAULT_VALUE;
                if(dealerInfoFragment2.getActivity()!=null) {
                    ((DiyBaseActivity) dealerInfoFragment2.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                }
                return;
            case 12:
                MotionSensorHelpFragment motionSensorHelpFragment = (MotionSensorHelpFragment) actionTarget;
                int motionSensorVisibility = MotionSensorHelpFragment.DEFAULT_VISIBILITY;
                ((DiyBaseActivity) motionSensorHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                return;
            case 13:
                MotionViewerHelpFragment motionViewerHelpFragment = (MotionViewerHelpFragment) actionTarget;
                int motionViewerDefault = MotionViewerHelpFragment.DEFAULT_VALUE;
                ((DiyBaseActivity) motionViewerHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                return;
            case 14:
                SmokeCoComboHelpFragment smokeCoComboHelpFragment = (SmokeCoComboHelpFragment) actionTarget;
                int smokeCoComboDefault = SmokeCoComboHelpFragment.DEFAULT_VALUE;
                ((DiyBaseActivity) smokeCoComboHelpFragment.getActivity()).navigateToFragment(new SensorSettingsRangeTestFragment());
                return;
            case 15:
                SystemIssueDetailActivity systemIssueDetailActivity = (SystemIssueDetailActivity) actionTarget;
                // The tamper is cleared only when the base station's first payload is
                // PartitionStatus.HOME. In any other state, a toast shows the tamper info text
                // instead.
                if (systemIssueDetailActivity.baseStation.getFirstPayload() == PartitionStatus.HOME)
                {
                    systemIssueDetailActivity.clearBaseStationTamper();
                }
                else
                {
                    ToastUtils.showToast(R.string.sensor_tamper_info);
                }
                return;
            case 16:
                GalviTecHandlerActivity galviTecHandlerActivity = (GalviTecHandlerActivity) actionTarget;
                int alarmHandlerDefault = GalviTecHandlerActivity.DEFAULT_VALUE;
                // Only hides the action sheet. The default value read above is not used.
                galviTecHandlerActivity.hideActionSheet();
                return;
            case 17:
                AlexaSettingsFragment alexaSettingsFragment = (AlexaSettingsFragment) actionTarget;
                int alexaState = AlexaSettingsFragment.DEFAULT_STATE;
                // Does nothing unless the fragment is attached, because showing the dialog needs
                // the activity's fragment manager.
                if(alexaSettingsFragment.getActivity()!=null) {
                    DialogParams dParams = new DialogParams();
                    dParams.title = alexaSettingsFragment.getString(R.string.alexa_alert_title_log_out);
                    dParams.message = alexaSettingsFragment.getString(R.string.settings_logout_alexa_desc);
                    dParams.buttons = new DialogButton(alexaSettingsFragment.getString(R.string.alexa_alert_button_logout), alexaSettingsFragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dParams);
                    // Request code 14 tells DialogActionHandler which answer it is handling for
                    // this fragment. Because the dialog cannot be cancelled, the user has to
                    // choose one of its two buttons.
                    messageDialogFragment.dialogListener = new DialogActionHandler(alexaSettingsFragment,14);
                    messageDialogFragment.setCancelable(false);
                    messageDialogFragment.show(alexaSettingsFragment.getActivity().getSupportFragmentManager(),"Logout_alexa", true);
                }
                return;
            case 18:
                SensorListFragment sensorListFragment = (SensorListFragment) actionTarget;
                // An inactive device gets a long toast and no enrollment. An active one opens
                // DiyFenraLixPresentorActivity with flowType "Enrollment".
                if (!DeviceStateChecks.isDeviceActive(sensorListFragment.device))
                {
                    ToastUtils.showLongToast(sensorListFragment.getString(R.string.sensor_add_disabled));
                }
                else
                {
                    Intent intent = new Intent(sensorListFragment.getActivity(), DiyFenraLixPresentorActivity.class);
                    intent.putExtra("flowType", "Enrollment");
                    sensorListFragment.startActivity(intent);
                }
                return;
            case 19:
                SensorIssueDetailFragment sensorIssueDetailFragment = (SensorIssueDetailFragment) actionTarget;
                // Same rule as case 15, applied to the sensor: trouble is cleared only in the HOME
                // state, otherwise the tamper info toast is shown.
                if (sensorIssueDetailFragment.sensor.getFirstPayload() == PartitionStatus.HOME)
                {
                    sensorIssueDetailFragment.clearTroubleIfAny();
                }
                else
                {
                    ToastUtils.showToast(R.string.sensor_tamper_info);
                }
                return;
            case 20:
                SignalStrengthTestFragment signalStrengthTestFragment = (SignalStrengthTestFragment) actionTarget;
                int signalTestZero = SignalStrengthTestFragment.zero;
                // Both results are reset to the ready text in dark gray, and refreshResults
                // redraws them before startTest(0) begins, so earlier results are not shown during
                // the new run.
                signalStrengthTestFragment.wifiStatus = signalStrengthTestFragment.getString(R.string.signal_test_status_ready);
                signalStrengthTestFragment.cellularStatus = signalStrengthTestFragment.getString(R.string.signal_test_status_ready);
                signalStrengthTestFragment.wifiColor = R.color.dkgray;
                signalStrengthTestFragment.cellularColor = R.color.dkgray;
                signalStrengthTestFragment.refreshResults();
                signalStrengthTestFragment.startTest(0);
                // Disabling the button means no further test-start clicks arrive while the run is
                // in progress. The progress dialog is shown last, after the test has started.
                signalStrengthTestFragment.testButton.setEnabled(false);
                String message = signalStrengthTestFragment.getString(R.string.signal_strength_test_in_progress);
                ProgressDialogs.show(signalStrengthTestFragment.getContext(), message, true);
                return;
            case 21:
                PanicOptionsDialog dialog = (PanicOptionsDialog) actionTarget;
                int panicMode = PanicOptionsDialog.DEFAULT_ITEM;
                // Only dismisses the dialog. The panic mode value read above is not used.
                dialog.dismiss();
                return;
            case 22:
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) actionTarget;
                // The adapter's listener is cast to TestMenuCallback and then to
                // SystemTestMenuFragment, so it must be that fragment. A null listener makes the
                // click do nothing.
                TestMenuCallback callback = (TestMenuCallback) adapter.listener;
                if(callback != null)
                {
                    // Records TEST_HISTORY in the shared DiagnosticsState singleton before
                    // navigating, so that state is already set when navigateToNext runs.
                    DiagnosticsState.INSTANCE.currentSensor = TestMenuOption.TEST_HISTORY;
                    ((SystemTestMenuFragment) callback).navigateToNext();
                }
                return;
            case 23:
                ZwaveDimmerCardFragment zwaveDimmerCardFragment = (ZwaveDimmerCardFragment) actionTarget;
                String dimmerTag = ZwaveDimmerCardFragment.TAG;
                // Cases 23 to 25 each open an offline-help activity from a device card. The lock
                // card uses the lock-specific screen and the dimmer and switch share the general
                // one.
                zwaveDimmerCardFragment.startActivity(new Intent(zwaveDimmerCardFragment.getContext(), ZwaveOfflineHelpInfoActivity.class));
                return;
            case 24:
                ZWaveLockCard zWaveLockCard = (ZWaveLockCard) actionTarget;
                String lockTag = ZWaveLockCard.TAG;
                zWaveLockCard.startActivity(new Intent(zWaveLockCard.getContext(), ZwaveLockOfflineHelpInfoActivity.class));
                return;
            case 25:
                ZWaveSwitchCardFragment sliderFragment = (ZWaveSwitchCardFragment) actionTarget;
                String switchTag = ZWaveSwitchCardFragment.TAG;
                sliderFragment.startActivity(new Intent(sliderFragment.getContext(), ZwaveOfflineHelpInfoActivity.class));
                return;
            case 26:
                WifiDiscoveryFragment baseDiyFragment = (WifiDiscoveryFragment) actionTarget;
                int baseDiyDefault = WifiDiscoveryFragment.DEFAULT_VALUE;
                Logger.logWithTag("[DIYREG-CloudConnection]", "Action -> ADD A NETWORK");
                // The fragment flags, the shared humidity option and both trackers are updated
                // before the detail pane is replaced with AddWifiFragment.
                baseDiyFragment.mIsOnNetworkFragment = true;
                baseDiyFragment.isWifiNWSelected = false;
                SetupState.INSTANCE.hasHumidityOption = false;
                // The tracker stores the flag as the string "true", not as a boolean.
                ThermostatSetupTracker.getInstance().tags.put(SetupAnalyticsKey.ADD_NETWORK_CLICKED, String.valueOf(true));
                DiyHomeWifiTracker.getInstance().setAddNetwork(true);
                ((BaseActivity) baseDiyFragment.requireActivity()).updateDetailPane(new AddWifiFragment());
                return;
            case 27:
                StatNotFoundFragment statNotFoundFragment = (StatNotFoundFragment) actionTarget;
                int statNotFoundDefault = StatNotFoundFragment.DEFAULT_VALUE;
                AmplitudeEventBase event = ContactCustomerCareViewedEvent.INSTANCE;
                String ctaValue = ContactOption.CONTACT.toString();
                if (ctaValue != null)
                {
                    try {
                        // If putting the CTA property fails with JSONException, the error is
                        // logged, and the event is still tracked and the help page still opened.
                        event.userProperties.put(CtaInviteAttr.CTA.toString(), ctaValue);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                event.setDeviceProperties();
                event.trackEventWithProperties(event.userProperties);
                // Opens the help URL from a string resource with a plain VIEW intent. Unlike the
                // dial cases, there is no isIntentActionSafe check first.
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(statNotFoundFragment.getString(R.string.options_help_url_na));
                intent.setData(uri);
                statNotFoundFragment.startActivity(intent);
                return;
            case 28:
                GeofenceViewFragment geofenceViewFragment = (GeofenceViewFragment) actionTarget;
                int geofenceInitialState = GeofenceViewFragment.INITIAL_STATE;
                ((BaseActivity) geofenceViewFragment.requireActivity()).updateDetailPane(new LearnMoreFragment());
                return;
            default:
                // Reached by every type not listed above, including negative numbers and anything
                // above 28, so such a listener must be given a MoreInfoFragment.
                MoreInfoFragment moreInfoFragment = (MoreInfoFragment) actionTarget;
                int moreInfoInitial = MoreInfoFragment.initialValue;
                moreInfoFragment.dismiss();
                return;
        }
    }
}
