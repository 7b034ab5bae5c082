/*
 * Shows the screen for a device that is already registered. It has a title, a header and a list of
 * five numbered instructions. The only way forward is a Next button labelled for the dashboard,
 * which finishes the host activity. Back presses are consumed, and the up button is disabled on
 * resume.
 */
package app.briletor;

import android.app.Activity;
import android.content.Intent;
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

import app.diy.fragment.StepsAdapter;
import app.diy.provision.DiySetupStep;
import androidx.appcompat.app.ActionBar;
import logging.Logger2;
import registration.KeyValue;

import java.util.ArrayList;

public class RegisteredInstructionsFragment extends DiyStepFragment {

    /**
     * These public fields are set in onCreateView. They stay null if the fragment has no activity
     * at that point.
     */
    public RecyclerView instructionList;
    public StepsAdapter instructionAdapter;
    public DiySetupStep presenter;
    public View rootView;

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Returning false keeps this screen off the back stack.
     */
    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's instr_set RecyclerView holds the instruction list.
        rootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_help, container, false);
        // The cast requires mViewLogic to be a DiySetupStep; any other type throws
        // ClassCastException.
        presenter = (DiySetupStep) mViewLogic;
        // Without an activity, only the inflated view is returned, with no header, title or list.
        if (getActivity() != null) {
            String mainTitle = getString(R.string.stat_registered_title);
            String subTitle = getString(R.string.stat_registered_sub_title);
            HeaderProperties headerProperties = new HeaderProperties(mainTitle, subTitle, false);
            setHeaderProperties(headerProperties);
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.already_registered_text));

            Logger2.logTagged("[DIYREG-Registration]", "Screen -> " + Logger2.getAppContext().getString(R.string.already_registered_text));

            //create adapter and set to recycler view
            instructionList = rootView.findViewById(R.id.instr_set);
            instructionList.setLayoutManager(new LinearLayoutManager(getActivity()));
            Resources resources = getResources();
            ArrayList<KeyValue> instructions = new ArrayList<>();
            // Each KeyValue pairs an instruction text with its step number as a string; the five
            // are added in order from 1 to 5.
            instructions.add(new KeyValue(resources.getString(R.string.stat_registered_instruction_1), "1"));
            instructions.add(new KeyValue(resources.getString(R.string.stat_registered_instruction_2), "2"));
            instructions.add(new KeyValue(resources.getString(R.string.stat_registered_instruction_3), "3"));
            instructions.add(new KeyValue(resources.getString(R.string.stat_registered_instruction_4), "4"));
            instructions.add(new KeyValue(resources.getString(R.string.stat_registered_instruction_5), "5"));
            instructionAdapter = new StepsAdapter(instructions);
            instructionList.setAdapter(instructionAdapter);
            // The adapter already holds the full list when it is attached, and this asks the list
            // to redraw.
            instructionAdapter.notifyDataSetChanged();
        }
        return rootView;
    }


    @Override
    public final int getNextButtonTextResId() {
        return R.string.go_to_dashboard_text;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true for every back press.
        return true;
    }

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.logTagged("[DIYREG-Registration]", "Action -> onNextButtonClicked");
        Intent intent = new Intent();
        // RESULT_OK is sent with CynoTraStatusCompleted set to false, so the caller gets an ended
        // flow that is not marked completed.
        intent.putExtra("CynoTraStatusCompleted", false);
        // The host activity finishes with RESULT_OK and the intent above, and the click is
        // reported as handled.
        finishActivity(Activity.RESULT_OK, intent);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // getSupportActionBar can return null, so the up arrow and home button are changed only
        // when an action bar exists.
        if (getActivity() != null) {
            ActionBar actionBarController = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBarController != null) {
                actionBarController.setDisplayHomeAsUpEnabled(false);
                actionBarController.setHomeButtonEnabled(false);
            }
        }
    }

}
