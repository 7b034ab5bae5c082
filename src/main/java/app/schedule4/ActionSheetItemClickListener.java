/*
 * Handles taps on rows of option lists for several screens; the constructor's mode picks the
 * screen and the branch. Each branch casts the stored target to the fragment type for its mode.
 * Most branches read the tapped row's OptionValue from the adapter and act on either its payload
 * or its label, compared against localized strings. The actions apply a hold, open a dialog or
 * time picker, toggle auto mode, or open a detail pane. Several branches close the host activity's
 * action sheet before acting.
 */
package app.schedule4;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.geofence10.BaseLocationFragment;
import app.hold.HoldOption;
import humidity.ui.DehumidifierFragment;
import humidity.ui.HumidifierFragment;
import humidity.ui.WindowProtectionFragment;
import app.lyric.LyricHelper;
import app.schedule.HoldType;
import app.schedule8.ScheduleBaseFragment;
import app.schedule8.ScheduleNameFragment;
import app.schedule8.TimePickerDialogFragment;
import app.schedule9.EditScheduleFragment;
import app.settings2.ContactContractorFragment;
import app.tasks2.AlertDialogActions;
import app.tasks2.DhwModeFragment;
import app.tasks2.ThermostatFragment;
import app.toggle.HumidifierToggle;
import app.toggle.OverlayToggle;
import ui.navigation.PaneListener;
import contractor2.ContractorAccessConfirmationFragment;
import contractor2.ContractorSelectLocationFragment;
import scheduling.model.ScheduleEditModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HumDehumActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.utils.LyricTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import support.Preconditions;

public final class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BaseLocationFragment target;

    public ActionSheetItemClickListener(BaseLocationFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onItemClick(AdapterView paramAdapterView, View view, int index, long paramLong) {
        int mode = this.mode;
        BaseLocationFragment target = this.target;
        // The target's runtime type must match its mode, or the cast in that branch throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ActionSheetFragment fragment0 = (ActionSheetFragment) target;
                int defaultPosition = ActionSheetFragment.DEFAULT_POSITION;
                fragment0.onItemSelected(index);
                break;
            case 1:
                DhwModeFragment fragment = (DhwModeFragment) target;
                // The tapped index is used directly on fragment.options, so that list must be in
                // the same order as the rows shown. The mode dialog closes after the value is
                // applied.
                fragment.applySelection((fragment.options.get(index)).getValue(), true);
                fragment.modeDialog.dismiss();
                break;
            case 2:
                ThermostatFragment fragment2 = (ThermostatFragment) target;
                int initialValue2 = ThermostatFragment.initialValue;
                OptionValue option2 = (OptionValue) paramAdapterView.getItemAtPosition(index);
                // The row's payload must be a HoldOption. Payloads not listed fall to the default
                // branch, which does nothing before the hold options are dismissed.
                switch ((HoldOption) option2.payload) {
                    case END_VACATION:
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.title = fragment2.getString(R.string.vacation_dialog_title);
                        dialogParams.message = fragment2.getString(R.string.vacation_dialog_message);
                        // Two labelled buttons, End and Cancel; the third argument is null.
                        dialogParams.buttons = new DialogButton(fragment2.getString(R.string.alert_button_end), fragment2.getString(R.string.alert_button_cancel), null);
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                        dialog.setCancelable(false);
                        // AlertDialogActions in mode 1 receives the dialog's button choice for the
                        // thermostat fragment. The dialog cannot be cancelled, so a button must be
                        // pressed.
                        dialog.dialogListener = new AlertDialogActions(fragment2, 1);
                        dialog.show(fragment2.getActivity().getSupportFragmentManager(), "SHOW_END_VACATION", true);
                        break;
                    case REMOVE_HOLD:
                        // Clears the cool range limits before returning to the schedule with no
                        // hold end time.
                        fragment2.thermostat.coolRangeLimits = null;
                        fragment2.applyHold(HoldType.FOLLOWING_SCHEDULE, null);
                        break;
                    case SPECIFIC_TIME:
                        // The current local time is formatted as HH:mm:ss and then rounded with
                        // the thermostat's lockLevel. The same value becomes the picker's minute
                        // step, so the first time offered lines up with the steps the picker
                        // offers.
                        LyricTime localLyricTime = new LyricTime(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                        localLyricTime.roundToMinuteInterval(fragment2.thermostat.lockLevel);
                        String initialTime = localLyricTime.toTimeString();
                        int minuteStep = fragment2.thermostat.lockLevel;
                        // The picker is configured through static fields. They must be set before
                        // it is constructed, and they affect every later instance until they are
                        // changed.
                        TimePickerDialogFragment.initialTime = initialTime;
                        TimePickerDialogFragment.minuteStep = minuteStep;
                        TimePickerDialogFragment.hourOffset = 24;
                        TimePickerDialogFragment localSchedulerWizardTimeDialogFragment = new TimePickerDialogFragment();
                        // Request code 1 sends the chosen time back to the thermostat fragment.
                        localSchedulerWizardTimeDialogFragment.setTargetFragment(fragment2, 1);
                        localSchedulerWizardTimeDialogFragment.show(fragment2.getActivity().getSupportFragmentManager(), "StatFragment.SchedulerWizardTimeDialogFragment");
                        break;
                    case PERMANENTLY:
                        fragment2.applyHold(HoldType.PERMENANT_HOLD, null);
                        break;
                    default:
                        break;
                }
                // Runs after every hold choice, including END_VACATION, whose confirmation dialog
                // is already showing.
                fragment2.dismissHoldOptions();
                break;
            case 3:
                DehumidifierFragment fragment3 = (DehumidifierFragment) target;
                int minimumLevel3 = DehumidifierFragment.MINIMUM_LEVEL;
                OptionValue option3 = (OptionValue) paramAdapterView.getItemAtPosition(index);
                ((BaseActivity) fragment3.getActivity()).closeActionSheet();
                if (fragment3.getString(OverlayToggle.DISABLE.getTitle()).equals(option3.label)) {
                    fragment3.applyAutoMode(false);
                }
                if (fragment3.getString(OverlayToggle.ENABLE.getTitle()).equals(option3.label)) {
                    fragment3.applyAutoMode(true);
                }
                break;
            case 4:
                HumidifierFragment fragment4 = (HumidifierFragment) target;
                int defaultActionCode4 = HumidifierFragment.DEFAULT_ACTION_CODE;
                OptionValue option4 = (OptionValue) paramAdapterView.getItemAtPosition(index);
                ((BaseActivity) fragment4.getActivity()).closeActionSheet();
                // The checks are tried in order. Window protection opens a detail pane through the
                // host, which must be a HumDehumActivity; the other two set auto mode off or on.
                if (fragment4.getString(HumidifierToggle.SET_WINDOW_PROTECTION.getTitle()).equals(option4.label)) {
                    ((HumDehumActivity) fragment4.getActivity()).updateDetailPane(new WindowProtectionFragment());
                } else if (fragment4.getString(HumidifierToggle.DISABLE.getTitle()).equals(option4.label)) {
                    fragment4.applyAutoMode(false);
                } else if (fragment4.getString(HumidifierToggle.ENABLE.getTitle()).equals(option4.label)) {
                    fragment4.applyAutoMode(true);
                }
                break;
            case 5:
                ScheduleBaseFragment fragment5 = (ScheduleBaseFragment) target;
                // Scheduling screens handle the raw row index themselves.
                fragment5.onActionSelected(index);
                break;
            case 6:
                EditScheduleFragment fragment6 = (EditScheduleFragment) target;
                int defaultIndex6 = EditScheduleFragment.DEFAULT_INDEX;
                OptionValue option6 = (OptionValue) (paramAdapterView.getItemAtPosition(index));
                ((BaseActivity) fragment6.getActivity()).closeActionSheet();
                // The action is chosen by comparing the row label with the localized delete and
                // rename strings.
                if (fragment6.getString(R.string.schedule_delete_option).equals(option6.label)) {
                    fragment6.showDeleteDialog();
                } else if (fragment6.getString(R.string.schedule_rename_option).equals(option6.label)) {
                    PaneListener activity7 = (PaneListener) fragment6.getActivity();
                    ScheduleEditModel editScheduleModel7 = fragment6.editModel;
                    Bundle addScheduleBundle7 = new Bundle();
                    // The name screen receives the current edit model, with IS_ADD_NEW_PERIOD set
                    // to false. The host activity must implement PaneListener to open it.
                    addScheduleBundle7.putSerializable("EDIT_MODEL", editScheduleModel7);
                    addScheduleBundle7.putBoolean("IS_ADD_NEW_PERIOD", false);
                    ScheduleNameFragment scheduleNameFragment7 = new ScheduleNameFragment();
                    scheduleNameFragment7.setArguments(addScheduleBundle7);
                    activity7.onFragmentSelected(scheduleNameFragment7);
                }
                break;
            default:
                // Every mode other than 0 to 6 ends here and treats the target as the contractor
                // location picker.
                ContractorSelectLocationFragment fragment1 = (ContractorSelectLocationFragment) target;
                int defaultNotification1 = ContractorSelectLocationFragment.DEFAULT_NOTIFICATION;
                Preconditions.checkNotNull(fragment1, "this$0");
                // When a contractor is set, the confirmation screen opens with the stored
                // notification and the tapped index. Otherwise the contact-contractor screen
                // opens. Either way nothing happens once the fragment is detached.
                if (fragment1.contractor != null) {
                    BaseActivity activity1 = (BaseActivity) fragment1.getActivity();
                    if (activity1 != null) {
                        int contractorDefault = ContractorAccessConfirmationFragment.DEFAULT_NOTIFICATION;
                        activity1.updateDetailPane(LyricHelper.newContractorAccessConfirmationFragment(fragment1.notification, index));
                    }
                } else {
                    BaseActivity activity2 = (BaseActivity) fragment1.getActivity();
                    if (activity2 != null) {
                        activity2.updateDetailPane(new ContactContractorFragment());
                    }
                }
                break;
        }
    }
}
