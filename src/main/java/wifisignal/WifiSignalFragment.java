/*
 * Builds a read-only list of three rows for one base station: Wi-Fi status, network name and
 * connection state. The device id comes from the fragment's arguments and is looked up in the
 * shared DeviceRegistry. The Wi-Fi link info on that device's deviceInfo supplies the values. A
 * signal reading is turned into a text band, and the rows go to a SettingsAdapter on the recycler
 * view.
 */
package wifisignal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PanelWifiLink;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import app.adapter2.SettingsAdapter;
import app.card.Card;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence10.BaseLocationFragment;

/**
 * Shows the Wi-Fi signal, network name and connection of the base station whose id is passed as
 * "DEV_ID", from the Wi-Fi info of its last system config (deviceInfo.icon).
 */
public class WifiSignalFragment extends BaseLocationFragment {
    public String deviceId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_signal_screen, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_base_station_wifi_signal_settings), null);
        // The fragment must be created with an arguments bundle, because a null bundle throws
        // here.
        deviceId = getArguments().getString("DEV_ID");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.wifi_signal_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Whatever is registered under this id must be a DeviceStateManager or absent; any other
        // type fails the cast.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        PanelWifiLink wifi = device == null || device.deviceInfo == null ? null : device.deviceInfo.icon;
        // Without Wi-Fi info the rows show no signal, no network and not connected.
        int rssi = wifi == null ? 0 : wifi.e;
        // This default stays for a missing link and for any reading at or below -85, so -85 shows
        // no signal.
        String signal = getString(R.string.signal_strength_no_signal);
        // Each band's lower bound is exclusive: -60 gives okay rather than good, and -72 fails
        // both earlier tests but passes the third, so it gives weak.
        if (wifi != null) {
            // The same bands as the base station's settings list, in dBm.
            if (rssi > -60) {
                signal = getString(R.string.signal_strength_good);
            } else if (rssi > -70) {
                signal = getString(R.string.okay);
            } else if (rssi > -85) {
                signal = getString(R.string.system_test_signal_strength_weak);
            }
        }
        ArrayList<Card> rows = new ArrayList<>();
        rows.add(new Card(0, 3, getString(R.string.security_base_station_wifi_status), "", signal, true));
        rows.add(new Card(1, 3, getString(R.string.security_base_station_wifi_network), "",
                wifi == null || wifi.c == null ? "" : wifi.c, true));
        rows.add(new Card(2, 3, getString(R.string.security_base_station_wifi_connection), "",
                getString(wifi != null && wifi.d ? R.string.wifi_state_connected : R.string.wifi_state_not_connected), true));
        list.setAdapter(new SettingsAdapter(rows, null));
        return view;
    }
}
