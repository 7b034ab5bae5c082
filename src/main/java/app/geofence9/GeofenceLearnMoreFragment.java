/*
 * Shows the geofencing learn-more screen and leads on to the geofence map. onCreate reports the
 * screen and sets both learn-more tags in the shared create-schedule event to YES. onCreateView
 * inflates the layout, sets the action bar title, wires the get-started button and attaches an
 * animation layout listener to the GIF's parent. openGeofenceSchedule builds a map fragment from
 * the selected location's geofence values and hands it to the hosting pane.
 */
package app.geofence9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.model.LocationManager2;
import app.lyric.LyricHelper;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.geofence10.BaseLocationFragment;
import app.geofence10.GeofenceMapFragment;
import app.diy.flow2.ClickDispatcher;
import diy.geofence.AnimationLayoutListener;
import support.Preconditions;
import ui.navigation.PaneListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class GeofenceLearnMoreFragment extends BaseLocationFragment {

    public static final int DEFAULT_CODE = 0;

    public GifImageView gifView;

    /**
     * Attached to the get-started button in onCreateView; it keeps a reference back to this
     * fragment.
     */
    public final ClickDispatcher getStartedListener = new ClickDispatcher(15, this);

    public GeofenceLearnMoreFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.onScreenShown(getContext(), getString(R.string.schedule_create_geofencing_title));
        // The triage screen writes NO to these same two keys each time it builds its view, so YES
        // holds only if this screen is opened after that.
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE, String.valueOf(CreateScheduleValue.YES));
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE_VIDEO, String.valueOf(CreateScheduleValue.YES));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_geofence_learn_more, container, false);

        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_create_geofencing_title), null);

        Button getStartedButton = view.findViewById(R.id.schedule_learn_more_get_started);
        getStartedButton.setOnClickListener(getStartedListener);

        gifView = view.findViewById(R.id.GifImageView);
        // Assumes the GIF view's parent in this layout is a RelativeLayout; any other parent type
        // makes this cast throw ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) gifView.getParent();

        ViewTreeObserver vto = relativeLayout.getViewTreeObserver();
        // The listener is added to the parent's tree observer, so it runs after layout, when the
        // parent has measured sizes; it receives this fragment, the parent and the value 5.
        vto.addOnGlobalLayoutListener(new AnimationLayoutListener(this, relativeLayout, 5));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void openGeofenceSchedule() {
        // Reads the geofence of whichever location LocationManager2 currently marks as selected; a
        // location whose geofence is null throws a NullPointerException here.
        LyricFenceValues values = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;

        // The alert carries the SCHEDULE type and the geo_schedule label, and the host activity
        // must implement PaneListener or the cast throws.
        GeofenceMapFragment geofenceMapFragment = GeofenceMapFragment.newInstance(new GeofenceAlert(
                GeofenceType.SCHEDULE, values, getString(R.string.geo_schedule)), new LyricHelper());
        ((PaneListener) getActivity()).onFragmentSelected(geofenceMapFragment);
    }
}
