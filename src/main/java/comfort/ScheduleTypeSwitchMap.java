/*
 * Gives each Period ordinal a fixed case number for switch statements: MONTH 1, YEAR 2, DAY 3,
 * WEEK 4, and 0 for any other period.
 */
package comfort;

import app.schedule.Period;

// Lookup table from period ordinals to switch case indices.
public abstract class ScheduleTypeSwitchMap {

  public static final int[] $SwitchMap$usage$PeriodType = new int[Period.values().length];

  static {
    try {
      $SwitchMap$usage$PeriodType[Period.MONTH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[Period.YEAR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[Period.DAY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[Period.WEEK.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }

}
