/*
 * Inflates a list of every PriorityLever constant and sets up the hosting activity's toolbar with
 * a back arrow and titles. getActivity() is cast to PrioritySelectionActivity each time, so any
 * other host causes a ClassCastException.
 */
package app.tasks2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;

import app.diy.fragment.StepsAdapter;
import app.geofence10.BaseLocationFragment;
import app.priority.PriorityLever;

import java.util.Arrays;
import java.util.List;

public class PriorityInfoFragment extends BaseLocationFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.priority_info_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.priority_info_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Items follow the enum's declaration order in a fixed-size list.
        List<PriorityLever> items = Arrays.asList(PriorityLever.values());
        recyclerView.setAdapter(new StepsAdapter(2, items));
        // The toolbar is looked up in the activity's layout, not in this fragment's view, and the
        // activity's toolbar field is assigned in the same expression.
        Toolbar toolbar = ((PrioritySelectionActivity) getActivity()).toolbar = (Toolbar) ((PrioritySelectionActivity) getActivity())
                .findViewById(R.id.priority_toolbar);
        // The second label passed next is upper-cased with the device's default locale.
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        ((PrioritySelectionActivity) getActivity()).updateActionBar(getString(R.string.priority_info), getString(R.string.comfort_priority).toUpperCase());
        return view;
    }
}
