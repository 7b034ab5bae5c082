package app.schedule8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import com.honeywell.android.lyric.R;

import app.diy.flow2.ClickDispatcher;
import app.model.DeviceType2;
import support.Preconditions;

/**
 * Empty-state schedule screen with a create button. The button is hidden for TCC devices.
 */
public class NoScheduleFragment extends ScheduleBaseFragment {
    public static final int defaultMode = 0;
    /**
     * create schedule button click listener
     */
    public final ClickDispatcher createClickListener = new ClickDispatcher(12, this);

    /**
     * create view
     * @param inflater layout inflater
     * @param container parent
     * @param savedInstanceState bundle
     * @return view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_schedule_fragement, container, false);
        Button btnCreateSchedule = (Button) view.findViewById(R.id.btn_create_schedule);
        btnCreateSchedule.setVisibility(View.VISIBLE);
        btnCreateSchedule.setText(getString(R.string.schedule_create_schedule));
        btnCreateSchedule.setOnClickListener(createClickListener);
        // Applied after the button is made visible, so the TCC rule wins.
        if (DeviceType2.isTCCDevice(schedule.deviceType.getDeviceTypeValue())) {
            btnCreateSchedule.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * on resume
     */
    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.announce(getContext(), getString(R.string.schedule));
        // Runs after the base onViewCreated, so it turns off the menu that the base enables for
        // non-TCC devices, on every resume.
        setHasOptionsMenu(false);
        setMenuVisibility(false);
    }

    /**
     * on action selected
     * @param action action
     */
    @Override
    public final void onActionSelected(int action) {
    }

    /**
     * add to back stack
     * @return false
     */
    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    /**
     * get selector list items
     * @return null, there are no items
     */
    @Override
    public final List getItems() {
        // Returns null, not an empty list. The selector adapter reading this source gets null.
        return null;
    }
}
