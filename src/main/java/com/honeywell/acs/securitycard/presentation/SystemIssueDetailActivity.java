/*
 * Activity that shows one device alert passed in the intent, together with dealer contact details.
 * For a base station tamper alert, it also offers a button to clear the tamper. Dealer details
 * come straight from the registry's current device when it already holds them; otherwise a dealer
 * info request is made and answered through onResult or onFailure. Clearing goes through
 * ClearTroubleHandler with this activity as listener. Success finishes the activity, while an
 * error or a timeout shows a failure dialog that cannot be cancelled. Each callback dismisses the
 * progress dialog, and onDestroy dismisses it too, sets the clear callback to null and closes any
 * open error dialog.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.alarm.signal.DispatchClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceAlert;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.error.HasReadableName;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;
import activitylog.ClearTroubleHandler;
import activitylog.ClearTroubleListener;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import logging.Logger2;

public class SystemIssueDetailActivity extends BaseActivity implements ProMonitoringInfoView,
        ClearTroubleListener {

    public static final int DEFAULT_VALUE = 0;
    public LyricTextView descriptionView = null;
    public LyricButton clearButton = null;
    public Toolbar toolbar = null;
    public LyricTextView titleView = null;
    /**
     * The registry's receiver cast to DeviceStateManager in onCreate; it is null when the registry
     * holds none, and the dealer section is then hidden.
     */
    public DeviceStateManager baseStation = null;
    public LyricTextView dealerNoView = null;
    public LyricTextView dealerEmailView = null;
    public LyricTextView dealerWebUrlView = null;
    public LyricTextView dealerNameView = null;
    public LinearLayout dealerInfoLayout = null;
    /**
     * Created with the activity and used in onCreate to request dealer info, with this activity
     * receiving the result through onResult or onFailure.
     */
    public final ResponseCallback dealerInfoPresenter = new ResponseCallback(0);

    /**
     * Read from the intent in onCreate. It must be present, because its title, description and
     * issue name are used without a null check.
     */
    public DeviceAlert systemIssue = null;
    /**
     * Built in onCreate, so clearing is possible only after onCreate finishes; its callback field
     * is set to null in onDestroy.
     */
    public ClearTroubleHandler clearPresenter;
    /**
     * Holds the failure dialog currently shown, so a new failure replaces it and onDestroy can
     * dismiss it.
     */
    public MessageDialogFragment errorDialog;

    /**
     * Relies on onCreate having set baseStation and clearPresenter. The result arrives in
     * onTroubleCleared, showError or onTamperCheckTimeout, and each dismisses the progress shown here.
     */
    public final void clearBaseStationTamper() {
        Logger2.logInfo("SystemIssueDetailActivity", "clear base station tamper: " + baseStation.name);
        ProgressDialogs.show(this, getString(R.string.diy_please_wait_message), true);
        // Sends the base station's own location id, taken from its category, together with its
        // device id.
        clearPresenter.requestClearTrouble(baseStation.category.locationId, baseStation.deviceId, this);
    }

    /**
     * Builds a failure dialog with retry and OK buttons that cannot be cancelled, and routes its
     * clicks to a DialogActionHandler for this activity.
     */
    public final void showFailureDialog(String messageTitle, String messageDesc) {
        Logger2.logMessage("Failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = messageTitle;
        dialogParams.message = messageDesc;
        final DialogButton dialogButton = new DialogButton(getString(R.string.dialog_retry_text),
                getString(R.string.dialog_ok_button), null);
        dialogParams.buttons = dialogButton;
        // Dismissing the previous dialog first keeps at most one failure dialog on screen.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = MessageDialogFragment.newInstance(dialogParams);
        errorDialog.setCancelable(false);
        errorDialog.dialogListener = new DialogActionHandler(this, 13);
        errorDialog.show(getSupportFragmentManager(), "ERROR_DIALOG", true);
    }

    @Override
    public final void onContinue() {
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onFailure(HasReadableName requestCode, LyricError error) {
        // A failed dealer request hides the dealer section instead of leaving its fields empty.
        dealerInfoLayout.setVisibility(View.GONE);
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onResult(DealerInfo result) {
        ProgressDialogs.dismiss();
        // The views are filled from the base station's toolbarHelper, not from the result
        // argument. With no base station, the layout keeps its current visibility.
        if (baseStation != null) {
            dealerInfoLayout.setVisibility(View.VISIBLE);
            dealerNameView.setText((String) baseStation.toolbarHelper.b);
            dealerNoView.setText((String) baseStation.toolbarHelper.c);
            dealerEmailView.setText((String) baseStation.toolbarHelper.d);
            dealerWebUrlView.setText((String) baseStation.toolbarHelper.e);
        }
    }

    /**
     * UI callback when trouble is cleared successfully
     */
    @Override
    public final void onTroubleCleared() {
        ProgressDialogs.dismiss();
        finish();
    }

    /**
     * UI callback when trouble clear failed
     *
     * @param lyricError - with error message
     */
    @Override
    public final void showError(LyricError lyricError) {
        ProgressDialogs.dismiss();
        // The error's code becomes the dialog title and its message becomes the body.
        showFailureDialog(lyricError.mCode, lyricError.mMessage);
    }

    @Override
    public final void onTamperCheckTimeout() {
        ProgressDialogs.dismiss();
        // A timeout uses fixed string resources for both the title and the message.
        showFailureDialog(getString(R.string.base_station_tamper_title),
                getString(R.string.base_station_clear_tamper_timeout));
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // The warning is logged for any failure, but only ModelsCleared stops here; any other
            // failure continues into the normal setup below.
            Logger2.logWarning("SystemIssueDetailActivity", "Models got cleared");
            if (e.reason == ErrorType.ModelsCleared) {
                onModelCleared();
                return;
            }
        }
        setContentView(R.layout.system_issue_detail_layout);
        // Cast to DeviceAlert, so the extra must hold one or this line throws.
        systemIssue = (DeviceAlert) getIntent().getSerializableExtra("system_issue_text_key");
        toolbar = findViewById(R.id.system_issue_detail_toolbar);

        titleView = findViewById(R.id.system_issue_title);
        descriptionView = findViewById(R.id.system_issue_description);
        dealerNoView = findViewById(R.id.dealer_no);
        dealerEmailView = findViewById(R.id.dealer_email);
        dealerWebUrlView = findViewById(R.id.dealer_web_url);
        dealerNameView = findViewById(R.id.dealer_info_name);
        dealerInfoLayout = findViewById(R.id.dealer_info_layout);
        clearButton = findViewById(R.id.base_station_clear);
        baseStation = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        titleView.setText(systemIssue.title);
        descriptionView.setText(systemIssue.description);
        clearPresenter = new ClearTroubleHandler();

        // Initialize dealer details
        DeviceStateManager station = baseStation;
        // Dealer details already held by the device are shown directly; with no device they are
        // hidden. Otherwise they are fetched, and onResult or onFailure dismisses the progress.
        if (station != null && station.toolbarHelper != null) {
            dealerInfoLayout.setVisibility(View.VISIBLE);
            dealerNameView.setText((String) baseStation.toolbarHelper.b);
            dealerNoView.setText((String) baseStation.toolbarHelper.c);
            dealerEmailView.setText((String) baseStation.toolbarHelper.d);
            dealerWebUrlView.setText((String) baseStation.toolbarHelper.e);
        } else if (station == null) {
            dealerInfoLayout.setVisibility(View.GONE);
        } else {
            // Load dealer information
            ProgressDialogs.show(this, getString(R.string.progress_fetch_dealer_info), true);
            // Requires a selected location. The pro id is the registry receiver's device id read
            // again, which is the same device held in station.
            String selectedLocationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            String proId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
            dealerInfoPresenter.requestDealerInfo(this, selectedLocationId, proId, new GraniteRestFacade());
        }

        // Show clear button only for base station tamper type
        if (systemIssue.issueName.equalsIgnoreCase(getString(R.string.base_station_tamper_title))) {
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new DispatchClickListener(15, this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialogs.dismiss();
        // The null check covers an onCreate that returned early before clearPresenter was created.
        if (clearPresenter != null) {
            clearPresenter.callback = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the toolbar title on each resume, passing an empty device name.
        updateActionBar(getString(R.string.system_issue_text), "");
    }
}
