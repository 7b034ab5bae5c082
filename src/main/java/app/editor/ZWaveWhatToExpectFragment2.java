/*
 * Shows the what-to-expect step as a list of four numbered install steps. onCreateView rebuilds
 * steps for the current flow: lock steps when flowFlagR is LOCKS, light steps otherwise, with step
 * 2 shared by both. It then binds them to the RecyclerView through FeatureAdapter. Only Next,
 * labelled get started, and Cancel are shown. The video link row is hidden, though its click
 * handler still opens VideoWebViewActivity.
 */
package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;

import app.feature.FeatureAdapter;
import app.geometry.StepItem;
import app.devicetype.DeviceType3;
import zwave.flow.ZwaveModel;

import java.util.ArrayList;

public class ZWaveWhatToExpectFragment2 extends DiyStepFragment
{
    /**
     * Kept for the fragment's life and handed to FeatureAdapter, so it is refilled in place rather
     * than replaced.
     */
    public final ArrayList<StepItem> steps = new ArrayList<>();
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.das_diy_what_to_expect_pro, container, false);
        RecyclerView list = view.findViewById(R.id.fragment_what_to_expect_list);
        // Clearing first keeps a recreated view from duplicating items; without it, a second
        // onCreateView would leave eight steps.
        steps.clear();
        if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
        {
            steps.add(new StepItem(R.string.zwave_install_step_1, R.drawable.ic_zwave_step_1, 1));
            steps.add(new StepItem(R.string.zwave_install_step_2, R.drawable.ic_zwave_step_2, 2));
            steps.add(new StepItem(R.string.zwave_install_step_3, R.drawable.ic_zwave_step_3, 3));
            steps.add(new StepItem(R.string.zwave_install_step_4, R.drawable.ic_zwave_step_4, 4));
        }
        else
        {
            steps.add(new StepItem(R.string.zwave_light_instruction_1, R.drawable.ic_zwave_light_step_1, 1));
            // Step 2 uses the same text and image as the lock list; the other three light steps
            // have their own.
            steps.add(new StepItem(R.string.zwave_install_step_2, R.drawable.ic_zwave_step_2, 2));
            steps.add(new StepItem(R.string.zwave_light_instruction_3, R.drawable.ic_zwave_light_step_3, 3));
            steps.add(new StepItem(R.string.zwave_light_instruction_4, R.drawable.ic_zwave_light_step_4, 4));
        }
        // The adapter gets the current four steps; the layout manager is set right after, before
        // the view is returned.
        list.setAdapter(new FeatureAdapter(getActivity(), steps, 4));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs after the list is bound, so the activity UI is updated while onCreateView is still
        // running.
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return true;
    }

    @Override
    public final boolean onNextButtonClicked()
    {
        // Only delegates to the framework's next handling.
        return super.onNextButtonClicked();
    }

    @Override
    public final int getLinkTextViewVisibility()
    {
        // The link row is hidden; onLinkTextClicked and the link text resource remain defined for
        // it.
        return View.GONE;
    }

    @Override
    public final void onLinkTextClicked()
    {
        Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
        // The full video address is passed under the "videoID" extra key.
        intent.putExtra("videoID", "https://videos.example/zwave-install");
        startActivity(intent);
    }

    @Override
    public final int getLinkTextViewTextResourceId()
    {
        // Gives the label for the link row, which getLinkTextViewVisibility hides.
        return R.string.diy_what_to_expect_video_link;
    }

    @Override
    public final int getNextButtonVisibility()
    {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility()
    {
        // Previous is hidden, leaving Next and Cancel as the footer buttons.
        return View.GONE;
    }

    @Override
    public final int getNextButtonTextResId()
    {
        return R.string.diy_get_started_btn;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if(getActivity() != null)
        {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.diy_what_to_expect_action_bar_title), "");
        }
    }
}
