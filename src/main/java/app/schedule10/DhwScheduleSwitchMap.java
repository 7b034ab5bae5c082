/*
 * Maps each DhwScheduleType ordinal to a case number, GET_SCHEDULE to 1 and
 * GET_DEFAULT_SCHEDULE_TEMPLATE to 2; PUT_SCHEDULE and any constant missing at run time stay 0.
 */
package app.schedule10;

public abstract class DhwScheduleSwitchMap {
  public static final int[] $SwitchMap$app$schedule10$DhwScheduleType = new int[DhwScheduleType.values().length];

  static {
    try {
      $SwitchMap$app$schedule10$DhwScheduleType[DhwScheduleType.GET_SCHEDULE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$schedule10$DhwScheduleType[DhwScheduleType.GET_DEFAULT_SCHEDULE_TEMPLATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
