/*
 * Shows a review step for a geofence rule: a list built from the rule's properties and an embedded
 * map of the fence. The rule schema and rule name come from the shared GeofenceRuleHolder
 * singleton, read in onCreate and again in onResume, and populateSchedule turns the schema into
 * adapter rows. Fence values come from AppSession, or, when that holds none, from the geofence of
 * the location selected in LocationManager2. The paused flag, set in onPause and cleared in
 * onResume, decides through getNextButtonVisibility whether Next shows, and both lifecycle methods
 * end with updateActivityUI.
 */
package app.geofence4;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.geofence.FenceValuesListener;
import app.geofence.GeofenceViewFragment;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.LocationManager2;

import app.geofence3.DevicePropertyEntry;
import app.geofence3.GeofenceRuleHolder;

import session.AppSession;

import app.list2.StepNavigation;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoModel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.RuleSchemaModel;

import java.util.ArrayList;

public class GeofenceSummaryFragment extends DiyStepFragment implements FenceValuesListener, StepNavigation {

    /**
     * Refreshed from GeofenceRuleHolder in onCreate and onResume; populateSchedule dereferences
     * it, so it must be non-null by the time the view is built.
     */
    public RuleSchemaModel ruleSchema;
    public RecyclerView scheduleList;
    public LyricTextView summaryHeader;
    public View geofenceContainer;
    /**
     * Fence handed to the map child; comes from AppSession, the selected location's geofence as
     * fallback, or the setFenceValues callback.
     */
    public FenceViewValues fenceValues;
    /**
     * True from onPause until the next onResume; while true, Next is reported as GONE.
     */
    public boolean paused = false;

    /**
     * Builds a fresh list and adapter on every call rather than updating the old one: one leading
     * row of type 0 with no data, then one type-1 row per property info in schema order. A schema
     * with 3 properties gives 4 rows. The fragment itself is passed to the adapter.
     */
    public void populateSchedule() {
        ArrayList<DevicePropertyEntry> items = new ArrayList<>();
        items.add(new DevicePropertyEntry(0, null));
        for (int i = 0; i < ruleSchema.getPropertyInfoList().size(); i++) {
            // Each element is cast to PropertyInfoModel, so any other element type in the list
            // throws ClassCastException.
            PropertyInfoModel modelData = (PropertyInfoModel) ruleSchema.getPropertyInfoList().get(i);
            items.add(new DevicePropertyEntry(1, modelData));
        }

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(items,this);
        scheduleList.setAdapter(adapter);
    }

    @Override
    public int getNextButtonVisibility() {
        // After onPause sets paused, this returns GONE; after onResume clears it, VISIBLE.
        return (paused) ? View.GONE : View.VISIBLE;
    }

    @Override
    public boolean onNextButtonClicked() {
        return super.onNextButtonClicked();
    }

    @Override
    public void setFenceValues(FenceViewValues fenceValues) {
        this.fenceValues=fenceValues;
    }

    @Override
    public int getNextButtonTextResId() {
        // Next is labelled with the done string while Previous and Cancel stay hidden, leaving
        // Next and back as the ways out of this step.
        return R.string.done;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Leaving by back turns off the rule's exit and entry notifications and its active flag in
        // the shared holder before the default back handling runs, so anything reading the holder
        // afterwards sees them off.
        GeofenceRuleHolder.getInstance().notifyOnExit=false;
        GeofenceRuleHolder.getInstance().notifyOnEntry=false;
        GeofenceRuleHolder.getInstance().isActive=false;
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ruleSchema= GeofenceRuleHolder.getInstance().ruleSchema;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_geofence_summary, container, false);

        // Session values win; a null here sends the code into the location fallback below.
        fenceValues = AppSession.current.fenceValues;
        geofenceContainer = view.findViewById(R.id.geofence_view_container);
        summaryHeader = view.findViewById(R.id.geofence_summary_header);

        scheduleList=view.findViewById(R.id.schedule_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        scheduleList.setLayoutManager(mLayoutManager);
        scheduleList.setHasFixedSize(true);
        populateSchedule();
        String ruleName = GeofenceRuleHolder.getInstance().ruleName;
        // The rule name is matched case-insensitively against the security string: a match puts
        // the smart_home_security label into review_settings_title, any other name puts the camera
        // label; the result is parsed as HTML.
        if (ruleName.equalsIgnoreCase(getString(R.string.security)))
            summaryHeader.setText(Html.fromHtml(String.format(getString(R.string.review_settings_title), getString(R.string.smart_home_security)), Html.FROM_HTML_MODE_LEGACY));
        else
            summaryHeader.setText(Html.fromHtml(String.format(getString(R.string.review_settings_title), getString(R.string.camera)), Html.FROM_HTML_MODE_LEGACY));

        geofenceContainer.setVisibility(View.VISIBLE);
        summaryHeader.setVisibility(View.VISIBLE);
        // With no session values, the selected location's stored latitude, longitude and radius
        // seed a new FenceViewValues with its flag set to true.
        if (fenceValues==null) {
            LyricFenceValues existingGeofence = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
            Double latitude = existingGeofence.mLatitude;
            Double longitude = existingGeofence.mLongitude;
            Float radius = existingGeofence.mRadius;
            fenceValues=new FenceViewValues(latitude, longitude, radius, true);
        }
        // The map child gets the fence values, this fragment as its FenceValuesListener, and a
        // true flag; using replace with the "MAP_FRAGMENT" tag swaps out any map already in the
        // container when the view is re-created instead of adding a second one.
        GeofenceViewFragment geofenceViewFragment = GeofenceViewFragment.newInstance(fenceValues, this, true);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.geofence_view_container, geofenceViewFragment, "MAP_FRAGMENT");
        transaction.commit();

        updateActivityUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the schema and rebuilding the list on resume shows whatever properties the
        // holder has by then.
        ruleSchema= GeofenceRuleHolder.getInstance().ruleSchema;
        populateSchedule();
        // The flag is cleared first so getNextButtonVisibility and updateActivityUI both see the
        // resumed state.
        paused= false;
        getNextButtonVisibility();
        updateActivityUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before updateActivityUI so the Next button is reported as GONE while paused.
        paused= true;
        getNextButtonVisibility();
        updateActivityUI();
    }
}
