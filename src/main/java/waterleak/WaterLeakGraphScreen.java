package waterleak;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.deviceAPIs.wld.request.GetSensorHistoryRequest;
import com.honeywell.granite.wldsolution.presentation.activity.WLDAlertsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import alerts3.WldAlertsPresenter;
import app.card.SortableCard;
import app.schedule6.PageChangeListener;
import app.sensorhistory.SensorHistoryApi;
import events.EventBus;
import ui.navigation.DismissableFragment;
import utils.WldDeviceUtils;
import wld.DeviceRegistry;
import wld.SensorDataLoadedEvent;
import wld.WldDevice;

/**
 * The screen of a water leak detector: its temperature and humidity history, one graph per page
 * (WaterLeakPagerAdapter). Opening it fetches the last HISTORY_DAYS days of readings; the pages
 * draw them when SensorDataLoadedEvent comes. A detector with an alarm shows its alert screen first, as the
 * valve's card does; leaving that screen without the alarm cleared (DEFAULT_RESULT) leaves the card too.
 */
public class WaterLeakGraphScreen extends DismissableFragment {

    /** How many days of readings the graphs cover. */
    public static final int HISTORY_DAYS = 30;

    public String deviceId;
    public SortableCard device;
    public ViewPager graphPager;
    public TextView graphTitle;
    /** The page shown, 0 temperature and 1 humidity. */
    public int selectedGraph;
    /** True from the history request until its result (or failure) is posted. */
    public boolean isFetching;
    public final ActivityResultLauncher<Intent> alertsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == WLDAlertsActivity.DEFAULT_RESULT) {
                    close();
                }
            });

    public WaterLeakGraphScreen() {
        // The system re-creates the fragment with this constructor.
    }

    public WaterLeakGraphScreen(String deviceId) {
        this.deviceId = deviceId;
        Bundle arguments = new Bundle();
        arguments.putString("DEVICE_ID", deviceId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-created gets its device id back from the arguments.
        deviceId = requireArguments().getString("DEVICE_ID");
        device = DeviceRegistry.instance.getDevice(deviceId);
        if (device instanceof WldDevice) {
            // The presenter files the readings under the selected detector.
            DeviceRegistry.instance.receiver = device;
            fetchHistory();
            if (WldDeviceUtils.hasAlarm((WldDevice) device)) {
                alertsLauncher.launch(new Intent(getContext(), WLDAlertsActivity.class).putExtra("DEVICE_ID", deviceId));
            }
        }
    }

    /** Asks the cloud for the readings of the last HISTORY_DAYS days. */
    public void fetchHistory() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_YEAR, -HISTORY_DAYS);
        isFetching = true;
        EventBus.INSTANCE.register(SensorDataLoadedEvent.class, this);
        // The cloud keeps the readings under the detector's device cloud id (set from its last response).
        String cloudId = ((WldDevice) device).responseDeviceId != null ? ((WldDevice) device).responseDeviceId : deviceId;
        new SensorHistoryApi().fetchSensorHistory(new GetSensorHistoryRequest(cloudId,
                format.format(start.getTime()), format.format(end.getTime()), "60"), new WldAlertsPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_water_leak_graphs, container, false);
        graphTitle = view.findViewById(R.id.water_leak_graph_title);
        graphPager = view.findViewById(R.id.water_leak_graph_pager);
        graphPager.setAdapter(new WaterLeakPagerAdapter(this, getChildFragmentManager()));
        graphPager.addOnPageChangeListener(new PageChangeListener(6, this));
        graphPager.setCurrentItem(selectedGraph);
        if (selectedGraph == 0) {
            onTemperatureGraphSelected();
        } else {
            onHumidityGraphSelected();
        }
        return view;
    }

    /** Titles the screen for the temperature graph. */
    public void onTemperatureGraphSelected() {
        if (graphTitle != null) {
            graphTitle.setText(R.string.fragment_tab_wld_temperature);
        }
    }

    /** Titles the screen for the humidity graph. */
    public void onHumidityGraphSelected() {
        if (graphTitle != null) {
            graphTitle.setText(R.string.fragment_tab_wld_humidity);
        }
    }

    @Override
    public void onPostData(Object data) {
        if (data instanceof SensorDataLoadedEvent) {
            isFetching = false;
            EventBus.INSTANCE.unregister(SensorDataLoadedEvent.class, this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.INSTANCE.unregister(SensorDataLoadedEvent.class, this);
        super.onDestroy();
    }
}
