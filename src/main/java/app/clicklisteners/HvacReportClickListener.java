/*
 * Handles clicks on the HVAC runtime report screen, where the constructor's index picks the
 * action. Index 0 moves the report window one period back, index 1 moves it one period forward,
 * and 2, 3, 4 and any other value select the day, week, month or year view. Each action changes
 * state on the activity and its runtime presenter, then calls updateView so the presenter redraws.
 * The activity's backOffset and forwardOffset only grow here and count the steps taken in each
 * direction.
 */
package app.clicklisteners;

import android.view.View;

import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;

import app.analytics5.UnitValue;
import logging.Logger2;
import app.runtime.HvacRuntimeLogic;
import app.schedule.Period;

public final class HvacReportClickListener implements View.OnClickListener
{
    /**
     * Set at construction and selects which branch of onClick runs, so one class serves every
     * button on the screen.
     */
    public final int index;
    public final HvacRuntimeActivity activity;

    public HvacReportClickListener(HvacRuntimeActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
            {
                // A back step taken after any earlier forward step counts as a change of frame and
                // is reported before backOffset grows. For example, after two forward clicks
                // forwardOffset is 2, so the next back click reports the change and sets
                // backOffset to 1.
                if (activity.forwardOffset > 0)
                {
                    activity.reportFrameChange();
                }

                activity.backOffset++;
                HvacRuntimeLogic presenter = activity.runtimePresenter;
                // step back by one day (ms), one week (ms), one month or one year
                switch (presenter.period)
                {
                    case DAY:
                        // 86400000 ms is 24 × 60 × 60 × 1000, and the week step of 604800000 is
                        // seven times that; the month and year views move a counter instead of a
                        // timestamp.
                        presenter.dayStart -= 86400000L;
                        break;
                    case WEEK:
                        presenter.weekStart -= 604800000L;
                        break;
                    case MONTH:
                        presenter.displayMonth--;
                        break;
                    case YEAR:
                        presenter.displayYear--;
                        break;
                    default:
                        break;
                }
                presenter.updateView();
                break;
            }
            case 1:
            {
                // Mirror of the back case: a forward step taken after any earlier back step is
                // reported.
                if (activity.backOffset > 0)
                {
                    activity.reportFrameChange();
                }

                activity.forwardOffset++;
                HvacRuntimeLogic presenter = activity.runtimePresenter;
                // step forward by one day (ms), one week (ms), one month or one year
                switch (presenter.period)
                {
                    case DAY:
                        presenter.dayStart += 86400000L;
                        break;
                    case WEEK:
                        presenter.weekStart += 604800000L;
                        break;
                    case MONTH:
                        presenter.displayMonth++;
                        break;
                    case YEAR:
                        presenter.displayYear++;
                        break;
                    default:
                        break;
                }
                presenter.updateView();
                break;
            }
            case 2:
                // Picking the period already shown only logs a message. Otherwise the report event
                // is sent with the matching unit string, the period is switched and the view is
                // redrawn. The offsets and the date fields are left as they were.
                if (activity.runtimePresenter.period == Period.DAY)
                {
                    Logger2.log("same report type clicked, DAY");
                }
                else
                {
                    activity.sendWeeklyReport(UnitValue.REPORT_DAILY.toString());
                    activity.runtimePresenter.period = Period.DAY;
                    activity.runtimePresenter.updateView();
                }
                break;
            case 3:
                if (activity.runtimePresenter.period == Period.WEEK)
                {
                    Logger2.log("same report type clicked, WEEK");
                }
                else
                {
                    activity.sendWeeklyReport(UnitValue.REPORT_WEEKLY.toString());
                    activity.runtimePresenter.period = Period.WEEK;
                    activity.runtimePresenter.updateView();
                }
                break;
            case 4:
                if (activity.runtimePresenter.period == Period.MONTH)
                {
                    Logger2.log("same report type clicked, MONTH");
                }
                else
                {
                    activity.sendWeeklyReport(UnitValue.REPORT_MONTHLY.toString());
                    activity.runtimePresenter.period = Period.MONTH;
                    activity.runtimePresenter.updateView();
                }
                break;
            default:
                // Index 5 and any other unmatched index select the yearly view.
                if (activity.runtimePresenter.period == Period.YEAR)
                {
                    Logger2.log("same report type clicked, YEAR");
                }
                else
                {
                    activity.sendWeeklyReport(UnitValue.REPORT_YEARLY.toString());
                    activity.runtimePresenter.period = Period.YEAR;
                    activity.runtimePresenter.updateView();
                }
        }
    }
}
