/*
 * Runs the setup-flow screen that opens socket communication with a device and moves on once
 * config initialization succeeds or an auth-required message arrives. onCreateView needs the view
 * logic to be an InitiateConfigViewLogic; it registers this fragment as that logic's callback, and
 * onDestroyView clears the callback again. A Next click shows a progress dialog and starts the
 * socket. The view logic's callbacks are re-posted to the main thread wrapped in ActionRunnable or
 * DispatchTask, which call back through the static run methods. On a failure the progress dialog
 * is dismissed, SocketConnectionFailed is stored in the shared setup state, and a non-cancelable
 * error dialog is shown whose buttons DialogButtonListener handles.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics7.ThermostatConnectionTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.dispatch.DispatchTask;
import app.errors2.ConnectionFailureReason;
import app.setup3.SetupMessageListener;
import app.ui.progress.ProgressDialogs;

import diy.device.session.AuthRequiredPayload;
import diy.device.session.Message2;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import logging.Logger2;

/**
 * Fragment Class To get Config Response
 */
public class ConnectToDeviceFragment extends DiyStepFragment implements SetupMessageListener {
    private static final String TAG = "c";
    /**
     * Holds the error dialog currently shown, so that a repeat failure can dismiss it before
     * showing a new one.
     */
    protected MessageDialogFragment lDialog;
    private LyricTextView mDescTextView;
    private ImageView lIVConfig;
    /**
     * Bound to the main looper. Socket failures are posted here without the isActivityDestroyed
     * check that the success paths use, so showSocketErrorDialog re-checks attachment itself.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These static bridges let ActionRunnable reach the private handlers: kind 0 maps here, kind 1
     * to runSocketError, and any other kind to runSocketConnectionFailed.
     */
    public static void runConfigInitializationSuccess(ConnectToDeviceFragment fragment) {
        fragment.autoNextAfterConfigInitialization();
    }

    public static void runSocketError(ConnectToDeviceFragment fragment) {
        fragment.handleSocketError();
    }

    public static void runSocketConnectionFailed(ConnectToDeviceFragment fragment) {
        fragment.handleSocketConnectionFailed();
    }

    /**
     * Static bridge to the private auth-message check.
     */
    public static void runMessageReceived(ConnectToDeviceFragment fragment, Message2 message) {
        fragment.autoNextAfterDeviceConnected(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
        Logger2.info("[DIYREG-Configure]", "Screen -> " + Logger2.getAppContext().getString(R.string.diy_configure_device_title));
        // If the view logic is of any other type, the flow is cancelled instead of wired up, but
        // the inflated view is still returned.
        if (mViewLogic instanceof InitiateConfigViewLogic) {
            ((BaseActivity) getActivity()).setActionBarTitle(getToolBarTittle());
            populateView(view);
            ((InitiateConfigViewLogic) mViewLogic).setDiyInitiateConfigCallback(this);
        } else {
            Logger2.error("[DIYREG-Configure]", "Action -> Auto Cancel due to mismatch in viewLogic");
            onDIYCanceled();
        }
        return view;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * These getters give the base texts and visibilities: null text, a hidden description, a
     * visible image. Subclasses override them, and populateView and showSocketErrorDialog read
     * them.
     */
    public String getHeaderTitleText() {
        return null;
    }

    public String getHeaderSubtitleText() {
        return null;
    }

    public int getDescTextVisibility() {
        return View.GONE;
    }

    public ImageView getImageView() {
        return lIVConfig;
    }

    public String getDescriptionText() {
        return null;
    }

    /**
     * Passed straight to setImageResource in populateView; subclasses override it with their own
     * resource.
     */
    public int getImageResource() {
        return 1;
    }

    public int getImageResourceVisibility() {
        return View.VISIBLE;
    }

    /**
     * Dismisses the shared progress dialog shown by onNextButtonClicked or sendPinRequest. Every
     * success and failure path here calls it.
     */
    public void dismissProgressbar() {
        ProgressDialogs.dismiss();
    }


    public String getProgressText() {
        return getString(R.string.str_loading);
    }

    public String getToolBarTittle() {
        return getString(R.string.diy_configure_device_title);
    }

    public String getErrorDialogTitle() {
        return null;
    }

    public String getErrorDialogMessage() {
        return null;
    }
    public String getErrorDialogPositiveButtonText() {
        return "";
    }
    public String getErrorDialogNegativeButtonText() {
        return null;
    }
    /**
     * Clears the callback so the view logic stops calling into a fragment whose view is gone. The
     * cast needs mViewLogic to be an InitiateConfigViewLogic, as checked in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((InitiateConfigViewLogic) mViewLogic).setDiyInitiateConfigCallback(null);

    }

    @Override
    public void onMessageReceived(final Message2 message) {
        Logger2.info("[DIYREG-Configure]", "Callback -> Device message received");
        // The guard stops getActivity from being dereferenced after the activity is gone. When it
        // fails, the message is dropped.
        if (!isActivityDestroyed()) {
            getActivity().runOnUiThread(new DispatchTask(this, 14, message));
        }
    }

    private void autoNextAfterDeviceConnected(Message2 message) {
        // Only an AuthRequiredPayload advances the flow. Any other message type is ignored, and
        // the progress dialog stays up.
        if (message instanceof AuthRequiredPayload) {
            Logger2.info("[DIYREG-Configure]", "Action -> Auto Next as app received device connection response");
            dismissProgressbar();
            tagEventLogs("Next", "Connected");
            navigateToNext();
        }
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> " + Logger2.getAppContext().getString(getNextButtonTextResId()));
        tagEventLogs(Logger2.getAppContext().getString(getNextButtonTextResId()), Logger2.getAppContext().getString(getNextButtonTextResId()));
        ThermostatConnectionTracker.getInstance().trackNextStep();
        String loadingText = getProgressText();
        ProgressDialogs.show(getContext(), loadingText, true);
        ((InitiateConfigViewLogic) mViewLogic).initiateSocketCommunication();
        return true;
    }

    /**
     * Must run before anything reads getImageView, because it assigns lIVConfig and mDescTextView
     * from the inflated layout. It then applies the overridable getters to them.
     */
    public void populateView(View view) {
        lIVConfig = (ImageView) view.findViewById(R.id.fragment_diy_image_config);
        mDescTextView = (LyricTextView) view.findViewById(R.id.fragment_diy_stat);
        mDescTextView.setVisibility(getDescTextVisibility());
        mDescTextView.setText(getDescriptionText());
        lIVConfig.setImageResource(getImageResource());
        lIVConfig.setVisibility(getImageResourceVisibility());
        setHeaderProperties(new HeaderProperties(getHeaderTitleText(), getHeaderSubtitleText(), false));
        getHeaderSubtitleText();
        Logger2.info("[DIYREG-Configure]", "Screen -> Configure Pair Device");
    }

    /**
     * Uses the same pattern as Next: a blocking progress dialog, then a request through the view
     * logic, with the reply arriving through a callback.
     */
    public void sendPinRequest() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Action -> send Pin Request");
        String loadingText = getProgressText();
        ProgressDialogs.show(getContext(), loadingText, true);
        ((InitiateConfigViewLogic) mViewLogic).sendPinRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override
    public void onConfigInitializationSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> Config initialization successful");
        if (!isActivityDestroyed()) {
            // Kind 0 reaches autoNextAfterConfigInitialization on the UI thread.
            getActivity().runOnUiThread(new ActionRunnable(this, 0));
        }
    }

    @Override
    public void onSystemNotReady() {
        showSystemNotReadyMsg();
    }


    @Override
    public void onCertificateValidationFail() {
        dismissProgressbar();
    }

    @Override
    public void onSocketConnectionFailed() {
        Logger2.info("[DIYREG-Configure]", "Callback -> Socket connection failure");
        // Kind 2 falls into ActionRunnable's default branch.
        handler.post(new ActionRunnable(this, 2));
    }

    @Override
    public void onSocketError() {
        Logger2.info("[DIYREG-Configure]", "Callback -> Socket error");
        // Kind 1 maps to runSocketError.
        handler.post(new ActionRunnable(this, 1));
    }

    @Override
    public void onDIYCanceled() {
        Logger2.info("[DIYREG-Configure]", "Action -> DIY Cancelled");
        // The shared setup state is reset before the base cancel runs, so nothing from this
        // attempt is carried on.
        DiySetupState.mSharedInstance.resetData();
        super.onDIYCanceled();
    }

    private void handleSocketConnectionFailed() {
        socketConnectionFailed();
    }

    /**
     * Both socket failures end in the same handling, socketConnectionFailed.
     */
    private void handleSocketError() {
        socketConnectionFailed();
    }

    private void autoNextAfterConfigInitialization() {
        Logger2.info("[DIYREG-Configure]", "Action -> Auto Next");
        dismissProgressbar();
        tagEventLogs("Next", "Connected");
        navigateToNext();
    }

    public void showSystemNotReadyMsg() {
        dismissProgressbar();
    }

    public void socketConnectionFailed() {
        Logger2.info("[DIYREG-Configure]", "Socket connection failure");
        dismissProgressbar();
        // The failure reason is stored on the shared singleton even when the dialog below cannot
        // be shown.
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        showSocketErrorDialog();
    }

    private void showSocketErrorDialog() {
        Logger2.info("[DIYREG-Configure]", "View -> Show socket error dialog, " + getErrorDialogMessage());
        // When the fragment is detached, this returns without a dialog; the progress dialog is
        // already dismissed by then.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Dismissing the earlier dialog first means two socket error dialogs never stack.
        if (lDialog != null) {
            lDialog.dismiss();
        }
        DialogParams builder = new DialogParams();
        builder.title = getErrorDialogTitle();
        builder.message = getErrorDialogMessage();
        DialogButton button = new DialogButton(getErrorDialogPositiveButtonText(), getErrorDialogNegativeButtonText(), null);
        builder.buttons = button;

        lDialog = MessageDialogFragment.newInstance(builder);
        // Non-cancelable, so the user has to press a button. The positive button cancels the whole
        // setup through DialogButtonListener.
        lDialog.setCancelable(false);
        lDialog.dialogListener = new DialogButtonListener(this);
        lDialog.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
    }

    final void tagEventLogs(String action, String status) {
    }
}
