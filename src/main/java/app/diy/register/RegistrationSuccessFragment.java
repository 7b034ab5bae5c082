/*
 * Final DIY registration step: it shows a success screen and, when the flow advances, closes out
 * the setup session. onCreateView reuses the connect-to-thermostat layout and turns its text and
 * image into a success message. Three overrides block any return to earlier steps.
 * onNextButtonClicked updates the default location, records success on the process-wide setup
 * state, resets the BLE session and clears in-progress log messages. It then submits the
 * completed-setup event and hands navigation to the base class.
 */
package app.diy.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ble.state.BleSessionState;
import app.event.rebate.CompletedSetupEvent;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.eventlogmessaging.domain.EventLogManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class RegistrationSuccessFragment extends DiyStepFragment {

    /**
     * This and the next two overrides together refuse backward moves, hide the back button and
     * hide the previous button, so a finished registration cannot be re-entered.
     */
    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
        Preconditions.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026        container, false)");

        // getActivity returns null while the fragment is detached, so the title is set only when
        // an activity is attached.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.success));
        }
        updateActivityUI();

        // Both views are cast and used without null checks, so the layout must contain these two
        // ids; the text view is forced visible because the shared layout may hide it.
        ImageView imageConfig = (ImageView) view.findViewById(R.id.fragment_diy_image_config);
        LyricTextView statText = (LyricTextView) view.findViewById(R.id.fragment_diy_stat);

        statText.setVisibility(View.VISIBLE);
        statText.setText(getText(R.string.caspian_registration_success));

        imageConfig.setBackgroundResource(R.drawable.ic_success);

        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {

        // Update the default location
        DiyBaseActivity activity = (DiyBaseActivity) getActivity();
        // The default location is updated only when the fragment is still attached to an activity.
        if(activity != null) {
            activity.updateDefaultLocation();
        }

        Logger2.log("[DIYREG-Registration]", "Action -> Auto Next, Device registration successful");

        // DIY device registration success
        Logger2.log("[DIYREG-END]", "<<<<<<<<<<<< DIY Ends >>>>>>>>>>>>");
        // mSharedInstance is shared across the flow, so the success flag and the cleared event log
        // outlive this fragment.
        DiySetupState setupState = DiySetupState.mSharedInstance;
        setupState.setDeviceRegistrationSuccess(true);

        BleSessionState.resetState();

        EventLogManager eventLogManager = setupState.getEventLogManager();
        eventLogManager.clearInProgressMessages();

        CompletedSetupEvent.getInstance().submit();
        // The base class's navigation result is returned unchanged, after all the cleanup above
        // has run.
        return super.onNextButtonClicked();
    }
}
