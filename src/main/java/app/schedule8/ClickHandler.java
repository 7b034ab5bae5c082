/*
 * Handles clicks for a schedule fragment's action sheet. Kind 0 opens the sheet, and any other
 * kind closes it and gives focus back to the edit menu button. ScheduleBaseFragment attaches kind
 * 0 to its edit menu action view and kind 1 to the sheet background and cancel view, so both paths
 * share the owner's view fields and its actionSheetShown flag.
 */
package app.schedule8;

import android.view.View;
import android.view.animation.Animation;

import app.analytics3.StatApiLayer;
import app.util.fan.CommonUtils;
import app.lyric.util.AppHelper;
import app.tasks2.TaskRunnable;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;

public final class ClickHandler implements View.OnClickListener {
    public final ScheduleBaseFragment owner;
    public final int kind;
    /**
     * ctor
     * @param schedule schedule fragment
     * @param callerType who called
     */
    public ClickHandler(ScheduleBaseFragment schedule, int callerType) {
        kind = callerType;
        owner = schedule;
    }

    /**
     * on click
     * @param view clicked view
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Nothing opens while the device is off or the schedule is paused, so a click in
                // either state does nothing.
                if (!StatApiLayer.isDeviceOff(owner.schedule.deviceId) && !owner.paused) {
                    owner.selectorAdapter.refreshFromSource();
                    Animation fade_in = CommonUtils.createFadeInAnimation();
                    if (owner.actionSheetList != null) {
                        owner.actionSheet.setAnimation(fade_in);
                        owner.actionSheet.setVisibility(View.VISIBLE);
                    }
                    // Tablets show the sheet without the slide-in list container.
                    if (!AppHelper.isTablet() && owner.actionSheetListContainer != null) {
                        Animation slide_in_up = CommonUtils.createSlideInBottomAnimation();
                        owner.actionSheetListContainer.setAnimation(slide_in_up);
                        owner.actionSheetListContainer.setVisibility(View.VISIBLE);
                    }
                    // TaskRunnable kind 1 is queued on the cancel view rather than run now, but
                    // actionSheetShown is set at once, so enableEditAction skips its focus request
                    // while the sheet is open.
                    owner.actionSheetCancel.post(new TaskRunnable(1, owner));
                    owner.actionSheetShown = true;
                }
                break;
            default:
                int action = ScheduleBaseFragment.defaultAction;
                // hideActionSheet clears actionSheetShown before focus returns to the edit button.
                owner.hideActionSheet();
                owner.focusEditAction();
                ScheduleEvent.getInstance();
                ScheduleResponse.CANCELLED.toString();
                break;
        }
    }
}
