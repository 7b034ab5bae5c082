/*
 * Introduces adding a Z-Wave device with a list of three categories: lighting, locks and others.
 * Each category is an IntPair of a string resource and a drawable, shown by a MultiTypeListAdapter
 * that reports item clicks back to this fragment. Every button and the link are hidden, so the
 * list is the only control on the screen. onResume sets the action-bar title and subtitle.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;
import app.geometry.IntPair;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * Fragment to guide the user about adding a Zwave device
 */
public class ZWaveWhatToExpectFragment extends DiyStepFragment implements ItemClickListener {
    /**
     * Kept as a field, so it survives when the view is rebuilt; it holds IntPair entries of a
     * string resource and a drawable resource.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        return View.GONE;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.das_diy_what_to_expect_pro, container, false);
        String headerTitle = getString(R.string.zwave_add_device_header);
        setHeaderProperties(new HeaderProperties("", headerTitle, false));
        RecyclerView recyclerView = view.findViewById(R.id.fragment_what_to_expect_list);
        // The list is cleared first because the field outlives the view; otherwise each recreated
        // view would add three more rows, for example six after one rebuild.
        items.clear();
        items.add(new IntPair(R.string.zwave_lightings, R.drawable.ic_zwave_light));
        items.add(new IntPair(R.string.zwave_locks, R.drawable.ic_zwave_lock));
        items.add(new IntPair(R.string.zwave_others, R.drawable.ic_zwave_others));
        // The fragment itself is passed as the click listener, and the constant 6 is passed to the
        // adapter unchanged.
        recyclerView.setAdapter(new MultiTypeListAdapter(getActivity(), items, this, 6));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called after the header is set, so the activity can redraw with these header properties
        // and the button settings above.
        updateActivityUI();
        return view;
    }

    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_install_title), getString(R.string.zwave_add_device_title));
        }
    }
}
