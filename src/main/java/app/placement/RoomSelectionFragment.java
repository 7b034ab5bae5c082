/*
 * Shows the comfort rooms fetched for the thermostat as a list for placing the sensor. Building
 * the view clears the shared AlertDialogData. onViewCreated then shows a loading dialog and asks
 * GraniteRestFacade for the rooms, with a RoomListFlow as the callback. showRooms fills the list,
 * binds it to a BleDeviceAdapter and publishes the same list as AlertDialogData.rooms. The link
 * text clears the selected room and advances, and back resets the shared data and cancels the DIY
 * flow.
 */
package app.placement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.adapter.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.room.RoomListView;
import app.room.flow.RoomListFlow;
import thermostat.ThermostatDevice;
import devicecache.DeviceRegistry;
import app.ui.progress.ProgressDialogs;
import app.reflect.types.AlertDialogData;
import renmevex.DismissListener;

public class RoomSelectionFragment extends DiyStepFragment implements RoomListView {
    public static final int DEFAULT_ROOM;
    /**
     * Passed to each adapter built in showRooms to handle clicks on a room row.
     */
    public final ActionDispatcher roomClickListener = new ActionDispatcher(28, this);
    public BleDeviceAdapter adapter;
    public ThermostatDevice dataModel;
    public RecyclerView roomList;
    /**
     * Kept as one list object: showRooms refills it in place and hands it both to the adapter and
     * to AlertDialogData.
     */
    public final ArrayList rooms = new ArrayList();

    static {
        DEFAULT_ROOM = 0;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.add_room_plus_sign;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        return 0;
    }

    @Override
    public final int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.fragment_room_selection, viewGroup, false);
        // The reset runs whenever the view is created, so a room or move state left from an
        // earlier pass is not carried into this one.
        AlertDialogData.getInstance().reset();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_select_room_title));
            setHeaderProperties("", "", false);
        }
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.dataModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        this.roomList = (RecyclerView) view.findViewById(R.id.room_name_for_sensor_list);
        // With splitting off, separate pointers are not sent to different rows, so two fingers
        // cannot tap two rooms together.
        this.roomList.setMotionEventSplittingEnabled(false);
        String string = getString(R.string.loading);
        ProgressDialogs.show(getContext(), string, true);
        RoomListFlow roomListFlow = (RoomListFlow) this.mViewLogic;
        ThermostatDevice thermostatDevice = this.dataModel;
        GraniteRestFacade restFacade = new GraniteRestFacade();
        FragmentActivity activity = getActivity();
        // The flow's listener and context are set before the request starts, so they are in place
        // before any response arrives.
        roomListFlow.listener = this;
        roomListFlow.context = activity;
        // The request is keyed by the thermostat's location id, device id and primary schedule
        // value, and the flow object receives the result.
        restFacade.getComfortRooms(thermostatDevice.category.locationId, thermostatDevice.deviceId, thermostatDevice.getPrimarySchedule().value, roomListFlow);
    }

    @Override
    public final void showRooms(ArrayList arrayList) {
        ProgressDialogs.dismiss();
        ArrayList arrayList2 = this.rooms;
        // Clear followed by addAll keeps the same list object, which the new adapter and
        // AlertDialogData.rooms then both point to.
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        ActionDispatcher actionDispatcher = this.roomClickListener;
        this.adapter = new BleDeviceAdapter(arrayList2, actionDispatcher);
        RecyclerView recyclerView = this.roomList;
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.roomList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        AlertDialogData alertDialogData = AlertDialogData.getInstance();
        ((List) alertDialogData.rooms).clear();
        // From here AlertDialogData.rooms is this fragment's list itself, so later changes to
        // rooms show through it.
        alertDialogData.rooms = arrayList2;
    }

    @Override
    public final boolean onBackPressed() {
        AlertDialogData.getInstance().reset();
        // The shared data is reset before cancelling, and returning true tells the caller the back
        // press was handled.
        onDIYCanceled();
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        if (getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            String string = getString(R.string.cancel_move_sensor);
            dialogParams.title = string;
            String string2 = getString(R.string.cancel_move_sensor_desc);
            dialogParams.message = string2;
            DialogButton dialogButton = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), (String) null);
            dialogParams.buttons = dialogButton;
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            DismissListener dismissListener = new DismissListener(17, this);
            newInstance.dialogListener = dismissListener;
            newInstance.setCancelable(false);
            newInstance.show(getActivity().getSupportFragmentManager(), "CANCEL_MOVE_DIALOG", true);
        }
    }

    @Override
    public final void onLinkTextClicked() {
        // Clears the selection before advancing, so the next step starts with no selected room.
        AlertDialogData.getInstance().setSelectedRoom(null);
        navigateToNext();
    }
}
