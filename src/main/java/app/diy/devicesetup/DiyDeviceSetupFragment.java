package app.diy.devicesetup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event.rebate.ConsentState;
import app.support.AppUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import cytalia.DataSharingConsentFragment;
import dratemex.ProDataConsentActions;
import logging.Logger2;

/**
 * The pro data-sharing step of a new registration (FlowStep.PRO_DATA_SHARING, StepFragmentFactory
 * step 23). When the sub-branding step found the device's pro (DiySetupState's pro id), the
 * data-sharing consent dialog asks whether that pro may see the location's partner devices' data;
 * either answer moves the flow on. Without a pro the step is passed over.
 */
public class DiyDeviceSetupFragment extends DiyStepFragment implements ProDataConsentActions {
    public static final String TAG = "DiyDeviceSetupFragment";

    /** The pro the sub-branding step found; empty when none. */
    public String proId;
    public DataSharingConsentFragment dataSharingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.proId = DiySetupState.mSharedInstance.getProId();
        if (TextUtils.isEmpty(this.proId)) {
            Logger2.logInfo(TAG, "No pro found for the device, data sharing step passed over");
            navigateToNext();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_pro_data_sharing_step, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.pro_data_sharing_step_title));
        updateActivityUI();
        if (!TextUtils.isEmpty(this.proId) && this.dataSharingDialog == null) {
            // The pro hands the device over to the user: no agreement is known yet.
            this.dataSharingDialog = AppUtils.createDataSharingFragment("", this.proId, ConsentState.HANDOFF.toString());
            this.dataSharingDialog.consentCallback = this;
            this.dataSharingDialog.show(getChildFragmentManager(), DataSharingConsentFragment.TAG);
        }
        return view;
    }

    /** The dialog decides; this step has no buttons of its own. */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /** The pro may see the data: the flow goes on. */
    @Override
    public final void onPrimaryAction() {
        Logger2.logInfo(TAG, "Data sharing allowed for pro " + this.proId);
        navigateToNext();
    }

    /** The user declined: the flow goes on without sharing. */
    @Override
    public final void onSecondaryAction() {
        Logger2.logInfo(TAG, "Data sharing rejected for pro " + this.proId);
        navigateToNext();
    }
}
