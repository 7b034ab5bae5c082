/*
 * Holds a back-reference to the days fragment for the days adapter.
 */
package customschedule;

public final class ScheduleFragmentRef {
    public final CustomScheduleDaysFragment fragment;

    public ScheduleFragmentRef(CustomScheduleDaysFragment fragment) {
        this.fragment = fragment;
    }
}
