/*
 * Shows the screen that asks the user to turn Bluetooth on, with an instruction list whose help
 * entry sets a shared flag and moves on. onCreateView takes the step's view logic, builds the list
 * and header, then registers a receiver for adapter state changes, and onDestroyView unregisters
 * it. The flow moves on in three cases: onResume finds Bluetooth already on, handleBluetoothMode
 * is given STATE_ON, or the help entry is tapped through BluetoothHelpClickListener. This step
 * shows the cancel button, and both cancel and back are logged before the base class handles them.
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
import app.evbevia.BluetoothModeInstructionLogic;
import app.instruction.InstructionAdapter;
import logging.Logger2;

import java.util.List;

public class BluetoothOffFragment extends DiyStepFragment {
    private static final String TAG = "g";
    private RecyclerView mStepsList;
    private InstructionAdapter mStepsAdapter;
    private BroadcastReceiver mBluetoothStatusReceiver;
    private View mRootView;
    private BluetoothModeInstructionLogic mBluetoothOffViewLogic;
    /**
     * Created together with the fragment, so it holds this fragment from construction on;
     * setupStepsData hands it to the adapter.
     */
    private InstructionClickListener instructionClickListener = new BluetoothHelpClickListener(this);

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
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
    public boolean onBackPressed() {
        Logger2.info("[DIYREG-BleModeCheck]", "Action -> Back");
        // This override only logs; the base class decides what back does, and its result is
        // returned unchanged.
        return super.onBackPressed();
    }

    @Override
    public void onCancelButtonClicked() {
        Logger2.info("[DIYREG-BleModeCheck]", "Action -> Cancel");
        super.onCancelButtonClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreateView()");
        // Taken first because initUI, called below, reads the instructions from it through
        // setupStepsData.
        mBluetoothOffViewLogic = (BluetoothModeInstructionLogic) mViewLogic;
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_help, container, false);
        initUI(mRootView);
        registerReceiver();
        Logger2.info("[DIYREG-BleModeCheck]", "Screen -> Bluetooth mode verification");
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
        // The state-change receiver only reports later changes, so this check handles Bluetooth
        // already being on whenever the screen comes to the front, including the first time it is
        // shown.
        if (mBluetoothOffViewLogic.isBluetoothOn()) {
            Logger2.info("[DIYREG-BleModeCheck]", "View -> Bluetooth mode is already turned ON & Auto Next");
            navigateToNext();
        }
    }

    private void initUI(View rootView) {
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_turn_on_bluetooth));
        mStepsList = rootView.findViewById(R.id.instr_set);
        mStepsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupStepsData();
        setHeaderProperties(getString(R.string.bluetooth_mode_off_title), "", false);
    }

    private void registerReceiver() {
        if (getContext() != null) {
            IntentFilter mIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mBluetoothStatusReceiver = new BluetoothOffReceiver(this);
            getContext().registerReceiver(mBluetoothStatusReceiver, mIntentFilter);
        }
    }

    /**
     * Only STATE_ON moves on; STATE_OFF and the two transitional states only log, and other values
     * do nothing. Example: STATE_TURNING_OFF logs and the screen stays, while STATE_ON advances.
     */
    final void handleBluetoothMode(int currentMode) {
        switch (currentMode) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                Logger2.info("[DIYREG-BleModeCheck]", "View -> Bluetooth mode turned Off");
                break;
            case BluetoothAdapter.STATE_ON:
                Logger2.info("[DIYREG-BleModeCheck]", "View -> Bluetooth mode turned ON & Auto Next");
                navigateToNext();
                break;
            default:
        }
    }

    /**
     * Rendering the UI steps
     */
    private void setupStepsData() {
        List<TitleItem> instructionTitleItems = mBluetoothOffViewLogic.getDiyBleModeChangeInstructions(getActivity(),
                getResources());
        // Gives the adapter the listener that BluetoothHelpClickListener implements; its
        // onInstructionClicked sets the help flag and calls navigateToNext on this fragment.
        mStepsAdapter = new InstructionAdapter(getActivity(), instructionTitleItems, instructionClickListener);
        mStepsList.setAdapter(mStepsAdapter);
        mStepsAdapter.notifyDataSetChanged();
    }
}
