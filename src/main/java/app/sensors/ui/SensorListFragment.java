/*
 * Shows the results of a system test as a list of cards, one per sensor plus section headers, for
 * a single test date. In the live flow onCreateView starts fetchAllSensors with a SensorManager
 * that has this fragment as its view, and onSensorsUpdated then picks a date from the registry's
 * grouping and calls loadSensors. In the history flow the date comes from the "TestHistoryDate"
 * argument and loadSensors runs at once. loadSensors builds cards for sensors whose selected flag
 * is false, then appends the grouped cards from populatePopStatus for those whose flag is true.
 * historyDate, selectedSite and isHistoryView are the state shared between view creation, the
 * callbacks and the step buttons.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.SensorSortComparator;

import analytics.AnalyticsKey;
import app.devicestate2.SessionState;

import com.honeywell.acs.securitycard.systemTest.SystemTestFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import activitylog.SensorManager;

import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.card.Card;

import app.ui.progress.ProgressDialogs;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;

import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;

import views.SensorAlertListener;

import sensor.SensorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A wizard step that also receives sensor and card callbacks; only the sensor update, sensor
 * error, back and button hooks do work, and the other listener methods are empty.
 */
public class SensorListFragment extends DiyStepFragment implements ActivityActionCallback, SensorAlertListener
{
    /**
     * Assigned in onCreateView, so loadSensors must not run before the view is inflated.
     */
    public RecyclerView sensorList;
    /**
     * Looked up from the registry by the hosting activity's deviceId; when null, both onCreateView
     * and loadSensors show an error toast and finish the activity.
     */
    public DeviceStateManager selectedSite;
    public LinearLayout noContentLayout;
    /**
     * Set when onCreateView finds arguments; it shows the back button, hides the next button and
     * lets back presses reach the superclass.
     */
    public boolean isHistoryView;
    /**
     * Key into the registry's date grouping; it stays empty until the argument or onSensorsUpdated
     * supplies it, and loadSensors treats an empty value as an error.
     */
    public String historyDate = "";

    @Override
    public void onDeviceSelected(String str)
    {
        //nothing to do
    }

    @Override
    public void onDataChanged()
    {
    }


    @Override
    public boolean getCancelButtonVisibility()
    {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return isHistoryView;
    }

    @Override
    public int getNextButtonVisibility() {
        return isHistoryView ? View.GONE : View.VISIBLE;    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onActionSelected(Card card) {

    }

    @Override
    public boolean onBackPressed() {
        // Outside the history view the press is not passed to the superclass and true is returned.
        if(isHistoryView)
            return super.onBackPressed();
        else
            return true;
    }

    @Override
    public void onSensorsUpdated()
    {
        // Closes the wait dialog that onCreateView shows before starting the fetch.
        ProgressDialogs.dismiss();
        TreeMap<String, CircularList<SensorDevice>> groupedDevices = DeviceRegistry.getInstance().groupActiveDevicesByGroup();
        if(!groupedDevices.isEmpty()) {
            // TreeMap iteration starts at the lowest key, so the first date in the map's ordering
            // is shown; an empty grouping leaves historyDate unchanged, which in the live flow is
            // still empty and sends loadSensors down its error path.
            historyDate = groupedDevices.entrySet().iterator().next().getKey();
        }
        loadSensors();
        if(getActivity() != null)
            ((BaseActivity)getActivity()).updateActionBar(getString(R.string.test_results),"");
    }

    public void loadSensors()
    {
        // Both a site and a date are required; otherwise the toast-and-finish branch at the end
        // runs.
        if(selectedSite != null && !historyDate.isEmpty()) {
            ArrayList<Card> popSensorCards = new ArrayList<>();
            // Non-combo sensors of the test date, sorted, with a header card whenever the sensor type changes
            CircularList<SensorDevice> sensors = new CircularList<>();
            TreeMap<String, CircularList<SensorDevice>> groupedDevices = DeviceRegistry.getInstance().groupActiveDevicesByGroup();
            // Expects historyDate to be a key of the grouping; that list is sorted in place before
            // the unselected sensors are copied out.
            Collections.sort(groupedDevices.get(historyDate), new SensorSortComparator(0));
            CircularList<SensorDevice> allSensors = groupedDevices.get(historyDate);
            for (int i = 0; i < allSensors.size(); i++) {
                if (!allSensors.get(i).selected) {
                    sensors.add(allSensors.get(i));
                }
            }
            // The filtered copy keeps the sorted order, so this second sort leaves the same order.
            Collections.sort(sensors, new SensorSortComparator(0));
            int prevType = 0;
            for (int j = 0; j < sensors.size(); j++) {
                SensorDevice sensor = sensors.get(j);
                // The first sensor seeds prevType and gets a header, so the change check below
                // does not add a second one; for titles A, A, B the cards are header A, A, A,
                // header B, B. Headers follow getTitle, so two types with equal titles share one
                // header.
                if (j == 0) {
                    prevType = sensors.get(j).sensor.type.getTitle();
                    popSensorCards.add(new DeviceItem(110, getString(sensors.get(j).sensor.type.getSectionTitle()), SensorType.Unknown));
                }
                if (prevType != sensor.sensor.type.getTitle()) {
                    prevType = sensor.sensor.type.getTitle();
                    popSensorCards.add(new DeviceItem(110, getString(sensor.sensor.type.getSectionTitle()), SensorType.Unknown));
                }
                // Each of the six values below comes from the first sub-item whose testDate equals
                // historyDate, ignoring case; with no such sub-item every text stays test_n_a and
                // every colour stays issues_red.
                int testResult = R.string.test_n_a;

                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        testResult = sensor.subItems.get(i).acknowledged ? R.string.acknowledged_test : R.string.not_tested;
                        break;
                    }

                int colorId = R.color.issues_red;

                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        colorId = sensor.subItems.get(i).acknowledged ? R.color.green : R.color.issues_red;
                        break;
                    }

                String pollingText = getString(R.string.test_n_a);
                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        pollingText = sensor.subItems.get(i).pollingFailed ? getString(R.string.sensor_signal_strength_poor)
                                : getString(R.string.sensor_status_priority_text_all_good);
                        break;
                    }

                int colorPollingId = R.color.issues_red;

                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        colorPollingId = sensor.subItems.get(i).pollingFailed ? R.color.issues_red : R.color.green;
                        break;
                    }

                String signalStrength = getString(R.string.test_n_a);
                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        // Signal bands: above 66 is high, 34 to 66 is medium, 33 and below is
                        // poor; for example 80 gives high, 50 medium and 33 poor.
                        signalStrength = (sensor.subItems.get(i).signalLevel > 66) ? getString(R.string.system_test_signal_strength_high) : (sensor.subItems.get(i).signalLevel > 33) ? getString(R.string.system_test_signal_strength_medium) : getString(R.string.sensor_signal_strength_poor);
                        break;
                    }


                int colorRSSIId = R.color.issues_red;
                for (int i = 0; i < sensor.subItems.size(); i++)
                    if (sensor.subItems.get(i).testDate.equalsIgnoreCase(historyDate)) {
                        // Only above 66 is green, so a medium reading such as 50 is still shown in
                        // red.
                        colorRSSIId = (sensor.subItems.get(i).signalLevel > 66) ? R.color.green : R.color.issues_red;
                        break;
                    }

                // The card takes the sensor's name, the false flag as text, the test result and
                // the three text and colour pairs worked out above.
                popSensorCards.add(new DeviceItem(sensors.get(j).name, String.valueOf(false),
                        getString(testResult),
                        sensors.get(j).sensor.type,
                        colorId, pollingText, colorPollingId, signalStrength, colorRSSIId));
            }

            // Combo cards always come after the single sensors, under their own header.
            List<Card> sensorCards = populatePopStatus();
            popSensorCards.addAll(sensorCards);

            SettingsAdapter sensorAdapter = new SettingsAdapter(popSensorCards, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            sensorList.setLayoutManager(mLayoutManager);
            sensorList.setHasFixedSize(true);
            sensorList.setAdapter(sensorAdapter);
            // With no single sensors and no combo groups, the empty-state layout replaces the
            // list.
            if(!popSensorCards.isEmpty()) {
                sensorList.setVisibility(View.VISIBLE);
                noContentLayout.setVisibility(View.GONE);
            }
            else
            {
                sensorList.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
            }
        } else
        {
            // Reached when the site or the date is missing; the activity is closed only while
            // still attached.
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            if(getActivity() != null)
                getActivity().finish();
        }
        getNextButtonVisibility();
        // Runs on both the loaded and the error path so the step's buttons reflect isHistoryView.
        updateActivityUI();
    }

    public List<Card> populatePopStatus() {

        List<Card> popSensorCards = new ArrayList<>();

        // Group the combo sensors of the test date by their shared key
        DeviceRegistry registry = DeviceRegistry.getInstance();
        CircularList<DeviceSnapshot> snapshot = new CircularList<>();
        Map<String, List<SensorDevice>> popDevices = new HashMap<>();
        TreeMap<String, CircularList<SensorDevice>> groupedDevices = registry.groupActiveDevicesByGroup();
        // Same precondition as loadSensors: historyDate must be a key of the grouping.
        Collections.sort(groupedDevices.get(historyDate), new SensorSortComparator(0));
        CircularList<SensorDevice> sensors = groupedDevices.get(historyDate);
        for (SensorDevice sensor : sensors) {
            if (!sensor.selected) continue;
            // Sensors with equal bypassed values form one group and keep their sorted order inside
            // it, but groups come out in HashMap order, not sorted order.
            String key = sensor.bypassed;
            if (!popDevices.containsKey(key)) {
                List<SensorDevice> group = new ArrayList<>();
                group.add(sensor);
                popDevices.put(key, group);
            } else {
                popDevices.get(key).add(sensor);
            }
        }

        for (Map.Entry<String, List<SensorDevice>> entry : popDevices.entrySet()) {
            String key = entry.getKey();
            List<SensorDevice> devices = popDevices.get(key);
            if (devices.isEmpty()) continue;
            // The registry's receiver must be a DeviceStateManager; its deviceId and category
            // locationId are shared by every snapshot, while id and name come from the group's
            // first sensor in sorted order.
            String deviceID = ((DeviceStateManager) registry.receiver).deviceId;
            String ID = devices.get(0).id;
            String Name = devices.get(0).name;
            String pollingText = ((DeviceStateManager) registry.receiver).getCategory().locationId;
            snapshot.add(new DeviceSnapshot(deviceID, ID, Name, pollingText, devices));
        }

        for(int j = 0; j < snapshot.size(); j++)
        {
            DeviceSnapshot sensor = snapshot.get(j);
                // A single combo header goes above all groups, and only when at least one group
                // exists.
                if(j == 0) {
                    popSensorCards.add(new DeviceItem(110,
                            getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getSectionTitle()), SensorType.Unknown));
                }

                // The break leaves only the inner k loop, but foundTest stays true, so the group
                // counts as acknowledged if any sub-item of any member for the date is
                // acknowledged; members not acknowledged plus one acknowledged gives
                // acknowledged_test.
                boolean foundTest = false;
                for(int i = 0; i < sensor.devices.size(); i++)
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++)
                {
                   if(((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate.equalsIgnoreCase(historyDate))
                    {
                        if(((SensorDevice) sensor.devices.get(i)).subItems.get(k).acknowledged) {
                            foundTest = true;
                            break;
                        }
                    }
                }
                int testResult = foundTest ? R.string.acknowledged_test : R.string.not_tested;

            // Same scan again for the colour: green when some member acknowledged the test, red
            // otherwise, including when no member has a result for the date.
            foundTest = false;
            for(int i = 0; i < sensor.devices.size(); i++)
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++) {
                    if (((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate.equalsIgnoreCase(historyDate)) {
                        if (((SensorDevice) sensor.devices.get(i)).subItems.get(k).acknowledged) {
                            foundTest = true;
                            break;
                        }
                    }
                }
            int colorId = foundTest ? R.color.green : R.color.issues_red;


                // Unlike single sensors, a group starts as all good; the first failed polling for
                // the date in any member turns it poor, and the labelled break stops both loops.
                String pollingText = getString(R.string.sensor_status_priority_text_all_good);

                outerLoop:
            for (int i = 0; i < sensor.devices.size(); i++) // loop sensors
            {
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++) // loop subItems in each sensor
                {
                    if (((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate
                            .equalsIgnoreCase(historyDate)) {
                        if (((SensorDevice) sensor.devices.get(i)).subItems.get(k).pollingFailed) {
                            pollingText = getString(R.string.sensor_signal_strength_poor);
                            break outerLoop;
                        }
                    }
                }
            }

            // Any member with failed polling for the date makes the colour red; none, or no result
            // for the date, leaves it green.
            foundTest = false;
            for(int i = 0; i < sensor.devices.size(); i++)
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++)
                {
                    if(((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate.equalsIgnoreCase(historyDate))
                        if(((SensorDevice) sensor.devices.get(i)).subItems.get(k).pollingFailed) {
                            foundTest = true;
                            break;
                        }
                }
            int colorPollingId = foundTest ? R.color.issues_red : R.color.green;

            // The first sensor with a result for the test date decides the signal strength
            String signalStrength = getString(R.string.test_n_a);
            // Members are checked in sorted order and the break leaves both loops, so later
            // members never change the value; bands are the same as for single sensors.
            rssiLoop:
            for(int i = 0; i < sensor.devices.size(); i++)
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++) {
                    if (((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate.equalsIgnoreCase(historyDate)) {
                        int rssi = ((SensorDevice) sensor.devices.get(i)).subItems.get(k).signalLevel;
                        if (rssi > 66)
                            signalStrength = getString(R.string.system_test_signal_strength_high);
                        else if (rssi > 33)
                            signalStrength = getString(R.string.system_test_signal_strength_medium);
                        else
                            signalStrength = getString(R.string.sensor_signal_strength_poor);
                        break rssiLoop;
                    }
                }

            foundTest = false;
            rssiColorLoop:
            for(int i = 0; i < sensor.devices.size(); i++)
                for (int k = 0; k < ((SensorDevice) sensor.devices.get(i)).subItems.size(); k++)
                {
                    if(((SensorDevice) sensor.devices.get(i)).subItems.get(k).testDate.equalsIgnoreCase(historyDate)) {
                        // Only the first matching sub-item counts, and it is red at 66 and below;
                        // above 66 is green, as is a group with no result for the date.
                        foundTest = ((SensorDevice) sensor.devices.get(i)).subItems.get(k).signalLevel <= 66;
                        break rssiColorLoop;
                    }
                }
            int colorRSSIId = foundTest ? R.color.issues_red : R.color.green;

            // Every group card is typed as a smoke and CO combo detector, whatever the members'
            // own types are.
            popSensorCards.add(new DeviceItem(sensor.name, String.valueOf(false),
                    getString(testResult),
                    SensorType.SMOKE_CO_COMBO_DETECTOR,
                    colorId, pollingText, colorPollingId, signalStrength, colorRSSIId));
        }

        // Empty when no sensor of the date is selected, in which case loadSensors shows only the
        // single-sensor cards.
        return popSensorCards;
    }

    @Override
    public void onError(LyricError lyricError) {
    }

    @Override
    public void onSensorsError() {
        // The failure path mirrors a missing site: close the wait dialog, show the generic error
        // and finish the activity if attached.
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(getString(R.string.something_went_wrong));
        if(getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);

        sensorList = (RecyclerView) v.findViewById(R.id.settings_sensor_list);
        noContentLayout = (LinearLayout) v.findViewById(R.id.no_content_layout);
        noContentLayout.setVisibility(View.GONE);
        if(getActivity() != null) {
            // Assumes the host is a SystemTestFlowActivity and takes the site's deviceId from it.
            String deviceId = ((SystemTestFlowActivity) getActivity()).deviceId;
            this.selectedSite = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

            // Any arguments bundle switches to the history view and loads straight from the
            // registry, with no fetch.
            if (getArguments() != null) {
                historyDate = getArguments().getString("TestHistoryDate");
                isHistoryView = true;
                loadSensors();
            } else {
                isHistoryView = false;
               if(selectedSite != null) {
                   // The dialog stays up until onSensorsUpdated or onSensorsError dismisses it.
                   ProgressDialogs.show(getContext(),getString(R.string.progress_please_wait), true);
                   SensorManager sensorManager = new SensorManager();
                   // The manager gets this fragment as its view and the site's deviceId before it
                   // is passed as the fetch handler, along with the session's userId and the
                   // site's locationId.
                   sensorManager.view = this;
                   sensorManager.deviceId = selectedSite.deviceId;
                   new GraniteRestFacade().fetchAllSensors(SessionState.INSTANCE.userId, selectedSite.deviceId, selectedSite.getCategory().locationId, sensorManager);
               } else
               {
                   ToastUtils.showLongToast(getString(R.string.something_went_wrong));
                   if(getActivity() != null)
                       getActivity().finish();
               }
            }
        } else
        {
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            if(getActivity() != null)
                getActivity().finish();
        }
        setHasOptionsMenu(true);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Only the history view sets the title here; the live view sets it in onSensorsUpdated
        // once data has arrived.
        if(isHistoryView)
            if(getActivity() != null)
                ((BaseActivity)getActivity()).updateActionBar(getString(R.string.test_results),"");
    }

    @Override
    public void dismissFragment() {

    }

    @Override
    public void onPeopleDetectionChanged(boolean z) {
    }
}
