/*
 * Shows the help steps for turning Bluetooth on and leaves this screen as soon as Bluetooth is on.
 * onCreateView takes the step's view logic, registers a receiver for adapter state changes and
 * builds the steps list from instructions that the logic supplies. onDestroyView unregisters that
 * receiver. Two paths lead to the next step: onResume checks the current state, and
 * handleBluetoothMode advances when it is given STATE_ON. The cancel, next, previous and back
 * buttons are hidden and the step is kept off the back stack.
 */
package com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.bluetooth.model.TitleItem;
import app.evbevia.BluetoothModeHelpLogic;
import app.instruction.InstructionAdapter;
import logging.Logger2;

import java.util.List;

public class BluetoothModeHelpFragment extends DiyStepFragment {

    private static final String TAG = "c";
    private BluetoothModeHelpLogic mBluetoothModeHelpViewLogic;
    private View mRootView;
    private RecyclerView mStepsList;
    private InstructionAdapter mStepsAdapter;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it lives only as long as
     * the view; it stays null if no context was attached when registration ran.
     */
    private BroadcastReceiver mBluetoothStatusReceiver;

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_help, container, false);
        // This cast has to run before initUI, because setupStepsData reads the instructions from
        // this logic.
        mBluetoothModeHelpViewLogic = (BluetoothModeHelpLogic) mViewLogic;
        Logger2.info("[DIYREG-BleModeCheck]", "Screen -> Ble mode help screen");

        registerReceiver();
        initUI(mRootView);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            getContext().unregisterReceiver(mBluetoothStatusReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onResume()");
        Logger2.info("[DIYREG-BleModeCheck]", "Screen Resumed");
        // navigate to next if Bluetooth mode is turned on
        if (mBluetoothModeHelpViewLogic.isBluetoothOn()) {
            // ACTION_STATE_CHANGED only reports later changes, so this check handles Bluetooth
            // already being on whenever the screen comes to the front.
            navigateToNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info("[DIYREG-BleModeCheck]", "Screen Paused");
    }

    private void initUI(View rootView) {
        // The title is set only while the fragment is attached to an activity, and that activity
        // is cast to BaseActivity.
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_turn_on_bluetooth_title));
        }
        setHeaderProperties(getString(R.string.diy_turn_on_bluetooth_header),
                getString(R.string.diy_turn_on_bluetooth_subheader),
                false);

        mStepsList = rootView.findViewById(R.id.instr_set);
        mStepsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupStepsData();
    }

    private void registerReceiver() {
        if (getContext() != null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mBluetoothStatusReceiver = new BluetoothModeHelpReceiver(this);
            getContext().registerReceiver(mBluetoothStatusReceiver, filter);
        }
    }

    /**
     * Only STATE_ON advances; STATE_OFF and both transitional states just log, and any other value
     * is ignored. Example: turning Bluetooth on can deliver STATE_TURNING_ON, which only logs, and
     * then STATE_ON, which moves to the next step.
     */
    final void handleBluetoothMode(int currentMode) {
        switch (currentMode) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                Logger2.info("[DIYREG-BleModeCheck]", "Action -> Bluetooth mode turned OFF");
                break;
            case BluetoothAdapter.STATE_ON:
                Logger2.info("[DIYREG-BleModeCheck]", "Action -> Bluetooth mode tuned ON & Auto Next");
                navigateToNext();
                break;
            default:
        }
    }

    /**
     * Rendering the UI steps
     */
    private void setupStepsData() {
        // The view logic builds the instructions from the activity and resources. Unlike the
        // Bluetooth-off screen, the adapter here gets no click listener.
        List<TitleItem> titleItems = mBluetoothModeHelpViewLogic.getDiyBleModeHelpInstructions(getActivity(),
                getResources());
        mStepsAdapter = new InstructionAdapter(getActivity(), titleItems);
        mStepsList.setAdapter(mStepsAdapter);

        mStepsAdapter.notifyDataSetChanged();
    }
}
