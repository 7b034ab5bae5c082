/*
 * Runs the setup step where the user picks a room name for the connected device. On view creation
 * it registers itself as the NameListFlow's listener, starts an analytics timestamp and asks the
 * shared BLE comm logic for the device name behind a progress dialog. Whether the name request
 * succeeds or fails, the list is built from the flow's current name and its room names and shown
 * in a RecyclerView whose item clicks go to an ActionDispatcher. The link text moves on to add a
 * new room. Cancelling, or confirming the dialog after a socket error that needs authentication,
 * leads to onDIYCanceled, which resets shared setup state either at once or after a cancelled
 * status is sent.
 */
package app.diy.storm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionDispatcher;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.model.OptionItem2;
import app.diy.setup4.SetupState;
import app.diy.setup5.NameCallbackListener;
import app.diy.setup5.NameListFlow;
import app.errors2.ConnectionFailureReason;
import app.setup.analytics.PersonalisationAnalytics;
import app.setup.analytics.PersonalisationKey;
import app.analytics6.TaggedEvent;
import app.ui.progress.ProgressDialogs;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import socket.SocketError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import wifi2.WifiSession;

import logging.Logger2;

public class RoomSelectionFragment extends DiyStepFragment implements NameCallbackListener {
    public MessageDialogFragment errorDialog;
    public static final int NO_STATE = 0;
    public NameListFlow logic;
    /**
     * Shared by every adapter built in populateRoomList, so a rebuilt list keeps the same click
     * handling.
     */
    public final ActionDispatcher roomClickListener = new ActionDispatcher(29, this);
    public RecyclerView roomList;

    /**
     * No work here; the list is built in onNameSuccess or onNameFail.
     */
    @Override
    public void onNameListReady() {
    }

    @Override
    public boolean onBackPressed() {
        super.onCancelButtonClicked();
        Logger2.logTagged("[DIYREG-ObreTor]", "Action -> BackPressed");
        return true;
    }

    /**
     * Final teardown: dismisses progress, resets the shared setup models and the setup singleton,
     * disconnects the Wi-Fi session, then runs the base cancel handling.
     */
    @Override
    public void onDiyCancelled() {
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.instance.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        super.onDIYCanceled();
    }

    @Override
    public void onDIYCanceled() {
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback -> onDIYCanceled");
        // Completion is recorded on both branches, before the connection state is checked.
        PersonalisationAnalytics.getInstance().recordCompletion();
        // When disconnected no status can be sent, so teardown runs directly; otherwise the
        // cancelled status goes out behind a progress dialog.
        if (this.logic.disconnected) {
            onDiyCancelled();
        } else {
            String message = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), message, true);
            Logger2.logTagged("[DIYREG-ObreTor]", "Action -> sendDiyCancelledConfig");
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_room_selection, container, false);
    }

    @Override
    public void onStepDone() {
    }

    @Override
    public int getNextButtonVisibility() {
        return 8;
    }

    /**
     * 0 equals View.VISIBLE, so the add-room link is the visible way forward while both navigation
     * buttons return 8, View.GONE.
     */
    @Override
    public int getLinkTextViewVisibility() {
        return 0;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.add_room_plus_sign;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.logic.callbackListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_select_room_title));
        setHeaderProperties(new HeaderProperties(getString(R.string.storm_select_room_msg), "", false));
        Logger2.logTagged("[DIYREG-ObreTor]", "Screen -> Select Room");
        this.roomList = view.findViewById(R.id.room_name_for_sensor_list);
        this.logic = (NameListFlow) this.mViewLogic;
        // The listener must be set before the name request below so its success or failure
        // callback reaches this fragment.
        this.logic.callbackListener = this;
        String message = getString(R.string.contacting_stat);
        ProgressDialogs.show(getContext(), message, true);
        TaggedEvent event = PersonalisationAnalytics.getInstance();
        // The analytics event is timestamped, and its tag uses day/month/year followed by 24-hour
        // time in the default locale and time zone.
        event.markTimestamp();
        event.tags.put(PersonalisationKey.EVENT_TIME_STAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        DiySetupState.mSharedInstance.getBleCommLogic().sendGetName();
    }

    @Override
    public void onLinkTextClicked() {
        // The shared error message is cleared so the add-room step does not start with an earlier
        // error.
        SetupState.instance.errorMessage = "";
        Logger2.logTagged("[DIYREG-ObreTor]", "Action -> Add Room & Auto Next");
        navigateToNext();
    }

    @Override
    public void onSocketError(SocketError error) {
        Logger2.log("onSocketError() - error : " + error);
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback -> onSocketError : " + error);
        ProgressDialogs.dismiss();
        // Only the authentication-required error shows a dialog; every other socket error just
        // dismisses progress and is logged.
        if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
            // The failure reason is stored in shared state before the dialog appears.
            DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
            Logger2.logTagged("[DIYREG-ObreTor]", "View -> onBleDisconnect");
            if (getActivity() != null && isAdded()) {
                ProgressDialogs.dismiss();
                if (this.errorDialog != null) {
                    this.errorDialog.dismiss();
                }
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = getString(R.string.error);
                dialogParams.message = getString(R.string.ble_connection_error_message);
                dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);
                this.errorDialog = MessageDialogFragment.newInstance(dialogParams);
                // Non-cancelable, so its single button, which runs the full cancel path, is the
                // only way out.
                this.errorDialog.setCancelable(false);
                this.errorDialog.dialogListener = new ui.dialog.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        RoomSelectionFragment.this.onDIYCanceled();
                    }

                    @Override
                    public void doNegativeClick() {
                        // The dialog has only its cancel-install button.
                    }

                    @Override
                    public void doNeutralClick() {
                        // The dialog has only its cancel-install button.
                    }
                };
                this.errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
            }
        }
    }

    @Override
    public void onNameSuccess() {
        Logger2.log("getStormNameSuccess");
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback -> getStormNameSuccess");
        populateRoomList();
    }

    /**
     * A failed name request still builds the list from whatever the flow holds, so the user can
     * pick or add a room.
     */
    @Override
    public void onNameFail() {
        Logger2.log("getStormNameFail");
        Logger2.logTagged("[DIYREG-ObreTor]", "Callback -> getStormNameFail");
        populateRoomList();
    }

    public void populateRoomList() {
        ProgressDialogs.dismiss();
        NameListFlow logic = this.logic;
        // The device's current name comes first, followed by the room names it does not already contain
        final ArrayList<OptionItem2> roomOptions = new ArrayList<>();
        if (!TextUtils.isEmpty(logic.roomName)) {
            roomOptions.add(new OptionItem2(logic.roomName, logic.roomName));
        }
        // Matching ignores case and uses containment. Example: current name "Living Room" and
        // rooms ["Kitchen", "Living", "Bedroom"] give "Living Room", "Kitchen", "Bedroom", because
        // "living room" contains "living".
        for (String roomName : logic.roomNames) {
            // A null current name excludes nothing, so every room is listed.
            if (logic.roomName == null || !logic.roomName.toLowerCase().contains(roomName.toLowerCase())) {
                roomOptions.add(new OptionItem2(roomName, roomName));
            }
        }
        ActionDispatcher actionDispatcher = this.roomClickListener;
        BleDeviceAdapter roomAdapter = new BleDeviceAdapter(roomOptions, actionDispatcher);
        // A fresh layout manager and adapter are set on each call, so repeated callbacks replace
        // the list instead of appending to it.
        this.roomList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.roomList.setAdapter(roomAdapter);
        roomAdapter.notifyDataSetChanged();
    }
}
