/*
 * Shows a thermostat's location-based (geofence) schedule as a list and saves it, but first checks
 * location consent and runtime permissions. onCreate reads the arguments and the registry's
 * current device, then starts attemptEnableLocation. The consent, settings and permission
 * callbacks loop back into attemptEnableLocation or requestLocationPermissions until they reach
 * populateUIModel, which builds the rows. onCreateView builds the rows too, binds them to the
 * RecyclerView and registers for error and post-state events. saveSchedule either enables the
 * geofence first and waits for LyricFenceValues, or sends the schedule and waits for
 * ScheduleSuccess; onPostData handles both and, in the DIY flow, finishes the activity with a
 * result.
 */
package app.geofence9;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.events.YesNoValue;
import app.analytics.device.AmplitudeEventBase;
import app.airfilter.ModeCallback;
import app.features.FeatureFlags;
import app.analytics3.TitanStatDeviceLogic;
import app.analytics5.ScheduleAttribute;
import app.analytics5.ScheduleTypeEvent;
import app.context.AppContext;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import devicecache.DeviceRegistry;
import app.devicesetup2.PromptState;
import geofence6.ScheduleFlowLogic;
import app.diy.flow2.ClickDispatcher;
import app.editor.ActionDispatcher;
import app.deviceflow.LogUtils;
import events.EventBus;
import logging.Logger2;
import app.lyric.LyricHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import compliance.ScheduleOptionsProvider;
import app.preference.PreferenceRepository;
import app.reminder.ActionStatus;
import app.reminder.DeviceCategory;
import app.reminder.EntityPreference;
import app.reminder.PreferenceStore;
import app.reminder.TriggerType;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import schedule5.SchedulePolicy;
import app.schedule8.ScheduleBaseFragment;
import app.schedule11.CreateTimeScheduleFragment;
import thermostat.ThermostatDevice;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.ScheduleActionKey;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.ui.adapter.MultiTypeAdapter;
import ui.navigation.PaneListener;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.restclient.preferences.request.FeaturePref;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import dial.PermissionUtils;

import org.json.JSONException;

import support.Preconditions;

import ui.dialog.DialogListener;

import java.util.ArrayList;
import java.util.List;

import device.api.ServiceSelector;

import hold.mode.ComfortModeHandler;

public class GeofenceScheduleFragment extends ScheduleBaseFragment implements ScheduleOptionsProvider, DialogListener {

    public static final int INITIAL_INDEX = 0;
    /**
     * Schedule being shown. For an existing schedule populateUIModel takes it from
     * device.activeTrigger. saveSchedule sends it and reads its sleepMode. While it is null,
     * populateUIModel builds no rows.
     */
    public ComfortModeHandler geofenceSchedule;
    public MultiTypeAdapter scheduleAdapter;
    /**
     * Rebuilt as a new list by each successful populateUIModel call; it stays null until the first
     * one.
     */
    public ArrayList listItems;
    public boolean isNewSchedule;
    /**
     * Device names that onPostData hands to saveSchedule once LyricFenceValues arrives. It must be
     * non-null and hold only strings there, because saveSchedule copies it into a String array.
     */
    public ArrayList pendingUpdates;
    /**
     * Returned by isAddToBackStack; it is false unless something assigns it.
     */
    public boolean addToBackStack;
    /**
     * Set just before leaving for a system settings screen, so that onResume reruns
     * attemptEnableLocation once when the user comes back.
     */
    public boolean pendingPermissionCheck;
    /**
     * From the FROM_DIY argument. When set, onPostData finishes the activity with a result instead
     * of staying on this screen.
     */
    public boolean isFromDiy;
    // The thermostat whose schedule is shown, taken from the registry's current device in onCreate
    public ThermostatDevice device;
    public final ModeCallback fragmentCallback = new ModeCallback(this, 3);
    /**
     * Attached to the Save button in onCreateView, and only for new schedules.
     */
    public final ClickDispatcher nextButtonListener = new ClickDispatcher(16, this);

    /**
     * With consent already given, this goes straight to runtime permissions. Otherwise it opens
     * the compliance screen with FEATURE_KEY 1 and sets this fragment as its static navigator. The
     * answer comes back through onPermissionConsentAccepted or onPermissionConsentDeclined with request code 1, and
     * both of those clear the static reference.
     */
    public void attemptEnableLocation() {
        if (PermissionUtils.hasLocationConsent()) {
            requestLocationPermissions();
        } else {
            FragmentActivity context = getActivity();
            // With no attached activity nothing opens, and the static navigator is not set either.
            if (context != null) {
                Intent intent = new Intent(getContext(), PermissionComplianceActivity.class);
                intent.putExtra("FEATURE_KEY", 1);
                // Set before startActivity so the compliance screen can reach this fragment when
                // it reports consent.
                PermissionComplianceActivity.sharedNavigator = this;
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the system location-source settings. Because the activity starts it, request code 1000
     * goes back to the activity. This fragment instead notices the return in onResume through
     * pendingPermissionCheck.
     */
    @Override
    public void doPositiveClick() {
        if (getActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            requireActivity().startActivityForResult(intent, 1000);
        }
        pendingPermissionCheck = true;
    }

    /**
     * Builds listItems from geofenceSchedule. It closes a ScheduleActivity host when the device is
     * missing or when the active trigger is some other kind of schedule, instead of failing the
     * cast.
     */
    public void populateUIModel() {
        if (getActivity() == null) {
            finishActivity();
            return;
        }
        if(device==null){
            Logger2.warn("GeofenceScheduleFragment","populateUIModel(); Unable to populate as device model is null");
            if (getActivity() instanceof ScheduleActivity) {
                getActivity().finish();
            }
            return;
        }
        // A new schedule keeps whatever geofenceSchedule already holds. An existing one is always
        // reread from the device's active trigger, and a null trigger leaves geofenceSchedule
        // null.
        if (!isNewSchedule) {
            SchedulePolicy timeSchedule = device.activeTrigger;
            if ((getActivity() instanceof ScheduleActivity) && timeSchedule != null && !(device.activeTrigger instanceof ComfortModeHandler)) {
                Logger2.warn("GeofenceScheduleFragment", "populateUIModel(); Unable to cast TimeSchedule to GeofenceSchedule");
                getActivity().finish();
                return;
            }
            geofenceSchedule = (ComfortModeHandler) timeSchedule;
        }

        // Returning here leaves listItems as it was, which is null before the first successful
        // build.
        if (geofenceSchedule == null) {
            return;
        }
        // Row order matters because item rows sit under the header before them. The result is five
        // rows: a header with two items, then a second header with one item.
        listItems = new ArrayList();
        listItems.add(new ScheduleItem(ListRowType.HEADER, getString(R.string.scheduling_geofence_when_im_home), null, null));
        listItems.add(new ScheduleItem(ListRowType.ITEM, getString(R.string.scheduling_geofence_use_home_settings), getString(R.string.schedule), geofenceSchedule.awayMode));
        listItems.add(new ScheduleItem(ListRowType.ITEM, getString(R.string.scheduling_geofence_use_sleep_settings), getString(R.string.schedule), geofenceSchedule.sleepMode));
        listItems.add(new ScheduleItem(ListRowType.HEADER, getString(R.string.scheduling_geofence_when_im_away), null, null));
        listItems.add(new ScheduleItem(ListRowType.ITEM, getString(R.string.scheduling_geofence_use_away_settings), getString(R.string.schedule), geofenceSchedule.homeMode));
    }

    /**
     * Handles clicks on the items of the schedule list.
     */
    public final ScreenEventHandler itemClickListener = new ScreenEventHandler(0, this);

    @Override
    public void onPostData(Object data) {
        // In the DIY flow, success and LyricError both finish the activity with RESULT_OK, and any
        // other data is ignored. LyricFenceValues means the geofence is now enabled, so the save is
        // retried with pendingUpdates. super.onPostData always runs last.
        Logger2.debug("onPostData isFromDIY: "+ isFromDiy);
        // Runs for every event, so the progress dialog closes even for data that the branches
        // below ignore.
        ProgressDialogs.dismiss();
        if (isFromDiy && !(data instanceof LyricFenceValues)) {
            // The CynoTraStatusCompleted extra is added before the data type is checked, so it
            // goes out with both the success result and the error result.
            Intent resultIntent = new Intent();
            StatType deviceType = SetupState.INSTANCE.statType;
            if (deviceType== StatType.HoneyBadger || deviceType== StatType.Jasper || deviceType== StatType.FlyCatcher) {
                Logger2.debug("onPostData CynoTraStatusCompleted: false");
                resultIntent.putExtra("CynoTraStatusCompleted", false);
            } else {
                Logger2.debug("onPostData CynoTraStatusCompleted: true");
                resultIntent.putExtra("CynoTraStatusCompleted", true);
            }
            if (data instanceof ScheduleSuccess) {
                Logger2.debug("onPostData isFromDIY - > ScheduleSuccess");
                // Resets the retry count and geofence tracker counters under the location-schedule
                // screen name, then marks the schedule step as completed.
                resetDiyScheduleState(UiScreenOption.LOC_BASED_SCHEDULE.toString());
                updateScheduleCompletedStatus();
                // Request code 2001 is added only when the current DIY view logic is a
                // ScheduleFlowLogic.
                DiyBaseLogic logic = DiySetupState.mSharedInstance.mCurrentViewLogic;
                if (logic instanceof ScheduleFlowLogic) {
                    resultIntent.putExtra("DiyActivity.RequestCode", 2001);
                }
                finishActivity(Activity.RESULT_OK, resultIntent);

            } else if (data instanceof LyricError) {
                // The error and the tracker reset both use the unable-to-save screen name, so the
                // failure is counted once and the counters start fresh.
                ThermostatSetupTracker.getInstance().appendError(UiScreenOption.UNABLE_TO_SAVE_SCHEDULE.toString());
                resetDiyScheduleState(UiScreenOption.UNABLE_TO_SAVE_SCHEDULE.toString());
                ToastUtils.showLongToast(getString(R.string.geofence_not_updated));
                DiyBaseLogic logic = DiySetupState.mSharedInstance.mCurrentViewLogic;
                if (logic instanceof ScheduleFlowLogic) {
                    resultIntent.putExtra("DiyActivity.RequestCode", 2001);
                }
                finishActivity(Activity.RESULT_OK, resultIntent);


            }
        } else if (data instanceof LyricFenceValues) {
            // The fence listener is removed before saveSchedule runs, since saveSchedule may
            // register it again.
            EventBus.EventBus.unregister(LyricFenceValues.class, this);
            saveSchedule(pendingUpdates);
        } else if (data instanceof ScheduleSuccess) {
            Logger2.debug("onPostData ScheduleSuccess");
            // Drops both listeners that saveSchedule may have added, so a later event of either
            // type doesn't run this branch again.
            EventBus.EventBus.unregister(LyricFenceValues.class, this);
            EventBus.EventBus.unregister(ScheduleSuccess.class, this);
            String message = getString(R.string.loading);
            // Dismissed at the start of the next onPostData call.
            ProgressDialogs.show(getContext(), message, true);
            LyricHelper.enableGeofence(Boolean.TRUE);
            ScheduleEvent.getInstance().tags.put(ScheduleActionKey.SCHEDULE_ACTION, ScheduleResponse.EDITED.toString());
            ToastUtils.showLongToast(getString(R.string.fragment_create_geofence_schedule_toast_message));
            updateScheduleCompletedStatus();
        }
        super.onPostData(data);
    }

    /**
     * Marks the schedule step as completed in feature preferences, but only for devices that pass
     * isNewRegSupportedDevice. Titan devices report through TitanStatDeviceLogic with the SAVED
     * prompt state. Otherwise a missing preference is posted as COMPLETED, and an existing one is
     * updated only when it isn't COMPLETED yet, so repeated saves don't post again. The device
     * comes from the registry, not from the device field.
     */
    public void updateScheduleCompletedStatus() {
        if(!DeviceType2.isNewRegSupportedDevice(((ThermostatDevice) DeviceRegistry.instance.receiver).deviceType))
            return;

        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        // Looked up before the Titan check, but only the non-Titan branches use it.
        EntityPreference pref = preferenceStore.findPref(((ThermostatDevice) DeviceRegistry.instance.receiver).deviceId, TriggerType.SCHEDULE);

        DiySetupState sharedState = DiySetupState.mSharedInstance;
        if(sharedState.isTitanDevice()){
            TitanStatDeviceLogic.deviceModel = DeviceType2.getDeviceType(sharedState.mDeviceType);
            TitanStatDeviceLogic.requestHeroFeatures(preferenceStore.getTitanValue(TriggerType.SCHEDULE),sharedState.mDeviceID, PromptState.SAVED.getValue());
        }
        else if (pref == null) {
            // A single entry for this device under the DEVICES category, created with the
            // COMPLETED status.
            FeaturePref[] prefList = new FeaturePref[1];
            prefList[0] = new FeaturePref(DeviceCategory.DEVICES.getId(), ((ThermostatDevice) DeviceRegistry.instance.receiver).deviceId, ActionStatus.COMPLETED.getValue());
            PreferenceRepository.INSTANCE.postPrefsToFeature(preferenceStore.getDefaultValue(TriggerType.SCHEDULE), prefList, null);
            return;
        }
        else if (pref.value != ActionStatus.COMPLETED.getValue()) {
            PreferenceRepository.INSTANCE.updatePrefToFeatureForEntity(
                    pref.preferenceId, ActionStatus.COMPLETED.getValue(), null);
        }
    }

    /**
     * Called from both DIY outcomes with different screen names. It zeroes the retry count and the
     * center-click and radius-adjustment counters, then logs the location setup with the NA
     * option.
     */
    public void resetDiyScheduleState(String screen) {
        SetupState.INSTANCE.retryCount = 0;
        ThermostatSetupTracker.getInstance().logCenterGeofenceClicks(0);
        ThermostatSetupTracker.getInstance().logGeofenceRadiusAdjustments(0);
        ThermostatSetupTracker.getInstance().logLocationSetup(screen, UiScreenOption.NA.toString());
    }

    @Override
    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, which means an existing schedule outside the
        // DIY flow.
        if (getArguments() != null) {
            isNewSchedule = getArguments().getBoolean("IS_NEW");
            isFromDiy = getArguments().getBoolean("FROM_DIY");
        }
        // Read before the permission flow starts, because that flow can reach populateUIModel
        // right away and populateUIModel needs the device.
        device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        attemptEnableLocation();
    }

    /*
     * Overridden from LifeCycle onCreateView method.
     *
     * @param inflater the inflater used to inflate the fragment layout.
     * @param container the parent ViewGroup that fragment view is attached to.
     * @param savedInstanceState the saved state of the instance of this fragment.
     *
     * @return fragment view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_geofence_schedule, container, false);
        RecyclerView schedulerListView = (RecyclerView) rootView.findViewById(R.id.schedule_list);
        LinearLayout footer = (LinearLayout) rootView.findViewById(R.id.horizontal_button_container);
        // For a new schedule the footer button is relabelled Save. The footer lookup and the root
        // lookup use the same id, so the button given the label is the one given
        // nextButtonListener. Existing schedules hide the footer.
        if (isNewSchedule) {
            footer.setVisibility(View.VISIBLE);
            LyricButton button = (LyricButton) footer.findViewById(R.id.horizontal_button_next);
            button.setText(R.string.save);
            View nextButton = rootView.findViewById(R.id.horizontal_button_next);
            nextButton.setOnClickListener(nextButtonListener);
        } else {
            footer.setVisibility(View.GONE);
        }

        // Runs before the adapter is created so the adapter receives the freshly built listItems.
        populateUIModel();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        schedulerListView.setHasFixedSize(true);
        schedulerListView.setLayoutManager(layoutManager);
        schedulerListView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is keyed by the device type and shares the click listener for every row.
        scheduleAdapter = new MultiTypeAdapter(device.deviceType, listItems, itemClickListener, true);
        schedulerListView.setAdapter(scheduleAdapter);
        // These two registrations are undone in onDestroyView. ScheduleSuccess and
        // LyricFenceValues are registered by saveSchedule instead.
        EventBus.EventBus.register(LyricError.class, this);
        EventBus.EventBus.register(PostScheduleStateSuccess.class, this);
        Logger2.debug("OnCreateView");
        return rootView;
    }

    /**
     * Removes the listeners from onCreateView and saveSchedule before the view is destroyed, so
     * late results don't reach this fragment after that.
     */
    @Override
    public void onDestroyView() {
        EventBus.EventBus.unregister(LyricFenceValues.class, this);
        EventBus.EventBus.unregister(PostScheduleStateSuccess.class, this);
        EventBus.EventBus.unregister(LyricError.class, this);
        if (isNewSchedule) {
            EventBus.EventBus.unregister(ScheduleSuccess.class, this);
        }
        Logger2.debug("OnDestroyView");
        super.onDestroyView();
    }

    public final ActionDispatcher actionDispatcher = new ActionDispatcher(23, this);
    // Hears the sleep period of a schedule opened from this list (ModeCallback id 3).
    public final ModeCallback settingsListener = new ModeCallback(this, 3);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger2.info("GeofenceScheduleFragment", "onRequestPermissionsResult");
        // Request code 3 is fine location and 15 is background location, as used in
        // requestLocationPermissions. A grant re-enters that method to reach the next step. On
        // denial, if a rationale can still be shown for the denied permission, the flow
        // restarts; otherwise the permanent-denial alert is shown.
        if (requestCode == 3 || requestCode == 15) {
            if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                requestLocationPermissions();
            } else {
                // The permission is chosen from the request code, so a denial under code 15 checks
                // the rationale for background location, not fine location.
                String deniedPermission = requestCode == 15 ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION;
                if (shouldShowRequestPermissionRationale(deniedPermission)) {
                    attemptEnableLocation();
                } else {
                    permissionDeniedAlert(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }
    }

    /**
     * Fine location is checked first under code 3. Background location is checked under code 15
     * only when that first call returns true. On Android 10 (Q) and later both calls must return
     * true before populateUIModel runs; on earlier versions background location is not a separate
     * permission, so fine location alone is enough.
     */
    public void requestLocationPermissions() {
        if (checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (checkAndRequestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, 15)) {
                    populateUIModel();
                }
            } else {
                populateUIModel();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New schedules show the review title and summary header with the options menu hidden.
        // Existing ones show the schedule title and the registry device's name.
        if (isNewSchedule) {
            Preconditions.setTitle(getContext(), getString(R.string.review_schedule));
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.summary), getString(R.string.schedule_create_new_geofence_schedule_header));
            setHasOptionsMenu(false);
            setMenuVisibility(false);
        } else {
            Preconditions.setTitle(getContext(), getString(R.string.schedule));
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
        }

        if (pendingPermissionCheck) {
            // Cleared before the retry so each return from settings runs the check only once.
            pendingPermissionCheck = false;
            attemptEnableLocation();
        }
    }

    /**
     * Handles only request code 1, which is the FEATURE_KEY sent by attemptEnableLocation. If
     * location services are off, checkLocationServiceEnabled takes over. If fine location is
     * granted but background location is missing on Q or later, the app details settings page
     * opens and onResume retries later. In every other case requestLocationPermissions asks for
     * whatever is still missing.
     */
    @Override
    public void onPermissionConsentAccepted(int requestCode) {
        if (1 == requestCode) {
            // The static navigator is cleared as soon as the answer arrives, so the compliance
            // screen no longer refers to this fragment.
            PermissionComplianceActivity.sharedNavigator = null;
            if (!PermissionUtils.isLocationServiceEnabled()) {
                checkLocationServiceEnabled(this);
            } else {
                if (PermissionUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    boolean hasBackgroundPermission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        hasBackgroundPermission = PermissionUtils.hasPermission(AppContext.INSTANCE.getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                    if (!hasBackgroundPermission) {
                        pendingPermissionCheck = true;
                        // The system app-details page is opened for background location, since
                        // that page is where the user grants it.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        return;
                    }
                }
                requestLocationPermissions();
            }
        }
    }


    /**
     * Declining consent closes the activity and shows a toast about the consent. With no activity,
     * the fragment's own finishActivity is used instead.
     */
    @Override
    public void onPermissionConsentDeclined(int requestCode) {
        if (getActivity() == null) {
            finishActivity();
            return;
        }
        if (1 == requestCode) {
            PermissionComplianceActivity.sharedNavigator = null;
            requireActivity().finish();
            ToastUtils.showShortToast(getString(R.string.location_consent_desc));
        }
    }


    @Override
    public List getItems() {
        // The option positions must match onActionSelected. Index 0 turns the schedule off and
        // uses the destructive colour; index 1 switches to a time schedule.
        List options = new ArrayList();
        options.add(0, new OptionValue(getString(R.string.schedule_off_schedule), androidx.core.content.ContextCompat.getColor(getActivity(), R.color.destructive_text_color_normal)));
        options.add(1, new OptionValue(getString(R.string.geofence_schedule_switch_to_time_schedule), null));
        return options;
    }

    @Override
    public void onActionSelected(int selectedPos) {
        // Position 0 pauses the schedule. Position 1 requires the host activity to implement
        // PaneListener, since the cast would throw otherwise. Any other position only hides the
        // sheet.
        switch (selectedPos) {
            case 0:
                pauseSchedule();
                break;
            case 1:
                ((PaneListener) getActivity()).onFragmentSelected(CreateTimeScheduleFragment.newInstance(true, false, false));
                break;
        }
        hideActionSheet();

    }

    @Override
    public void doNegativeClick() {
        // Declining the settings dialog restarts the whole consent and permission check.
        attemptEnableLocation();
    }

    @Override
    public void doNeutralClick() {
        // Ignore
    }

    /**
     * For a HoneyBadger at a non-default location, the geofence must be enabled first: this waits
     * for LyricFenceValues, and onPostData then calls saveSchedule again with pendingUpdates. In
     * every other case the device names and geofenceSchedule go to the service for this device
     * type, and success arrives later as ScheduleSuccess.
     */
    public void saveSchedule(ArrayList deviceList) {
        DeviceType2 deviceType = device.deviceType;
        if (deviceType == DeviceType2.HoneyBadger && !LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
            EventBus.EventBus.register(LyricFenceValues.class, GeofenceScheduleFragment.this);
            String updateLocationText = getString(R.string.loading);
            ProgressDialogs.show(getContext(), updateLocationText, true);
            LyricHelper.enableGeofence(Boolean.TRUE);
        } else {
            EventBus.EventBus.register(ScheduleSuccess.class, GeofenceScheduleFragment.this);
            String updateScheduleText = getString(R.string.progress_update_schedule);
            ProgressDialogs.show(getContext(), updateScheduleText, true);
            // Sized to the list so toArray fills this exact array. Any entry that isn't a String
            // makes toArray throw ArrayStoreException.
            final String[] deviceNames = new String[deviceList.size()];
            deviceList.toArray(deviceNames);
            ServiceSelector.instance.getServiceFor(device.deviceType).fetchDevices(deviceNames, geofenceSchedule);

            // Analytics tags are set and submitted when the request is sent, not when the save
            // succeeds.
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.END_STATE, String.valueOf(CreateScheduleValue.LOCATION_SCHEDULE));
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(device.deviceType));
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(device.deviceType));
            CreateScheduleEvent.getInstance().setSleepPeriodSchedule(geofenceSchedule.sleepMode.active);
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.SCHEDULE_TYPE, String.valueOf(CreateScheduleValue.LOCATION_BASED));
            CreateScheduleEvent.getInstance().setTempScale(device.temperatureUnit);
            CreateScheduleEvent.getInstance().submitWithDuration();

            AmplitudeEventBase sleepTracker = ScheduleTypeEvent.INSTANCE;
            boolean sleepEnabled = geofenceSchedule.sleepMode.active;
            // userProperties is JSON-backed, so put can throw JSONException. A failure is only
            // logged, and tracking still goes ahead.
            try {
                sleepTracker.userProperties.put(ScheduleAttribute.SLEEP_PERIOD_STATUS.toString(), sleepEnabled ? YesNoValue.NO.toString() : YesNoValue.YES.toString());
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
            // The same singleton as sleepTracker. The device info is added, and then the event is
            // tracked with the properties set above.
            AmplitudeEventBase tracker = ScheduleTypeEvent.INSTANCE;
            tracker.putDeviceInfo(device.getDeviceName(), device.deviceType.getValue());
            tracker.trackEventWithProperties(tracker.userProperties);
        }
    }


}
