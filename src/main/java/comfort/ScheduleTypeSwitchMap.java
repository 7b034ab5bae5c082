package comfort;

import usage.PeriodType;

// Lookup table from period ordinals to switch case indices.
public abstract class ScheduleTypeSwitchMap {

  /**
   * Case numbers follow MONTH, YEAR, DAY, WEEK, not enum order. Any other period keeps 0.
   */
  public static final int[] $SwitchMap$usage$PeriodType = new int[PeriodType.values().length];

  static {
    try {
      $SwitchMap$usage$PeriodType[PeriodType.MONTH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[PeriodType.YEAR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[PeriodType.DAY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$usage$PeriodType[PeriodType.WEEK.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }

}
