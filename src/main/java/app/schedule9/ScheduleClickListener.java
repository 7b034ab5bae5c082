/*
 * Handles clicks that change or leave a schedule period, chosen by actionType: 0 asks the user to
 * confirm disabling a custom period, 1 hands off to the fragment's delete dialog, and any other
 * value closes a custom-days screen owned by the controller. The confirmation's answer is handled
 * by ScheduleDialogListener, so this class only decides whether the dialog may appear.
 */
package app.schedule9;

import android.view.View;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;

import app.airfilter.ModeCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.schedule8.ScheduleController;
import customschedule.CustomScheduleDaysFragment;

import com.honeywell.granite.framework.presentation.utils.ToastUtils;

/**
 * click listener
 *
 */
public final class ScheduleClickListener implements View.OnClickListener {
    /** identifier for the type of field clicked */
    public final int actionType;
    /** container fragment */
    public final ScheduleEditFragment fragment;

    public ScheduleClickListener(ScheduleEditFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch( actionType ) {
            // The dialog appears only if the trigger matches and the fragment is added; otherwise
            // a toast is shown and the screen closes.
            case 0: {
                // confirm disabling the custom period
                if(  fragment.thermostat.isTriggerMatched()  &&  fragment.isAdded() ) {
                    DialogParams params = new DialogParams();
                    params.message = fragment.getString(R.string.custom_period_disable_msg, ScheduleEditFragment.scheduleModel.name);
                    // The extra line is shown only for the "Away" schedule and is null for every
                    // other name.
                    params.subMessage = "Away".equals(ScheduleEditFragment.scheduleModel.source.scheduleName) ? fragment.getString(R.string.custom_period_disable_home) : null;
                    params.buttons = new DialogButton(fragment.getString(R.string.str_yes), fragment.getString(R.string.str_no), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // Type 1 sends a "Yes" answer to ScheduleDialogListener's default branch,
                    // which records the period as deletedPeriod and passes it to the controller.
                    dialog.dialogListener = new ScheduleDialogListener(fragment, 1);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "SHOW_DISABLE_SCHEDULE", true);
                } else {
                    ToastUtils.showLongToast(fragment.getString(R.string.platform_access_forbidden_msg));
                    fragment.close();
                }
                break;
            }

            case 1: {
                fragment.showDeleteDialog();
                break;
            }

            // Nothing happens without a controller or when its classId is 0 through 4; for other
            // ids its fragment is cast to CustomScheduleDaysFragment and closed.
            default: {
                ScheduleController sc = fragment.scheduleController;
                if (sc != null) {
                    switch (((ModeCallback) sc).classId) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default: {
                            CustomScheduleDaysFragment ctx = (CustomScheduleDaysFragment)((ModeCallback) sc).fragment;
                            ctx.close();
                            ctx.close();
                        }
                    }

                }
            }
            break;
        }
    }
}
