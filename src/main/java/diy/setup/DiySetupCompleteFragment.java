/*
 * Final screen of the DIY setup flow. Building its view first calls finish() on the
 * BaseStationSetupCompleteState singleton. It then inflates the completion layout, fills in the
 * image and message, hides the footer and shows a four-step progress indicator, and finally
 * updates the activity's action bar. The overrides report no back, previous or cancel controls,
 * and back presses always return true.
 */
package diy.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.DiyProgressItem;

import app.setup4.BaseStationSetupCompleteState;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.DiyProgressIndicator;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;

public class DiySetupCompleteFragment extends DiyStepFragment
{

    //region Member Variables

    public DiyProgressIndicator progressIndicator;
    //endregion

    //region View Lifecycle Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // finish() runs before super.onCreateView and before any view exists, so it happens on
        // every view creation, including recreation.
        BaseStationSetupCompleteState.getInstance().finish();
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_pro_setup_complete, container, false);

        ((ImageView) view.findViewById(R.id.diy_setup_complete_img)).setImageResource(R.drawable.ic_sensor_setup_complete);
        ((LyricTextView) view.findViewById(R.id.diy_setup_complete_text))
                .setText(getString(R.string.diy_senor_setup_complete_text));
        ((LyricTextView) view.findViewById(R.id.diy_setup_complete_footer)).setVisibility(View.GONE);

        progressIndicator = view.findViewById(R.id.diy_progress_indicator);
        ArrayList<DiyProgressItem> progressItems = new ArrayList<>();
        // The first two items use the selected icon and the last two use the pending icon with
        // light grey colors. The second item differs from the first only in its middle color,
        // which is light_grey instead of green.
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected,
                R.color.green, R.color.green, R.color.green));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_progress_item_selected,
                R.color.green, R.color.light_grey, R.color.green));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_pending,
                R.color.light_grey, R.color.light_grey, R.color.light_grey));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_4), R.drawable.ic_progress_item_pending,
                R.color.light_grey, R.color.light_grey, R.color.light_grey));
        progressIndicator.setIndicators(progressItems);

        // The host activity must be a BaseActivity, because the next two lines cast getActivity()
        // to it.
        updateActivityUI();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_pro_setup_complete_action_bar_title));

        return view;
    }

    //endregion

    //region Override Methods
    @Override
    public final boolean onBackPressed()
    {
        // Returns true on every back press instead of deferring to the default handling.
        return true;
    }

    @Override
    public final boolean showBackButton()
    {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.GONE;
    }


    @Override
    public final boolean getCancelButtonVisibility()
    {
        return false;
    }

    //endregion
}
