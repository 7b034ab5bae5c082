/*
 * Preparation step that lists one instruction row per BleMode constant, each with its title and
 * image, in a vertical RecyclerView using view type 0 of StepsAdapter. It shows Cancel and Next
 * and hides Previous. Before handing control to the base DiyStepFragment, the back and next
 * handlers record which button was pressed on the ViewedPrepareStatEvent singleton and send that
 * event.
 */
package app.diy.fragment;

import org.json.JSONException;
import app.deviceflow.LogUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.CtaKey;
import app.analytics5.ViewedPrepareStatEvent;
import app.event.rebate.CommonResponse;

import java.util.ArrayList;

public class PrepareStatFragment extends DiyStepFragment {

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.next;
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
    public final boolean onBackPressed() {
        String str = CommonResponse.BACK.toString();
        AmplitudeEventBase analyticsEvents = ViewedPrepareStatEvent.INSTANCE;
        AmplitudeEventBase baseEvent = analyticsEvents;
        if (str != null) {
            try {
                // The CTA is written into the event's JSON user properties. A JSONException is
                // only logged, and the event is still sent without the CTA.
                baseEvent.userProperties.put(CtaKey.CTA.toString(), str);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        analyticsEvents.setDeviceProperties();
        baseEvent.trackEventWithProperties(analyticsEvents.userProperties);
        return super.onBackPressed();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is not used: only the base call's side effects matter, and this fragment
        // returns its own inflated layout instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_prepare_stat, container, false);
        ((BaseActivity)getActivity()).updateActionBar(getString(R.string.connect_app_title), null);
        RecyclerView recyclerViewSteps = view.findViewById(R.id.fragment_steps_recycler_view);
        recyclerViewSteps.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList arrayList = new ArrayList();
        // Rows follow BleMode declaration order, so adding a constant there adds a row here with
        // no other change.
        for (BleMode value : BleMode.values()) {
            int title = value.getTitle();
            int image = value.getImage();
            arrayList.add(new StepItem(title, image));
        }
        // View type 0 makes StepsAdapter bind StepItem rows into StepViewHolder, with the step
        // count hidden.
        recyclerViewSteps.setAdapter(new StepsAdapter(0, arrayList));
        // Called last, once the list and the action-bar title are in place.
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        String str = CommonResponse.NEXT.toString();
        AmplitudeEventBase analyticsEvents = ViewedPrepareStatEvent.INSTANCE;
        AmplitudeEventBase baseEvent = analyticsEvents;
        if (str != null) {
            try {
                // Same CTA handling as onBackPressed, with the NEXT value.
                baseEvent.userProperties.put(CtaKey.CTA.toString(), str);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        analyticsEvents.setDeviceProperties();
        baseEvent.trackEventWithProperties(analyticsEvents.userProperties);
        return super.onNextButtonClicked();
    }
}
