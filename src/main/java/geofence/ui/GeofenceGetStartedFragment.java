/*
 * Shows the screen that starts geofence setup. On view creation it titles the action bar, disables
 * the activity's buttons, inflates the layout, labels three step views with a shared step string
 * followed by 1, 2 and 3, and wires the get-started button to a dispatching click listener. Fence
 * values given through the listener interface are accepted but not used.
 */
package geofence.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geofence.FenceValuesListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class GeofenceGetStartedFragment extends DiyStepFragment implements FenceValuesListener {
    public static final int defaultValue = 0;
    public LyricButton btnGetStarted;
    public LyricTextView step1View;
    public LyricTextView step2View;
    public LyricTextView step3View;

    /**
     * Takes the fence values and discards them; nothing in this fragment reads them.
     */
    @Override
    public final void setFenceValues(FenceViewValues fenceViewValues) {}

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((DiyBaseActivity) getActivity()).updateActionBar(getString(R.string.geo_radius_and_center), "");
        ((DiyBaseActivity) getActivity()).enableButtons(false, false);
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        View view = layoutInflater.inflate(R.layout.fragment_geofence_get_started, viewGroup, false);
        this.btnGetStarted = (LyricButton) view.findViewById(R.id.btn_get_started);
        this.step1View = (LyricTextView) view.findViewById(R.id.step1);
        this.step2View = (LyricTextView) view.findViewById(R.id.step2);
        this.step3View = (LyricTextView) view.findViewById(R.id.step3);
        // Example: a step string of "Step" yields the labels "Step 1", "Step 2" and "Step 3".
        this.step1View.setText(getString(R.string.step_text) + " 1");
        this.step2View.setText(getString(R.string.step_text) + " 2");
        this.step3View.setText(getString(R.string.step_text) + " 3");
        // The click hands action code 1 and this fragment to DispatchingClickListener, which
        // decides what that code does.
        this.btnGetStarted.setOnClickListener(new DispatchingClickListener(1, this));
        return view;
    }
}
