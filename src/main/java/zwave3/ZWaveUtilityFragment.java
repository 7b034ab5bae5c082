/*
 * Builds the Z-Wave utilities screen and wires each option row to a ZWaveButtonClickListener that
 * carries a fixed code. On each resume while attached, it enables, dims or hides rows from the
 * shared ZwaveModel state, the controller role and a feature flag. The rows are found in
 * onCreateView, so refreshButtonStates depends on that having run first. General inclusion tags an
 * analytics report, sets the model's include and exclude flags, then moves the DIY flow to its
 * next step.
 */
package zwave3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import connection.ControllerRole;
import pairing.state.ControllerConfig;
import app.devicestate2.DeviceStateManager;
import app.features.FeatureFlags;
import logging.Logger2;
import app.messaging.MessageChannel;
import app.camera.overlay.MessageDialogFragment;
import zwave.events.EnteringInclusionKey;
import zwave.events.EnteringInclusionReport;
import zwave.events.EnteringInclusionValue;
import zwave.flow.ZwaveModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Shows the various Zwave operations available to the user.
 */
public class ZWaveUtilityFragment extends DiyStepFragment {
  /**
   * Stores the class name.
   */
  public static final String TAG = ("ZWAVE : " + ZWaveUtilityFragment.class.getSimpleName());

  /**
   * Layout for inclusion.
   */
  public LinearLayout inclusionLayout;

  /**
   * Layout for exclusion.
   */
  public LinearLayout exclusionLayout;

  /**
   * Layout for learn mode.
   */
  public LinearLayout learnModeLayout;

  /**
   * Layout for refresh mode.
   */
  public LinearLayout refreshModeLayout;

  /**
   * Layout for role shift mode.
   */
  public LinearLayout roleShiftLayout;

  /**
   * Layout for line separator.
   */
  public FrameLayout lineSeparator;

  /**
   * Used to show dialogs.
   */
  public MessageDialogFragment presenter;

  /**
   * Listeners that refreshButtonStates can detach and reattach are kept as fields; codes 2 to 6
   * cover inclusion, exclusion, learn mode, refresh and role shift.
   */
  public final ZWaveButtonClickListener inclusionClickListener = new ZWaveButtonClickListener(this, 2);
  public final ZWaveButtonClickListener exclusionClickListener = new ZWaveButtonClickListener(this, 3);
  public final ZWaveButtonClickListener learnModeClickListener = new ZWaveButtonClickListener(this, 4);
  public final ZWaveButtonClickListener refreshClickListener = new ZWaveButtonClickListener(this, 5);
  public final ZWaveButtonClickListener roleShiftClickListener = new ZWaveButtonClickListener(this, 6);

  @Override
  public final boolean getCancelButtonVisibility() {
    return false;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
    super.onCreateView(inflater, container, saved);
    View view = inflater.inflate(R.layout.zwave_utility_fragment, container, false);
    enableDisableMargin(true);
    inclusionLayout = (LinearLayout) view
        .findViewById(R.id.general_device_inclusion_layout);
    exclusionLayout = (LinearLayout) view
        .findViewById(R.id.general_device_exclusion_layout);
    LinearLayout resetLayout = (LinearLayout) view.findViewById(R.id.controller_reset_layout);
    LinearLayout completeLayout = (LinearLayout) view.findViewById(R.id.model_and_firmware_layout);
    learnModeLayout = (LinearLayout) view.findViewById(R.id.learn_mode_layout);
    refreshModeLayout = (LinearLayout) view.findViewById(R.id.refresh_mode_layout);
    roleShiftLayout = (LinearLayout) view.findViewById(R.id.controller_role_shift_mode_layout);
    lineSeparator = (FrameLayout) view.findViewById(R.id.line_separator_7);
    inclusionLayout.setOnClickListener(inclusionClickListener);
    exclusionLayout.setOnClickListener(exclusionClickListener);
    // The reset row (code 0) and the model and firmware row (code 1) get listeners that are not
    // stored, and refreshButtonStates never changes them.
    resetLayout.setOnClickListener(new ZWaveButtonClickListener(this, 0));
    learnModeLayout.setOnClickListener(learnModeClickListener);
    refreshModeLayout.setOnClickListener(refreshClickListener);
    roleShiftLayout.setOnClickListener(roleShiftClickListener);
    completeLayout.setOnClickListener(new ZWaveButtonClickListener(this, 1));
    return view;
  }

  @Override
  public final int getNextButtonVisibility() {
    return View.GONE;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Refreshes only while attached, because the title uses the activity and string resources.
    if (this.getActivity() != null) {
      ((BaseActivity) this.getActivity()).setActionBarTitle(getString(R.string.settings_z_wave_utilities));
      refreshButtonStates();
    }
  }

  /**
   * Refreshes the button states based on device type, controller role.
   */
  public final void refreshButtonStates() {
    ZwaveModel model = ZwaveModel.INSTANCE;
    // Enable / Disable inclusion - exclusion
    if (model.device.isStandalone()) {
      inclusionLayout.setEnabled(true);
      exclusionLayout.setEnabled(true);
      inclusionLayout.setOnClickListener(inclusionClickListener);
      exclusionLayout.setOnClickListener(exclusionClickListener);
      inclusionLayout.setAlpha(1.0f);
      exclusionLayout.setAlpha(1.0f);
    } else {
      inclusionLayout.setEnabled(false);
      exclusionLayout.setEnabled(false);
      inclusionLayout.setOnClickListener(null);
      exclusionLayout.setOnClickListener(null);
      inclusionLayout.setAlpha(0.6f);
      exclusionLayout.setAlpha(0.6f);
    }

    // Learn mode stays disabled unless the controller role allows it
    learnModeLayout.setEnabled(false);
    learnModeLayout.setOnClickListener(null);
    learnModeLayout.setAlpha(0.6f);

    refreshModeLayout.setEnabled(true);
    refreshModeLayout.setAlpha(1.0f);

    roleShiftLayout.setEnabled(true);
    roleShiftLayout.setAlpha(1.0f);

    DeviceStateManager state = model.device;
    MessageChannel cnx = state.deviceInfo.network;
    // With no network info, learn mode stays disabled.
    if (cnx != null) {
      ControllerConfig config = (ControllerConfig)cnx.config;

      // The && binds tighter than ||, so learn mode is enabled for a SucSis controller with zero
      // devices, or for any Secondary or Inclusion controller. For example, SucSis with 2 devices
      // stays disabled.
      if(config.controllerType == ControllerRole.SucSis && ((state.deviceCount() == 0))
              || config.controllerType == ControllerRole.Secondary || config.controllerType == ControllerRole.Inclusion) {
        learnModeLayout.setEnabled(true);
        learnModeLayout.setOnClickListener(learnModeClickListener);
        learnModeLayout.setAlpha(1.0f);
      }
    }

    // With the flag off, these rows and the separator are hidden even if they were enabled above.
    if(!FeatureFlags.isEnabled()){
      learnModeLayout.setVisibility(View.GONE);
      refreshModeLayout.setVisibility(View.GONE);
      roleShiftLayout.setVisibility(View.GONE);
      lineSeparator.setVisibility(View.GONE);
    }
  }

  @Override
  public final int getPreviousButtonVisibility() {
    return View.GONE;
  }

  /**
   * Handler for general device inclusion.
   */
  public static void startGeneralInclusion(ZWaveUtilityFragment thisOne) {
    // Static entry point that runs the private inclusion start on the given fragment.
    thisOne.initiateGeneralInclusion();
  }

  /**
   * Method to initiate general inclusion.
   */
  private void initiateGeneralInclusion() {

    Logger2.log(TAG, "Initiate General inclusion");
    // Start event tagging.
    EnteringInclusionReport.getInstance().reset();
    EnteringInclusionReport.getInstance().tags.put(EnteringInclusionKey.StartPoint, EnteringInclusionValue.Settings.toString());
    // Sets the shared model to include rather than exclude before moving to the next step.
    ZwaveModel.INSTANCE.tryInclusion = true;
    ZwaveModel.INSTANCE.tryExclude = false;
    // navigate to next diyfragment
    navigateToNext();
  }
}
