/*
 * Shows a fixed list of eleven chime options in a RecyclerView and highlights the one passed in
 * through the fragment arguments. A tap is handled by onActionSelected, which writes the chosen
 * card's name into the shared SessionState and closes the screen. The other two callback methods
 * are empty.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.card.Card;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

public class ChimeTypeFragment extends BaseLocationFragment implements ActivityActionCallback {
    public RecyclerView chimeList;
    public SettingsAdapter adapter;
    public String chimeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments; without a Bundle, getArguments() returns
        // null and this call throws before any view is inflated.
        chimeType = getArguments().getString("com.honeywell.acs.securitycard.chimeType");
        View v = inflater.inflate(R.layout.das_device_settings, container, false);
        chimeList = (RecyclerView) v.findViewById(R.id.das_settings_recyclerview);

        // List order is display order. Every entry uses the same 0, 6 and true values, and only
        // the label differs.
        ArrayList<MenuItem2> chimeTypes = new ArrayList<>();
        chimeTypes.add(new MenuItem2(0, 6, "Disabled", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Standard", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Melody", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Melody_Long", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Ascend", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Ascend_Long", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Alert_1", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Alert_2", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Doorbell_1", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Doorbell_2", "", true));
        chimeTypes.add(new MenuItem2(0, 6, "Evolve", "", true));

        adapter = new SettingsAdapter(chimeTypes, this);
        // The incoming chime string is handed to the adapter unchanged as its highlighted key; if
        // the argument is missing, this key is null.
        adapter.mHighlightedKey = chimeType;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        chimeList.setLayoutManager(mLayoutManager);
        // The list is never changed after creation here, so a fixed size holds for the whole life
        // of the view.
        chimeList.setHasFixedSize(true);
        chimeList.setAdapter(adapter);
        return v;
    }


    @Override
    public void onDeviceSelected(String deviceId) {

    }

    @Override
    public void onPeopleDetectionChanged(boolean checked) {

    }

    @Override
    public void onActionSelected(Card card) {
        // The selection is only handed back through SessionState.current, so code reading userId
        // after close() sees the tapped label, e.g. "Melody_Long".
        SessionState.current.userId = card.name;
        close();
    }
}
