package com.solnetro.granite.graniteui.diy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.api.HomeApiFacade;
import app.diy2.DialogClickListener;
import app.diy2.DiyCommonFlowLogic;
import app.location.LocationLogic;
import app.model.ActivityType;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.ui.progress.ProgressDialogs;

import analytics.events.LogoutEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;
import com.honeywell.granite.services.model.login.DeleteAccountSuccess;

import events.EventBus;
import fensadex.ErrorListener;
import logging.Logger2;

/**
 * Hosts the common DIY device setup flow: the add-device step, the device's own setup flows
 * from its card handler, location naming and the post-login flows, all built by
 * DiyCommonFlowLogic. The optional "CynoTraType" extra names the FlowType to run (install a
 * device, post firmware upgrade); without it the flow starts at the add-device step. Step
 * changes, back and cancel go through DiyBaseActivity.
 */
public class DiyCommonFlowActivity extends DiyBaseActivity {

    private static final String TAG = "DiyCommonFlowActivity";

    public static final String EXTRA_FLOW_TYPE = "CynoTraType";

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The delete-account button of the exit dialog: it asks for the final confirmation first.
     */
    public final DialogInterface.OnClickListener lifecycleHandler = new DialogClickListener(this, 0);

    private final LogoutListener mLogoutListener = new LogoutListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // The account deletion started from the exit dialog ends on the login screen.
        EventBus.register(DeleteAccountSuccess.class, this);
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        // A recreated activity keeps the step it was showing.
        if (savedInstanceState != null && sharedState.mCurrentViewLogic != null) {
            return;
        }
        // A pro's hand-off (the invitation's connect) brings its device in the shared state.
        if (!sharedState.mSeamlessHandOffInvite) {
            sharedState.resetData();
        }
        sharedState.mCynotraType = getFlowType(getIntent());
        Logger2.info(TAG, "Starting DIY flow, type " + sharedState.mCynotraType);
        DiyBaseLogic firstLogic = new DiyCommonFlowLogic().getNextViewLogic();
        sharedState.mCurrentViewLogic = firstLogic;
        if (firstLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) firstLogic).getUIFragment());
        } else {
            Logger2.warn("DIY flow has no first step to show");
        }
    }

    private static FlowType getFlowType(Intent intent) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_FLOW_TYPE);
        if (type == null) {
            return null;
        }
        try {
            return FlowType.valueOf(type);
        } catch (IllegalArgumentException e) {
            Logger2.warn("Unknown DIY flow type " + type);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager2.INSTANCE.currentActivity = ActivityType.DiyActivity;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(DeleteAccountSuccess.class, this);
        super.onDestroy();
    }

    @Override
    public void onPostData(Object data) {
        if (data instanceof DeleteAccountSuccess) {
            ProgressDialogs.dismiss();
            openLogin(true);
            return;
        }
        super.onPostData(data);
    }

    /**
     * The flow is over: the dashboard replaces this task and the shared setup state is cleared.
     */
    @Override
    public void launchDashBoard() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishDIY();
    }

    /**
     * Asks the cloud for the locations again; the LocationCollection is posted on the EventBus
     * when they arrive.
     */
    @Override
    public void fetchLocation() {
        new HomeApiFacade().getLocations(new LocationLogic());
    }

    /**
     * Selects the location the device was set up in. Returns false when the flow has no location
     * or the location list does not hold it yet.
     */
    @Override
    public boolean updateDefaultLocation() {
        LocationModel setupLocation = DiySetupState.mSharedInstance.mLocation;
        if (setupLocation == null || setupLocation.locationId == null) {
            return false;
        }
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        LocationModel location = locationManager.findLocation(setupLocation.locationId);
        if (location == null) {
            return false;
        }
        locationManager.setSelectedLocation(location);
        return true;
    }

    /**
     * Signs the user out from the exit dialog: local session data is cleared and the login
     * screen replaces this task.
     */
    public void logoutUser() {
        SharedPrefManager prefManager = SharedPrefManager.getInstance();
        prefManager.putBoolean2(Boolean.FALSE, "PREF_IS_SEAMLESS_DIALOG_FOR_DASHBOARD");
        LogoutEvent logoutEvent = LogoutEvent.getInstance();
        logoutEvent.reset();
        logoutEvent.setContractorMode(prefManager.isContractorMode());
        ProgressDialogs.show(this, getString(R.string.progress_logout), true);
        SessionManager.logout(mLogoutListener);
    }

    private void openLogin(boolean deleted) {
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        sharedState.mCurrentViewLogic = null;
        sharedState.resetData();
        Intent intent = new Intent(this, LoginActivity.class);
        if (deleted) {
            intent.putExtra("isDeleted", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Hears the end of logoutUser.
     */
    private final class LogoutListener implements ErrorListener {

        @Override
        public void onSuccess() {
            LogoutEvent.getInstance().recordOutcome(true);
            ProgressDialogs.dismiss();
            openLogin(false);
        }

        @Override
        public void onError3(LyricError lyricError) {
            LogoutEvent.getInstance().recordOutcome(false);
            ProgressDialogs.dismiss();
            openErrorDialog(lyricError);
        }

        @Override
        public void onFatalError(LyricError lyricError) {
            onError3(lyricError);
        }

        @Override
        public void onWarning(LyricError lyricError) {
            Logger2.warn("Logout warning: " + lyricError.mMessage);
        }
    }
}
