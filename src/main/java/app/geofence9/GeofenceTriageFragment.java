/*
 * Hosts the first step of creating a geofence schedule. Depending on its arguments it either shows
 * a layout with learn-more and use-geofence buttons or goes straight to a schedule editor built
 * from a Home template. onCreate reads the flags and the current thermostat. onCreateView loads
 * the geofence hold snapshot before any template is built, and openScheduleDetail asks the
 * device-type mapper for an editor and puts it in the ScheduleActivity detail pane. Between
 * onCreate and onDestroy the fragment is registered on the event bus for
 * PostGeofenceScheduleModel, and onPostData reopens the Home editor when one arrives.
 */
package app.geofence9;

import app.airfilter.ModeCallback;
import app.device.setup.SetupState;
import app.geofence10.BaseLocationFragment;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.schedule8.ScheduleCallback;
import app.schedule13.ScheduleCopy;
import app.dispatch2.ClickDispatcher;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import devicecache.DeviceRegistry;
import hold.mode.ComfortModeHandler;
import app.lyric.util.AppHelper;
import events.EventBus;
import thermostat.ThermostatDevice;
import support.Preconditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.model.geofence.PostGeofenceScheduleModel;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Triage screen for creating a geofence schedule.
 * In the map and DIY flows it opens the home settings template directly.
 */
public class GeofenceTriageFragment extends BaseLocationFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * Read from MAP_FRAGMENT; newInstance always writes false, so only a bundle built elsewhere
     * can set it.
     */
    public boolean mapFragment;
    /**
     * The first map-flow redirect clears this, so a later view build of the same instance shows
     * the triage layout instead of redirecting again.
     */
    public boolean shouldShowTriage;
    /**
     * Set once the Home editor has been opened from onCreateView; after that a DIY view build
     * finishes the activity instead of opening the editor again.
     */
    public boolean navigatedHome;
    public boolean fromDiy;
    public ThermostatDevice thermostatModel;
    public ComfortModeHandler geofenceSetting;
    /**
     * Set only by newInstance, as the inverse of fromDiy, and not stored in the arguments, so an
     * instance created through the empty constructor keeps false.
     */
    public boolean addToBackStack;
    /**
     * Read from NO_SCHEDULE_FLOW, which newInstance never writes; when true, onCreateView leaves
     * the action bar title unchanged.
     */
    public boolean noScheduleFlow;

    /**
     * Passed to every editor opened by openScheduleDetail through onScheduleChanged.
     */
    public final ModeCallback postDataListener = new ModeCallback(this, 2);

    public final ClickDispatcher geofenceUseListener = new ClickDispatcher(22, this);

    /**
     * This dispatcher comes from a different package than the one used for geofenceUseListener.
     */
    public final app.diy.flow2.ClickDispatcher learnMoreListener = new app.diy.flow2.ClickDispatcher(14, this);

    public GeofenceTriageFragment() {
        //Required empty public constructor
    }

    /**
     * Example: newInstance(true) stores FROM_DIY true and MAP_FRAGMENT false and keeps the
     * fragment off the back stack, so the first onCreateView opens the Home editor;
     * newInstance(false) goes on the back stack and shows the triage layout.
     */
    public static GeofenceTriageFragment newInstance(boolean fromDiy) {
        GeofenceTriageFragment fragment = new GeofenceTriageFragment();
        Bundle args = new Bundle();
        args.putBoolean("MAP_FRAGMENT", false);
        args.putBoolean("FROM_DIY", fromDiy);
        fragment.setArguments(args);
        fragment.addToBackStack = !fromDiy;
        return fragment;
    }

    @Override
    public final boolean isAddToBackStack() {
        return addToBackStack;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, which uses the same class key.
        EventBus.INSTANCE.register(PostGeofenceScheduleModel.class, this);
        // Reset to true on every onCreate, before the arguments are read.
        shouldShowTriage = true;
        if (getArguments() != null) {
            mapFragment = getArguments().getBoolean("MAP_FRAGMENT");
            fromDiy = getArguments().getBoolean("FROM_DIY");
            noScheduleFlow = getArguments().getBoolean("NO_SCHEDULE_FLOW");
        }
        // The registry's receiver is cast to ThermostatDevice without a check; openScheduleDetail
        // dereferences it, so it must not be null when a template is opened.
        thermostatModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded once per instance. If the store has no geofence hold, geofenceSetting stays null,
        // buildTemplateItem returns null and openScheduleDetail shows the no-template toast.
        if (geofenceSetting == null) {
            ScheduleCopy snapshot = DeviceRegistry.instance.store2.getGeofenceHold();
            if (snapshot != null)
                geofenceSetting = snapshot.toSnapshot();
        }

        //Showing home settings for Map flow
        if (fromDiy || (mapFragment && shouldShowTriage)) {
            if (!navigatedHome) {
                // First pass: open the Home editor and return the base view instead of inflating
                // the triage layout.
                openScheduleDetail(buildTemplateItem("Home"));
                shouldShowTriage = false;
                navigatedHome = true;
                return super.onCreateView(inflater, container, savedInstanceState);
            } else {
                // The first redirect also clears shouldShowTriage, so after it only a DIY build of
                // the same instance reaches this branch; it finishes the host activity and still
                // falls through to inflate the triage layout below.
                finishActivity();
            }
        }

        if (fromDiy) {
            ThermostatSetupTracker.getInstance();
            String screen = UiScreenOption.CREATE_GEOFENCE_SCHEDULE_TRIAGE_SCREEN.toString();
            SetupState trail = SetupState.INSTANCE;
            // The trail holds "NA" until the first screen is recorded
            if (trail.errorMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
                trail.errorMessage = screen;
            } else {
                // Later screens are added with a comma separator; for example a trail holding one
                // earlier screen X becomes "X , " followed by this screen's name.
                trail.errorMessage = trail.errorMessage + " , " + screen;
            }
        }

        View view = inflater.inflate(R.layout.fragment_create_geofence_schedule_triage, container, false);
        view.findViewById(R.id.schedule_geofence_learn_more).setOnClickListener(learnMoreListener);

        view.findViewById(R.id.schedule_geo_fence_use_geo_fence).setOnClickListener(geofenceUseListener);

        // Skipped in the no-schedule flow, leaving the title the activity already shows.
        if (!noScheduleFlow)
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_create_new_geofence_schedule_header),
                    getString(R.string.schedule));

        // Starts timing for the create-schedule event; the two puts that follow reset both
        // learn-more tags to NO, and the learn-more screen sets them back to YES when it is
        // created.
        CreateScheduleEvent.getInstance().markTimestamp();
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE, String.valueOf(CreateScheduleValue.NO));
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE_VIDEO, String.valueOf(CreateScheduleValue.NO));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(PostGeofenceScheduleModel.class, this);
    }

    @Override
    public final void onPostData(Object object) {
        // Every object still goes to the base implementation; only a PostGeofenceScheduleModel
        // also reopens the Home editor.
        super.onPostData(object);
        if (object instanceof PostGeofenceScheduleModel) {
            openScheduleDetail(buildTemplateItem("Home"));
        }
    }

    //Using a scheduling template for geofence flow
    public final ScheduleItem buildTemplateItem(String templateTitle) {

        // Returns null when no geofence setting was loaded or when the title is not Home, Away or
        // Sleep, which are matched case-insensitively; openScheduleDetail treats null as a missing
        // template.
        if (geofenceSetting != null) {
            if ("Home".equalsIgnoreCase(templateTitle)) {
                return new ScheduleItem(ListRowType.ITEM,
                        getString(R.string.scheduling_geofence_use_home_settings),
                        getString(R.string.schedule_create_new_geofence_schedule_header),
                        geofenceSetting.awayMode);
            } else if ("Away".equalsIgnoreCase(templateTitle)) {
                return new ScheduleItem(ListRowType.ITEM,
                        getString(R.string.scheduling_geofence_use_away_settings),
                        getString(R.string.schedule_create_new_geofence_schedule_header),
                        geofenceSetting.homeMode);
            } else if ("Sleep".equalsIgnoreCase(templateTitle)) {
                // Changes the shared sleep mode itself, so everything holding geofenceSetting sees
                // it as active from this point on.
                geofenceSetting.sleepMode.active = true;
                return new ScheduleItem(ListRowType.ITEM,
                        getString(R.string.scheduling_geofence_use_sleep_settings),
                        getString(R.string.schedule_create_new_geofence_schedule_header),
                        geofenceSetting.sleepMode);
            }

        }
        return null;
    }

    public final void openScheduleDetail(ScheduleItem template) {
        if (template != null) {
            // The mapper is looked up by device type and cast to ScheduleSettingsMapper. The
            // template goes in as the origin, with no separate template, EditMode.NEW and
            // geofenceSetting as the policy. With GeofenceScheduleConverter, that
            // ComfortModeHandler policy selects the GEOFENCE automation type.
            ScheduleCallback editor = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(thermostatModel.deviceType)).createEditorFragment(thermostatModel, template, null, EditMode.NEW, geofenceSetting);
            editor.onScheduleChanged(postDataListener);
            ((ScheduleActivity) getActivity()).updateDetailPane((BaseLocationFragment) editor);
        } else {
            // Without a template the failure is added to the setup tracker and a short toast is
            // shown; no editor opens.
            ThermostatSetupTracker.getInstance().appendError(UiScreenOption.UNABLE_TO_LOAD_SCHEDULE.toString());
            Toast.makeText(getContext(), getString(R.string.schedule_no_template), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reported on every resume, whereas the learn-more screen reports only once, in onCreate.
        Preconditions.onScreenShown(getContext(), getString(R.string.schedule_create_geofencing_title));
    }

}
