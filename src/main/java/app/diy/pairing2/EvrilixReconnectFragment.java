/*
 * Runs the screen shown after a device connection is interrupted. It lists recovery steps that
 * depend on whether Bluetooth is on, receives socket and device callbacks through the shared
 * communication logic, and asks for the device PIN when needed. ReconnectResponseListener gets
 * Flutter status updates and either resends the stored PIN or calls showPinDialog; the resulting
 * PinResult arrives in onMessageReceived. Each outcome is recorded with ReconnectedEvent, along
 * with the milliseconds since the view was created and the current errorStatus. onCreateView
 * registers the Bluetooth receiver and starts the timer, and onDestroyView undoes both.
 */
package app.diy.pairing2;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics5.ConnectionStatusMessage;
import app.analytics5.ReconnectedEvent;
import app.diy.steps.HelpStep;
import app.diy3.ActionCountDownTimer;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import app.dispatch2.EventReceiver;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.editor.ActionDispatcher;
import app.geo.TaskRunnable;
import app.fenratia.DispatchingTextWatcher;
import app.ui.progress.ProgressDialogs;
import app.event.rebate.CommonResponse;
import colors.ColorResolver;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.PinEditText;

import dialog.DialogParams;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import device.flutter.FlutterDeviceBridge;
import logging.Logger2;
import socket.SocketError;
import support.Preconditions;
import util.Hashing;
import wifi.WifiStateEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class EvrilixReconnectFragment extends DiyStepFragment implements DeviceListener, ActionButtonsHolder {
    /** Read by the Bluetooth-state receiver and the PIN watcher only to load this class first. */
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Copied into DiySetupState.mDevicePin when the device reports it valid, so a later connected
     * status can resend it without prompting.
     */
    public String devicePin;
    /**
     * Replaced by a new dialog on each showPinDialog call and dismissed whenever any PinResult
     * arrives.
     */
    public AlertDialog pinDialog;
    public PinEditText firstPinField;
    public PinEditText secondPinField;
    public PinEditText thirdPinField;
    public PinEditText fourthPinField;
    /**
     * The current socket error dialog. showSocketErrorDialog dismisses it before creating a
     * replacement, so at most one is tracked.
     */
    public MessageDialogFragment errorDialog;
    public final String errorTag = "ble_error";
    /**
     * Set when the view is created. Every later recordResult passes the milliseconds since this
     * moment, for example 4000 for a result four seconds later.
     */
    public long startTimeMillis;
    public LinearLayout progressBarHolder;
    /**
     * Registered in onCreateView, then unregistered and set to null in onDestroyView.
     */
    public EventReceiver bluetoothStateReceiver;
    public RecyclerView stepsList;
    /**
     * Taken from the shared setup state when the fragment is constructed. This fragment becomes
     * its socket listener in onCreateView, and ReconnectResponseListener sends stored PINs through
     * it.
     */
    public final CommonCommunicationLogic communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    /**
     * Holds the four PIN fields in order, first to fourth, and is rebuilt by each showPinDialog
     * call.
     */
    public final ArrayList pinFields = new ArrayList();
    /**
     * The reason sent with every ReconnectedEvent record. It starts as UNKNOWN and is overwritten
     * by updateUI, errors, a valid PIN and user cancellation.
     */
    public String errorStatus = ConnectionStatusMessage.UNKNOWN.toString();
    /**
     * One delete-key callback shared by the second, third and fourth PIN fields.
     */
    public final com.google.firebase.crashlytics.TaggedCallback deleteKeyListener = new com.google.firebase.crashlytics.TaggedCallback(21, this);
    public final ActionCountDownTimer timeoutTimer;
    public final ReconnectResponseListener responseListener;

    public EvrilixReconnectFragment() {
        // Both durations are 30 minutes in milliseconds, 1,800,000 each. The timer is started at
        // the end of onCreateView and cancelled in onDestroyView.
        this.timeoutTimer = new ActionCountDownTimer(this, TimeUnit.MINUTES.toMillis(30L), TimeUnit.MINUTES.toMillis(30L), 2);
        this.responseListener = new ReconnectResponseListener(this);
    }

    @Override
    public final boolean isAddToBackStack() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = Hashing.inflate(layoutInflater, "inflater", R.layout.diy_evrilix_reconnect_fragment, viewGroup, false, "inflater.inflate(R.layou\u2026agment, container, false)");
        // Registering here lets socket and device callbacks such as onMessageReceived reach this
        // fragment, and lets Flutter responses reach the response listener.
        this.communicationLogic.setDiySocketCommunicationListener(this);
        FlutterDeviceBridge.setCallback(this.responseListener);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.connection_interrupted));
        }
        // On first creation progressBarHolder is still null at this point. This step therefore
        // only affects a holder kept from an earlier view.
        LinearLayout linearLayout = this.progressBarHolder;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        this.stepsList = (RecyclerView) view.findViewById(R.id.steps_list);
        this.progressBarHolder = (LinearLayout) view.findViewById(R.id.progress_bar_loading_holder);
        RecyclerView recyclerView = this.stepsList;
        if (recyclerView != null) {
            getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView2 = this.stepsList;
        if (recyclerView2 != null) {
            recyclerView2.setHasFixedSize(true);
        }
        // updateUI must run after stepsList is looked up, because it attaches the step adapter to
        // that list.
        updateUI();
        // Listens for Bluetooth adapter state changes for as long as the view exists.
        IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        this.bluetoothStateReceiver = new EventReceiver(10, this);
        requireContext().registerReceiver(this.bluetoothStateReceiver, intentFilter);
        this.startTimeMillis = System.currentTimeMillis();
        // Records INITIATED with 0 ms elapsed and the status updateUI just set, which is BLE_OFF
        // or UNKNOWN.
        ReconnectedEvent.INSTANCE.recordResult(ConnectionStatusMessage.INITIATED, 0L, this.errorStatus);
        this.timeoutTimer.start();
        return view;
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Preconditions.checkNotNullParameter(socketError, "error");
        Logger2.logError("[DIYREG-CloudConnection]", "Data send failure due to socket error: " + socketError);
        // The reason is set to connection loss before recording, so the ERROR event carries it.
        errorStatus = ConnectionStatusMessage.CONNECTION_LOSS.toString();
        ReconnectedEvent.INSTANCE.recordResult(ConnectionStatusMessage.ERROR, System.currentTimeMillis() - this.startTimeMillis, this.errorStatus);
        showSocketErrorDialog();
    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        Preconditions.checkNotNullParameter(remoteConfiguration, "remoteConfiguration");
        Logger2.logInfo("[DIYREG-CloudConnection]", "Callback -> onRemoteConfiguration");
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 connectionState2) {
        Preconditions.checkNotNullParameter(connectionState2, "state");
        // Only the Connected state closes the screen; every other state is ignored here.
        if (connectionState2 == ConnectionState2.Connected) {
            Logger2.logError("[DIYREG-CloudConnection]", "Socket communication failure, Reason: " + connectionState2.name());
            close();
        }
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Preconditions.checkNotNullParameter(wifiStateEvent, "networkStatus");
        Logger2.logInfo("[DIYREG-CloudConnection]", "Network change event received: " + wifiStateEvent.name());
    }

    @Override
    public final void onMessageReceived(Message2 message2) {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Device message received");
        // Only PIN results are handled; other messages are just logged. The progress bar is made
        // visible, the PIN dialog is dismissed, and the global progress is hidden
        // before the result is examined.
        if (message2 instanceof PinResult) {
            LinearLayout linearLayout = this.progressBarHolder;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            AppCompatDialog dialog = this.pinDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            ProgressDialogs.dismiss();
            Logger2.logDebug("DiyEvrilixReconnectFragment", "PinAuthValidity ");
            PinResult pinResult = (PinResult) message2;
            // The checks run in order: a valid PIN wins, then a closed connection, and only then
            // an invalid PIN.
            if (pinResult.isPinValid()) {
                Logger2.logInfo("[DIYREG-PIN-AUTH]", "Valid PIN");
                // Stored globally so ReconnectResponseListener can resend it with sendAuthData
                // after a later connected status, instead of prompting again.
                DiySetupState.mSharedInstance.mDevicePin = this.devicePin;
                String obj = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullExpression(obj, "NOT_APPLICABLE.toString()");
                this.errorStatus = obj;
                ReconnectedEvent.INSTANCE.recordResult(ConnectionStatusMessage.COMPLETED, System.currentTimeMillis() - this.startTimeMillis, this.errorStatus);
                // The follow-up task runs on the main thread 1000 ms after the COMPLETED record.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(6, this), 1000L);
            } else if (pinResult.isConnectionClosed()) {
                Logger2.logError("[DIYREG-PIN-AUTH]", "Socket connection closed, PIN auth aborted!");
                this.errorStatus = ConnectionStatusMessage.CONNECTION_LOSS.toString();
                ReconnectedEvent.INSTANCE.recordResult(ConnectionStatusMessage.ERROR, System.currentTimeMillis() - this.startTimeMillis, this.errorStatus);
                showSocketErrorDialog();
            } else if (!pinResult.isPinValid()) {
                Logger2.logWarning("[DIYREG-PIN-AUTH]", "Invalid PIN");
                // An invalid PIN opens a newly built PIN dialog, so the user enters the PIN again
                // from freshly inflated fields.
                showPinDialog();
            }
        }
    }

    /**
     * Builds and shows a new non-cancelable PIN dialog. It is called here for an invalid PIN and
     * by ReconnectResponseListener when no PIN is stored.
     */
    public final void showPinDialog() {
        LinearLayout linearLayout = this.progressBarHolder;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        // The progress holder is hidden first, even when the fragment is detached. The method then
        // returns, because requireContext would throw without an attached context.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        this.pinDialog = new AlertDialog.Builder(requireContext(), R.style.Theme_MaterialComponents_Dialog).create();
        View inflate = getLayoutInflater().inflate(R.layout.diy_pin_screen, null);
        inflate.setPadding(getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding));
        Context requireContext = requireContext();
        inflate.setBackgroundColor(ColorResolver.getColor(requireContext, R.color.white));
        View findViewById = inflate.findViewById(R.id.connect_device_header);
        Preconditions.checkNotNullExpression(findViewById, "view.findViewById(R.id.connect_device_header)");
        HeaderLayout headerLayout = (HeaderLayout) findViewById;
        // Adds 20 px of top padding to the header only; the subtitle shows the pairing header text
        // and the description is removed from layout.
        headerLayout.setPadding(0, 20, 0, 0);
        headerLayout.enableHeaderView(true, true, false);
        View findViewById2 = inflate.findViewById(R.id.header_view_subtitle);
        Preconditions.checkNotNullExpression(findViewById2, "view.findViewById(R.id.header_view_subtitle)");
        LyricTextView lyricTextView = (LyricTextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.header_view_description);
        Preconditions.checkNotNullExpression(findViewById3, "view.findViewById(R.id.header_view_description)");
        LyricTextView lyricTextView2 = (LyricTextView) findViewById3;
        lyricTextView.setText(getString(R.string.evrilix_pairing_device_header));
        lyricTextView2.setVisibility(View.GONE);
        this.firstPinField = (PinEditText) inflate.findViewById(R.id.pin1);
        this.secondPinField = (PinEditText) inflate.findViewById(R.id.pin2);
        this.thirdPinField = (PinEditText) inflate.findViewById(R.id.pin3);
        this.fourthPinField = (PinEditText) inflate.findViewById(R.id.pin4);
        PinEditText pinEditText = this.firstPinField;
        if (pinEditText != null) {
            // Each of the four fields gets its own watcher of the same kind, bound to that field
            // and this fragment.
            pinEditText.addTextChangedListener(new DispatchingTextWatcher(this, 7, pinEditText));
        }
        PinEditText pinEditText2 = this.secondPinField;
        if (pinEditText2 != null) {
            pinEditText2.addTextChangedListener(new DispatchingTextWatcher(this, 7, pinEditText2));
        }
        PinEditText pinEditText3 = this.thirdPinField;
        if (pinEditText3 != null) {
            pinEditText3.addTextChangedListener(new DispatchingTextWatcher(this, 7, pinEditText3));
        }
        PinEditText pinEditText4 = this.fourthPinField;
        if (pinEditText4 != null) {
            pinEditText4.addTextChangedListener(new DispatchingTextWatcher(this, 7, pinEditText4));
        }
        PinEditText pinEditText5 = this.secondPinField;
        // The first field gets no delete listener; only the second to fourth fields share
        // deleteKeyListener.
        if (pinEditText5 != null) {
            pinEditText5.setOnDeletePressedListener(this.deleteKeyListener);
        }
        PinEditText pinEditText6 = this.thirdPinField;
        if (pinEditText6 != null) {
            pinEditText6.setOnDeletePressedListener(this.deleteKeyListener);
        }
        PinEditText pinEditText7 = this.fourthPinField;
        if (pinEditText7 != null) {
            pinEditText7.setOnDeletePressedListener(this.deleteKeyListener);
        }
        // Clearing first stops repeated dialogs from leaving fields of earlier dialogs in the
        // list, which keeps exactly four entries.
        this.pinFields.clear();
        this.pinFields.add(this.firstPinField);
        this.pinFields.add(this.secondPinField);
        this.pinFields.add(this.thirdPinField);
        this.pinFields.add(this.fourthPinField);
        PinEditText pinEditText8 = this.firstPinField;
        if (pinEditText8 != null) {
            pinEditText8.requestFocus();
        }
        // Focus and the soft keyboard go to the first field before the dialog is shown.
        Preconditions.showSoftKeyboard(getActivity(), this.firstPinField);
        AlertDialog dialog = this.pinDialog;
        if (dialog != null) {
            // The inflated view is put straight on the dialog, with no layout resource and no
            // extra spacing in its place.
            dialog.setView(inflate);
        }
        if (dialog != null) {
            dialog.setTitle(R.string.evrilix_pairing_device_title);
        }
        LyricTextView lyricTextView3 = new LyricTextView(getContext(), null);
        lyricTextView3.setPadding(getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding), getResources().getDimensionPixelSize(R.dimen.container_padding));
        lyricTextView3.setText(getString(R.string.evrilix_pairing_device_title));
        lyricTextView3.setTextAppearance(R.style.LyricTextViewMedium);
        AlertDialog dialog2 = this.pinDialog;
        if (dialog2 != null) {
            // This custom title view, with the medium text style and container padding, replaces
            // the plain title set just above.
            dialog2.setCustomTitle(lyricTextView3);
        }
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, matching the white
                // background of the inflated view.
                window.setBackgroundDrawable(new ColorDrawable(-1));
            }
        }
        Dialog dialog3 = this.pinDialog;
        if (dialog3 != null) {
            // With cancel and outside-touch dismissal turned off, back presses and outside touches
            // cannot close the dialog. In this class it is dismissed when a PinResult arrives.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = this.pinDialog;
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        Dialog dialog5 = this.pinDialog;
        if (dialog5 != null) {
            dialog5.show();
        }
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so the previous button is hidden; the next button below is hidden the
        // same way, while the cancel button stays visible.
        return 8;
    }

    @Override
    public final int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final void onDIYCanceled() {
        // The reason is set to user-cancelled before the base cancel handling runs.
        this.errorStatus = ConnectionStatusMessage.USER_CANCELLED.toString();
        super.onDIYCanceled();
    }

    @Override
    public final void onDestroyView() {
        // Cancels the timer started in onCreateView, so it is not left running after the view is
        // gone.
        this.timeoutTimer.cancel();
        if (this.bluetoothStateReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Setting the field to null after the first unregister means a repeated call skips
            // this step.
            requireContext().unregisterReceiver(this.bluetoothStateReceiver);
            this.bluetoothStateReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows one non-cancelable Bluetooth connection error dialog with a single OK button. It is
     * used for send failures and for connections closed during PIN auth.
     */
    public final void showSocketErrorDialog() {
        LinearLayout linearLayout = this.progressBarHolder;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> onBleDisconnect");
        if (getActivity() == null || !isAdded()) {
            return;
        }
        ProgressDialogs.dismiss();
        DialogFragment previousDialog = this.errorDialog;
        // Dismissing the previous dialog first keeps repeated errors from stacking several
        // dialogs.
        if (previousDialog != null && previousDialog != null) {
            previousDialog.dismiss();
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.ble_connection_error_title);
        dialogParams.message = getString(R.string.ble_connection_error_message);
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        this.errorDialog = MessageDialogFragment.newInstance(dialogParams);
        this.errorDialog.setCancelable(false);
        MessageDialogFragment messageDialogFragment = this.errorDialog;
        if (messageDialogFragment != null) {
            // OK-button clicks go to an ActionDispatcher bound to this fragment.
            messageDialogFragment.dialogListener = new ActionDispatcher(21, this);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                MessageDialogFragment messageDialogFragment2 = this.errorDialog;
                if (messageDialogFragment2 != null) {
                    // Shown under the tag "ble_error" through the activity's support fragment
                    // manager.
                    messageDialogFragment2.show(supportFragmentManager, this.errorTag, true);
                }
            }
        }
    }

    public final void updateUI() {
        ArrayList arrayList;
        // When Bluetooth is off, the header asks the user to turn it on and the reason becomes
        // BLE_OFF. When it is on, the header shows the interrupted title and the reason resets to
        // UNKNOWN.
        if (!new BleWifiProvisioner().isBluetoothOn()) {
            setHeaderProperties(getString(R.string.diy_turn_on_bluetooth_header), getString(R.string.diy_turn_on_bluetooth_subheader), false);
            this.errorStatus = ConnectionStatusMessage.BLE_OFF.toString();
        } else {
            this.errorStatus = ConnectionStatusMessage.UNKNOWN.toString();
            setHeaderProperties(new HeaderProperties(R.string.connection_interrupted_title, 0, false));
        }
        // The Bluetooth state is checked again here. Off gives three help steps with icons; on
        // gives five text steps labelled "1" to "5".
        if (!new BleWifiProvisioner().isBluetoothOn()) {
            arrayList = new ArrayList();
            arrayList.add(new HelpStep(R.string.diy_bluetooth_help_step_one, null, R.color.default_text_color, R.drawable.ic_pulldown, 26));
            arrayList.add(new HelpStep(R.string.diy_bluetooth_help_step_two, null, R.color.default_text_color, R.drawable.ic_ble_icon, 26));
            arrayList.add(new HelpStep(R.string.diy_bluetooth_help_step_three, null, R.color.default_text_color, R.drawable.ic_ble_home, 26));
        } else {
            arrayList = new ArrayList();
            arrayList.add(new HelpStep(R.string.connection_interrupted_error_desc, "1", 0, 0, 60));
            arrayList.add(new HelpStep(R.string.connection_interrupted_error_desc_1, "2", 0, 0, 60));
            arrayList.add(new HelpStep(R.string.connection_interrupted_error_desc_2, "3", 0, 0, 60));
            arrayList.add(new HelpStep(R.string.connection_interrupted_error_desc_3, "4", 0, 0, 60));
            arrayList.add(new HelpStep(R.string.connection_interrupted_error_desc_4, "5", 0, 0, 60));
        }
        // Each call wraps the steps in a new DiscoveryState adapter, replacing any earlier adapter
        // on stepsList.
        DiscoveryState discoveryState = new DiscoveryState(arrayList, getContext(), this);
        RecyclerView recyclerView = this.stepsList;
        if (recyclerView != null) {
            recyclerView.setAdapter(discoveryState);
        }
        updateActivityUI();
    }
}
