/*
 * Shows a setup step screen listing four numbered help instructions in a vertical list, with the
 * next button labelled to start and the previous button hidden. onCreateView inflates the layout
 * and casts the inherited view logic to WifiSetupFlow. Only when an activity is attached does it
 * set the header and action bar title and fill the list.
 */
package app.diy.airplanehelp;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import app.feature.FeatureAdapter;
import setup3.WifiSetupFlow;
import diy.pair.StringPair;

public class AirplaneHelpFragment extends DiyStepFragment {
    public RecyclerView instructionList;
    public FeatureAdapter instructionAdapter;
    /**
     * Same object as the inherited mViewLogic, narrowed by a cast and reassigned on every
     * onCreateView.
     */
    public WifiSetupFlow viewLogic;
    public View rootView;

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.get_started_button_text;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Passing false means the container only supplies layout parameters; the fragment's view
        // is attached by the framework, not here.
        this.rootView = layoutInflater.inflate(R.layout.fragment_diy_airplane_mode_help, paramViewGroup, false);
        // Throws ClassCastException if the step's view logic is not a WifiSetupFlow.
        this.viewLogic = (WifiSetupFlow) this.mViewLogic;
        // Without an attached activity, the header, title and list are all skipped and the bare
        // inflated view is returned.
        if (getActivity() != null) {
            setHeaderProperties(new HeaderProperties(getString(R.string.storm_install_header), null, false));
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_install_help_title));
            this.instructionList = (RecyclerView) this.rootView.findViewById(R.id.instr_set);
            this.instructionList.setLayoutManager(new LinearLayoutManager(getActivity()));
            WifiSetupFlow localViewLogic = this.viewLogic;
            Resources resources = getResources();
            // Throws NullPointerException here if the view logic is null, before any list is
            // built.
            localViewLogic.getClass();
            ArrayList localArrayList2 = new ArrayList();
            // Each pair holds the instruction text and its step number as a string, so the rows
            // appear in insertion order, 1 through 4.
            localArrayList2.add(new StringPair(resources.getString(R.string.storm_install_help_1), "1"));
            localArrayList2.add(new StringPair(resources.getString(R.string.storm_install_help_2), "2"));
            localArrayList2.add(new StringPair(resources.getString(R.string.storm_install_help_3), "3"));
            localArrayList2.add(new StringPair(resources.getString(R.string.storm_install_help_4), "4"));
            this.instructionAdapter = new FeatureAdapter(getActivity(), localArrayList2, 5);
            this.instructionList.setAdapter(this.instructionAdapter);
            this.instructionAdapter.notifyDataSetChanged();
        }
        return this.rootView;
    }
}
