/*
 * Shows the three motion sensitivity levels as a list and lets the user pick one. Creating the
 * view reads the current sensitivity from the arguments and marks its name as highlighted. Picking
 * a row writes the chosen level into the shared SessionState.EMPTY and closes this screen, so an
 * earlier screen can read the new value from there.
 */
package app.camera.settings4;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.SettingsAdapter;
import app.adapter2.ActivityActionCallback;
import app.alarm.MotionSensitivity;
import app.card.Card;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.geofence10.BaseLocationFragment;
import app.ui.widget.DividerItemDecoration;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

/**
 *  Fragment to select a new sensitivity for a motion sensor
 */

public class SensorSensitivityFragment extends BaseLocationFragment implements ActivityActionCallback {

    /**
     * List built in onCreateView with one row per sensitivity level.
     */
    public RecyclerView recyclerView;
    /**
     * Display name of the current sensitivity, used as the adapter's highlighted key.
     */
    public String sensorName;

    //region adapter
    public SettingsAdapter adapter;

    /**
     * Maps sort order 0, 1 and 2 (the first values given to the three rows) to Low, Normal and
     * High. Any other order leaves the sensitivity unchanged, and the screen still closes when it
     * is attached to an activity.
     */
    @Override
    public void onActionSelected(Card card) {
        switch (card.sortOrder) {
            case 0: SessionState.EMPTY.sensitivity = MotionSensitivity.Low.getSensitivity();
                break;
            case 1: SessionState.EMPTY.sensitivity = MotionSensitivity.Normal.getSensitivity();
                break;
            case 2: SessionState.EMPTY.sensitivity = MotionSensitivity.High.getSensitivity();
                break;
        }
        if (getActivity() != null) ((BaseActivity) getActivity()).closeCurrentFragment();
    }

    @Override
    public void onDeviceSelected(String titleId) {
        //this is not required
    }

    @Override
    public void onPeopleDetectionChanged(boolean isEnabled) {
        //not required here
    }
    //endregion

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be present and carry the sensitivity under this key, since they are read
        // without a null check.
        Bundle args = getArguments();
        sensorName = getString(MotionSensitivity.getSensorNameById(args.getInt("com.honeywell.acs.securitycard.sensitivity")));

        View view = inflater.inflate(R.layout.das_device_settings, container, false);

        recyclerView = view.findViewById(R.id.das_settings_recyclerview);

        ArrayList<MenuItem2> dataSet = new ArrayList<>();
        // Row order, and the first value of each row, follow the order onActionSelected expects:
        // Low, Normal, High.
        dataSet.add(new MenuItem2(0, 6, getString(MotionSensitivity.Low.getTitle()), getString(MotionSensitivity.Low.getDescription()), true));
        dataSet.add(new MenuItem2(1, 6, getString(MotionSensitivity.Normal.getTitle()), getString(MotionSensitivity.Normal.getDescription()), true));
        dataSet.add(new MenuItem2(2, 6, getString(MotionSensitivity.High.getTitle()), getString(MotionSensitivity.High.getDescription()), true));

        adapter = new SettingsAdapter(dataSet, this);
        adapter.mHighlightedKey = sensorName;

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list always has three rows, so its size never changes with content.
        recyclerView.setHasFixedSize(true);
        int heightDividerItemInPixels = getResources().getDimensionPixelSize(R.dimen.divider_height);
        Drawable horizontalDivider = androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider);
        recyclerView.addItemDecoration(new DividerItemDecoration(horizontalDivider, heightDividerItemInPixels));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows when the screen comes back, in case the adapter's data changed while
        // it was hidden.
        adapter.notifyDataSetChanged();
    }
}
