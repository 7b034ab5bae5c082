/*
 * Shows a tabbed pager for choosing how a new schedule is set up, then reacts to the
 * schedule-saved event by marking the schedule preference as completed before closing the
 * activity. newInstance stores the weekend and pairing flags in the argument Bundle and sets the
 * custom-group fields directly on the new fragment. onCreateView reads the flags back, wires the
 * pager to the tab strip and subscribes to ScheduleSuccess on the shared EventBus, which
 * onDestroyView undoes. onPostData picks a path on each posted object, and onSelectionChanged and
 * onRowClicked, which log success or an error code, both dismiss the progress dialog and close the
 * activity.
 */
package app.schedule11;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.herofeature.presentation.TimeScheduleActivity;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.preferences.request.FeaturePref;

import app.analytics3.TitanStatDeviceLogic;

import androidx.appcompat.app.ActionBar;
import app.diy.flow2.ClickDispatcher;

import java.util.ArrayList;

import schedule4.SchedulePagerAdapter;

import app.geofence10.BaseLocationFragment;

import app.listeners3.ActivityHistoryListener;
import app.schedule6.PageChangeListener;
import app.airfilter.ModeCallback;
import app.geofence9.ScreenEventHandler;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import model.sections.SectionGroup;
import app.error.HasReadableName;
import app.devicesetup2.PromptState;
import app.reminder.PreferenceStore;
import app.reminder.TriggerType;
import app.reminder.DeviceCategory;
import app.reminder.ActionStatus;
import app.reminder.EntityPreference;
import app.preference.PreferenceRepository;
import logging.Logger2;
import network.ErrorResponse;
import app.ui.progress.ProgressDialogs;
import events.EventBus;

public class CreateScheduleTriageFragment extends BaseLocationFragment implements ActivityHistoryListener {

    /**
     * instances and variable declaration.
     */
    public ViewPager pager;
    /**
     * Created only once per fragment object, so it survives view recreation while the ViewPager
     * itself is re-inflated each time.
     */
    public SchedulePagerAdapter pagerAdapter;
    public LyricSlidingTabLayout tabLayout;
    /**
     * Set only when newInstance receives a non-null group; it is not put in the arguments Bundle,
     * so a fragment recreated by the system starts with it null.
     */
    public SectionGroup schedule;
    /**
     * Set together with schedule; it hides the Up arrow in onCreateView and picks the custom-group
     * titles in onResume.
     */
    public boolean isCustomGroup;
    /**
     * Both flags stay false until onCreateView copies them from the arguments.
     */
    public boolean isWeekend;
    public boolean isDevicePairingEnabled;

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String IS_WEEKEND = "IS_WEEKEND";
    private static final String IS_DEVICE_PAIRING_ENABLED = "IS_DEVICE_PAIRING_ENABLED";

    public final ArrayList pages = new ArrayList<>();

    public static CreateScheduleTriageFragment newInstance(boolean isWeekend, boolean isDevicePairingEnabled, SectionGroup schedule) {
        /*
         * facilitate storage of a fragments state across transactions by using
         * other functions of Android such as fragment arguments(Bundle).
         */
        CreateScheduleTriageFragment fragment = new CreateScheduleTriageFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_WEEKEND, isWeekend);
        args.putBoolean(IS_DEVICE_PAIRING_ENABLED, isDevicePairingEnabled);
        fragment.setArguments(args);
        /*
         * if sectionGroup is not null assign schedule to the same.
         */
        if (schedule != null) {
            fragment.isCustomGroup = true;
            fragment.schedule = schedule;
        }
        return fragment;
    }

    /**
     * DeviceCallback Listeners methods for updating
     * preferences call back
     */
    @Override
    public final void onSelectionChanged(HasReadableName value) {
        // Success callback for the preference write; setupResult is set only when the host is a
        // TimeScheduleActivity, and any other host is just finished.
        Logger2.info("d","Successfully set the preference value");
        ProgressDialogs.dismiss();
        if (getActivity() instanceof TimeScheduleActivity) {
            ((TimeScheduleActivity) getActivity()).setupResult = Activity.RESULT_OK;
        }
        finishActivity();
    }

    @Override
    public final void onRowClicked(ErrorResponse errorResponse) {
        // errorResponse must be non-null because its code is read for the log; after logging, this
        // path does the same steps as onSelectionChanged, including RESULT_OK on a
        // TimeScheduleActivity host.
        Logger2.error("d","Unable to set the preference value due to error code: " + errorResponse.code);
        ProgressDialogs.dismiss();
        if (getActivity() instanceof TimeScheduleActivity) {
            ((TimeScheduleActivity) getActivity()).setupResult = Activity.RESULT_OK;
        }
        finishActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the cancel action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_create_schedule, menu);
        // The cancel item uses an action view, so the click listener is attached to that view
        // rather than handled through onOptionsItemSelected; getActionView must not return null
        // here.
        menu.findItem(R.id.menu_activity_create_schedule_cancel).getActionView().setOnClickListener(new ClickDispatcher(18, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_create_schedule_triage, container, false);
        // The cast requires the host to be a BaseActivity.
        if (isCustomGroup) {
            ActionBar actionBarController = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBarController != null) {
                actionBarController.setDisplayHomeAsUpEnabled(false);
            }
        }

        // Read here rather than in onCreate, so onResume, which runs after the view exists, sees
        // the real values.
        if (getArguments() != null) {
            isWeekend = getArguments().getBoolean(IS_WEEKEND, false);
            isDevicePairingEnabled = getArguments().getBoolean(IS_DEVICE_PAIRING_ENABLED, false);
        }

        pager = (ViewPager) mainView.findViewById(R.id.pager);
        tabLayout = (LyricSlidingTabLayout) mainView.findViewById(R.id.sliding_tabs);
        // tabColorizer is a field initializer, so it already exists here even though it is
        // declared further down.
        tabLayout.setCustomTabColorizer(tabColorizer);

        // Create the adapter once
        if (pagerAdapter == null) {
            pagerAdapter = new SchedulePagerAdapter(this, getChildFragmentManager());
        }

        pager.setAdapter(pagerAdapter);
        // A listener is added on each call, but each call also inflates a new ViewPager, so
        // listeners do not pile up on one pager.
        pager.addOnPageChangeListener(new PageChangeListener(2, this));
        /*
         * To navigate to next view page when tab is clicked
         */
        tabLayout.setViewPager(pager);

        // Subscribe so service feedback could be communicated.
        EventBus.instance.subscribe(ScheduleSuccess.class, this);
        return mainView;
    }

    /**
     * event listener for schedule slide tab colorizer
     */
    public final ScreenEventHandler tabColorizer = new ScreenEventHandler(2, this);

    public final ModeCallback pageChangeListener = new ModeCallback(this, 4);

    @Override
    public final void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops ScheduleSuccess events from reaching
        // onPostData once the view is gone; it pairs with the subscribe in onCreateView.
        EventBus.instance.unsubscribe(ScheduleSuccess.class, this);
        super.onDestroyView();
    }

    @Override
    public final void onPostData(Object object) {
        // Any object other than ScheduleSuccess skips the preference step and only dismisses the
        // dialog and finishes.
        if (object instanceof ScheduleSuccess) {
            // Without pairing a toast confirms the save; with pairing the activity result code is
            // set to 2021 instead and no toast is shown.
            if (!isDevicePairingEnabled) {
                ToastUtils.showLongToast(getString(R.string.fragment_create_timed_schedule_toast_message));
            } else {
                getActivity().setResult(2021);
            }

            DeviceRegistry registry = DeviceRegistry.instance;
            // Only device types passing isNewRegSupportedDevice get the preference update;
            // registry.receiver must be a ThermostatDevice or the cast throws ClassCastException.
            if (DeviceType2.isNewRegSupportedDevice(((ThermostatDevice) registry.receiver).deviceType)) {
                PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                String deviceId = ((ThermostatDevice) registry.receiver).deviceId;
                // A null match means no schedule preference is stored yet for this device, which
                // decides between creating one and updating one below.
                EntityPreference matchedEntityPreference = preferenceStore.findPref(deviceId, TriggerType.SCHEDULE);
                DiySetupState setupState = DiySetupState.mSharedInstance;

                // This check runs first: when it holds, only the hero-feature request is sent with
                // the SAVED prompt value, and this method neither dismisses the dialog nor
                // finishes the activity on that path.
                if (setupState.isTitanDevice()) {
                    //set device model for log purpose
                    TitanStatDeviceLogic.deviceModel = DeviceType2.getDeviceType(setupState.mDeviceType);

                    TitanStatDeviceLogic.requestHeroFeatures(preferenceStore.getTitanValue(TriggerType.SCHEDULE), setupState.mDeviceID, PromptState.SAVED.getValue());
                } else if (matchedEntityPreference == null) {

                    // No stored preference: a single FeaturePref marks this device COMPLETED under
                    // the schedule default value, with this fragment passed as the callback.
                    FeaturePref[] featurePrefs = new FeaturePref[1];
                    featurePrefs[0] = new FeaturePref(DeviceCategory.DEVICES.getId(), ((ThermostatDevice) registry.receiver).deviceId, ActionStatus.COMPLETED.getValue());

                    PreferenceRepository.INSTANCE.postPrefsToFeature(preferenceStore.getDefaultValue(TriggerType.SCHEDULE), featurePrefs, CreateScheduleTriageFragment.this);
                } else {
                    // An existing preference that is not yet COMPLETED is updated by its id; one
                    // that already is needs no request, so the screen closes right away.
                    if (matchedEntityPreference.value != ActionStatus.COMPLETED.getValue()) {
                        PreferenceRepository.INSTANCE.updatePrefToFeatureForEntity(matchedEntityPreference.preferenceId, ActionStatus.COMPLETED.getValue(), CreateScheduleTriageFragment.this);
                    } else {
                        ProgressDialogs.dismiss();
                        finishActivity();
                    }
                }

            } else {
                // Device types without the preference update close at once.
                ProgressDialogs.dismiss();
                finishActivity();
            }

        } else {
            ProgressDialogs.dismiss();
            finishActivity();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A custom group takes precedence over isWeekend; otherwise isWeekend selects the
        // weekday/weekend title or the every-day title, both under the create-new subtitle.
        if (isCustomGroup) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.custom_review_header), getString(R.string.schedule_custom_group));
        } else {
            if (isWeekend) {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.new_weekend_weekday_schedule_header), getString(R.string.schedule_create_new_schedule_header));
            } else {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.new_every_day_schedule_header), getString(R.string.schedule_create_new_schedule_header));
            }
        }
    }
}
