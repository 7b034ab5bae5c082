/*
 * Presents a single-choice list of motion sensitivity levels. Low and high are always shown;
 * normal appears only for ISMV or OSMV detectors. The Sensitivity argument decides which row
 * starts checked, and isFromSettings hides the pet image. A tap in onItemAction marks only the
 * tapped row, redraws the list and writes the chosen level into SessionState.EMPTY's retryCount.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ItemActionListener;
import app.card.Card;
import app.config2.SecurityContext;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.diy.sensor.MultiTypeListAdapter;
import app.geofence10.BaseLocationFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import sensor.SensorType;

import java.util.ArrayList;

public class MotionSensitivityFragment extends BaseLocationFragment implements ItemActionListener {

    public ArrayList items;
    public RecyclerView sensitivityList;
    /**
     * Levels 0, 75 and 100 check the low, normal and high rows. Any other value leaves every row
     * unchecked.
     */
    public int sensitivity = 0;
    public boolean fromSettings = false;
    public MultiTypeListAdapter adapter;
    public ImageView petImage;

    @Override
    public void onItemAction(Card card) {
        // The switch below maps sortOrder 0, 1 and 2 to 0, 75 and 100, the same levels that rows
        // with ids 0, 1 and 2 are checked for in onCreateView.
        final int id = card.sortOrder;
        for (Card card1 : (ArrayList<Card>) items) {
            if (card1.sortOrder == id)
                card1.visible = true;
            else
                card1.visible = false;
        }
        adapter.notifyDataSetChanged();
        final SessionState sessionState = SessionState.EMPTY;
        // Any other sortOrder leaves retryCount unchanged, even though the rows were already
        // re-marked above.
        switch (card.sortOrder) {
            case 0:
                sessionState.retryCount = 0;
                break;
            case 1:
                sessionState.retryCount = 75;
                break;
            case 2:
                sessionState.retryCount = 100;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security_settings_motion_sensor_sensitivity_level, container, false);
        sensitivityList = rootView.findViewById(R.id.settings_motion_sensor_senstivity);
        petImage = rootView.findViewById(R.id.img_petSensitivity);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. A missing Sensitivity key reads as 0, checking low; a missing isFromSettings
        // reads as false, showing the pet image.
        sensitivity = getArguments().getInt("Sensitivity");
        fromSettings = getArguments().getBoolean("isFromSettings");
        sensitivityList.setVisibility(View.VISIBLE);
        if (fromSettings) {
            petImage.setVisibility(View.GONE);
        } else {
            petImage.setVisibility(View.VISIBLE);
        }
        items = new ArrayList();
        items.add(new MenuItem2(0, 3, getString(R.string.settings_motion_sensitivity_low_title), getString(R.string.settings_pet_detection_sensitivity_mode_low_hint), (sensitivity == 0)));
        // Other detector types get a two-row list with ids 0 and 2, so level 75 then matches no
        // row.
        if (SecurityContext.getInstance().getDetectorType().equals(SensorType.ISMV) ||
                SecurityContext.getInstance().getDetectorType().equals(SensorType.OSMV)) {
            items.add(new MenuItem2(1, 3, getString(R.string.settings_motion_sensitivity_normal_title), getString(R.string.settings_pet_detection_sensitivity_mode_normal_hint), (sensitivity == 75)));
        }
        items.add(new MenuItem2(2, 3, getString(R.string.settings_motion_sensitivity_high_title), getString(R.string.settings_pet_detection_sensitivity_mode_high_hint), (sensitivity == 100)));
        adapter = new MultiTypeListAdapter(items, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        sensitivityList.setLayoutManager(layoutManager);
        sensitivityList.setHasFixedSize(true);
        sensitivityList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            final androidx.appcompat.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // The up arrow is enabled on every resume, and the title is set with an empty
                // subtitle.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_pet_detection_sensitivity_mode), "");
        }
    }

}
