/*
 * Runs a setup step that asks the connected device for its date code and shows a passcode entry
 * box with four pin image views. On view creation it registers itself as the listener of the
 * DateCodeFlow held as view logic, shows a progress dialog and sends the date-code request over
 * the shared BLE comm logic. It stays the flow's listener until its view is destroyed. Cancelling
 * either tears setup down at once, when the flow reports a disconnect, or first sends a
 * cancelled-config status. BLE errors appear in a non-cancelable dialog that returns to the
 * previous step.
 */
package app.diy.storm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.widget.FieldTextWatcher;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.setup4.SetupState;
import app.diy.setup5.DateCodeCallbackListener;
import app.diy.setup5.DateCodeFlow;
import app.ui.progress.ProgressDialogs;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.securitypin.SecurityPinEditText;

import support.Preconditions;

import wifi2.WifiSession;

import logging.Logger2;

public class DateCodeFragment extends DiyStepFragment implements DateCodeCallbackListener {
    public MessageDialogFragment errorDialog;
    public static final int NO_STATE = 0;
    public DateCodeFlow logic;
    public Handler mainHandler;
    public String pendingValue;
    public ImageView pinView1;
    public ImageView pinView2;
    public ImageView pinView3;
    public ImageView pinView4;
    public SecurityPinEditText pinEditBox;

    /**
     * Back is routed into the cancel flow, and returning true consumes the event so the default
     * back handling does not also pop the step.
     */
    @Override
    public boolean onBackPressed() {
        super.onCancelButtonClicked();
        Logger2.logTagged("[DIYREG-ObreTor]", "Action  -> onBackPressed");
        return true;
    }

    /**
     * A disconnected device cannot receive the cancelled status, so it goes straight to teardown;
     * otherwise the status is sent while a progress dialog blocks the screen.
     */
    @Override
    public void onDIYCanceled() {
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback  -> onDIYCanceled");
        if(this.logic.disconnected) {
            clearConfigAndExit();
            return;
        }
        String message = getString(R.string.dialog_updating_iri_values);
        ProgressDialogs.show(getContext(), message, true);
        Logger2.logTagged("[DIYREG-ObreTor]", "Action  -> sendDiyCancelledConfig");
        DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
    }

    /**
     * Teardown order matters: the progress dialog is dismissed and the back stack cleared before
     * the shared setup state, the setup singleton and the Wi-Fi session are reset, and the base
     * cancel handling runs last.
     */
    public void clearConfigAndExit() {
        Logger2.log(" onDiyCancelledConfigSuccess");
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback  -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        Preconditions.clearBackStack(getActivity());
        DiySetupState.mSharedInstance.resetData();
        SetupState.instance.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        super.onDIYCanceled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger2.logTagged("[DIYREG-ObreTor]", "Screen -> Date Code");
        return inflater.inflate(R.layout.fragment_storm_date_code, container, false);
    }

    /**
     * 8 equals View.GONE, so neither navigation button is shown and the step advances only through
     * its own logic.
     */
    @Override
    public int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    /**
     * Detaches this fragment from the flow once its view is gone, so the flow no longer holds a
     * reference to a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.logic.callbackListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mainHandler = new Handler(Looper.getMainLooper());
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.str_password));
        setHeaderProperties(new HeaderProperties(getString(R.string.date_code_header_msg), "", false));
        // The view logic must be cast and this fragment registered as its listener before the
        // date-code request below is sent.
        this.logic = (DateCodeFlow) this.mViewLogic;
        this.logic.callbackListener = this;
        this.pinView1 = view.findViewById(R.id.security_pin1);
        this.pinView2 = view.findViewById(R.id.security_pin2);
        this.pinView3 = view.findViewById(R.id.security_pin3);
        this.pinView4 = view.findViewById(R.id.security_pin4);
        this.pinEditBox = view.findViewById(R.id.pin_editbox);
        Logger2.logTagged("[DIYREG-ObreTor]", "View  -> Init Passcode");
        // The entry box gets no back-pressed listener and no IME action, and its focus and text
        // listeners are bound to this fragment.
        this.pinEditBox.setBackPressedEditTextListner(null);
        this.pinEditBox.setImeOptions(EditorInfo.IME_ACTION_NONE);
        this.pinEditBox.setOnFocusChangeListener(new PinFocusListener(this, 0));
        this.pinEditBox.addTextChangedListener(new FieldTextWatcher(8, this));
        String message = getString(R.string.contacting_stat);
        // The progress dialog is shown before the request so the screen is blocked until a reply
        // or an error arrives.
        ProgressDialogs.show(getContext(), message, true);
        DiySetupState.mSharedInstance.getBleCommLogic().sendGetDateCode();
    }

    /**
     * Does nothing when the fragment is detached, because building and showing the dialog needs
     * its activity and resources.
     */
    public void showBleError(final String message) {
        if(getActivity() != null && isAdded()) {
            // Any earlier error dialog is dismissed first, so at most one stays on screen.
            if(this.errorDialog != null) {
                this.errorDialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = message;
            dialogParams.message = getString(R.string.try_again_msg);
            dialogParams.buttons = new DialogButton(getString(R.string.str_ok), null, null);
            this.errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Non-cancelable, so OK is the only way out, and it always goes back to the previous
            // step.
            this.errorDialog.setCancelable(false);
            this.errorDialog.dialogListener = new ui.dialog.DialogListener() {
                @Override
                public void doPositiveClick() {
                    DateCodeFragment.this.navigateToPrevious();
                }

                @Override
                public void doNegativeClick() {
                    // The dialog has only its OK button.
                }

                @Override
                public void doNeutralClick() {
                    // The dialog has only its OK button.
                }
            };
            this.errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
        }
    }
}
