/*
 * Ends device setup the moment the step is created by resetting the shared setup state and
 * finishing the setup activity, with no layout of its own.
 */
package app.diy.storm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import logging.Logger2;

public class SetupCompleteFragment extends DiyStepFragment {

    /**
     * Together with showBackButton returning false, this keeps the user from moving back into a
     * completed setup.
     */
    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset happens before finishDIY so no setup data outlives the flow; the cast assumes the
        // host activity is a DiyBaseActivity.
        super.onCreate(savedInstanceState);
        Logger2.logInfo("Storm setup complete finishing DIY");
        Logger2.logTagged("[DIYREG-SetupComplete]", "Screen -> Device Registration Complete");
        DiySetupState.mSharedInstance.resetData();
        ((DiyBaseActivity) getActivity()).finishDIY();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }
}
