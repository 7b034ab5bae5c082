/*
 * Callback for the outcome of a schedule request: a LyricError on failure, or the
 * ScheduleRequestType on success.
 */
package schedule3;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import schedule2.ScheduleRequestType;

public interface EntryListener {
    void onError(LyricError lyricError);
    void onSuccess(ScheduleRequestType scheduleRequestType);
}
