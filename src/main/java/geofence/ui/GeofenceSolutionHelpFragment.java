/*
 * Shows a help screen for geofence setup. onCreate formats two help strings with the session's
 * current radius; onCreateView clears the action bar titles, inflates the layout, fills the header
 * and the third text view, and registers a global layout listener on the gif view's parent. That
 * listener receives this fragment, the parent layout and the number 6, and AnimationLayoutListener
 * decides what they do.
 */
package geofence.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import session.AppSession;

import diy.geofence.AnimationLayoutListener;

public class GeofenceSolutionHelpFragment extends DiyStepFragment {
    public String helpText = "";
    public String helpTextThree;
    public GifImageView gifView;
    public LyricTextView headerView;
    public LyricTextView text3View;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once so both strings use the same radius value; it is passed to getString as a
        // format argument.
        Object radius = AppSession.current.radius.getValue();
        this.helpText = getString(R.string.geofence_solution_help_text, radius);
        this.helpTextThree = getString(R.string.geofence_solution_help_text3, radius);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((BaseActivity) getActivity()).updateActionBar("", "");
        View view = layoutInflater.inflate(R.layout.fragment_geofence_solution_help, viewGroup, false);
        this.headerView = (LyricTextView) view.findViewById(R.id.geo_help_header_message);
        this.text3View = (LyricTextView) view.findViewById(R.id.fence_solution_help_text3);
        this.headerView.setText(this.helpText);
        this.text3View.setText(this.helpTextThree);
        this.gifView = (GifImageView) view.findViewById(R.id.GifImageView);
        // The cast requires the layout to keep the gif view directly inside a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) this.gifView.getParent();
        // The listener runs on each global layout pass of the parent, so it sees the measured
        // layout and not the sizes from before inflation.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this, linearLayout, 6));
        return view;
    }
}
