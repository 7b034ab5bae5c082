/*
 * Builds a table that turns each DeviceModel constant into a small fixed case number, so a switch
 * can branch on table[model.ordinal()] instead of on the enum itself. The static initializer fills
 * the array once when the class loads, and after that it is only read. Forty-seven constants get
 * the numbers 1 through 47 in the order listed here, which need not match their ordinal order. Any
 * DeviceModel constant not listed keeps Java's default 0, which no case number uses. The class is
 * abstract, so it is never instantiated itself.
 */
package app.thermostat.events;

import device.DeviceModel;

/**
 * Ordinal lookup table for switch statements over DeviceModel.
 *
 */
public abstract class DeviceModelSwitchMap {
  /**
   * Sized from DeviceModel.values().length so that every ordinal is a valid index, whatever count
   * the enum has at run time. For example, with 50 constants, the three not listed below would
   * read 0.
   */
  public static final int[] $SwitchMap$device$DeviceModel = new int[DeviceModel.values().length];

  static {
    // Each assignment sits in its own try. A NoSuchFieldError is thrown when a named constant does
    // not exist in the DeviceModel class loaded at run time. The try means it skips only that one
    // entry, and the remaining entries and the class itself still load.
    try {
      // Blackbeard is case 1. A switch reading table[DeviceModel.Blackbeard.ordinal()] gets 1
      // whatever Blackbeard's actual ordinal is.
      $SwitchMap$device$DeviceModel[DeviceModel.Blackbeard.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FlyCatcher.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.HoneyBadger.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.Jasper.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      // UNKNOWN gets its own case number, 5, which is distinct from the 0 that unlisted constants
      // read.
      $SwitchMap$device$DeviceModel[DeviceModel.UNKNOWN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FOCUS_PRO_REDLINK.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.PRESTIGE_REDLINK.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.GOLDILOCKS_WIFI_RETAIL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.BEACON_WIFI_TRADE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.SONIC_REDLINK.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_REDLINK_1H1C.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.EIM_IAQ.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.LEDNICE.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FOCUS_PRO_WIFI_RETAIL.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.BAILY_THERMOSTAT.ordinal()] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FINLAY_THERMOSTAT.ordinal()] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.BEACON_WIFI_OPOWER.ordinal()] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_REDLINK_3H2C_NO_HUM.ordinal()] = 18;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_REDLINK_3H2C_HUM.ordinal()] = 19;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FOSSIL_REDLINK.ordinal()] = 20;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.GOLDILOCKS_WIFI_OPOWER.ordinal()] = 21;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.TORMEREX.ordinal()] = 22;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.MANHATTAN.ordinal()] = 23;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.FOCUS_PRO_WIFI_TRADE.ordinal()] = 24;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.ALTO_ERETAIL.ordinal()] = 25;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.SARATOGA.ordinal()] = 26;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.RED_LANTERN.ordinal()] = 27;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.GOLDILOCKS_WIFI_ETAILER.ordinal()] = 28;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.MANHATTAN_ETAILER.ordinal()] = 29;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.HONEYBADGER_BETTER_RETAIL.ordinal()] = 30;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.HONEYBADGER_BETTER_TRADE.ordinal()] = 31;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.ALTO_RETAIL.ordinal()] = 32;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.ALTO_TRADE.ordinal()] = 33;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_WIFI_RETAIL.ordinal()] = 34;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.COLL_TSTAT.ordinal()] = 35;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_WIFI_TRADE.ordinal()] = 36;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DUO_WIFI_OEM.ordinal()] = 37;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.STRATUS.ordinal()] = 38;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.BROOKLYN.ordinal()] = 39;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.SYDNEY.ordinal()] = 40;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.MANHATTAN_UI2.ordinal()] = 41;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.EVO_TOUCH_SYSTEM.ordinal()] = 42;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.DOMESTIC_HOT_WATER.ordinal()] = 43;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.EMEA_ZONE.ordinal()] = 44;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.EMEA_ROUND_MODULATION.ordinal()] = 45;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$device$DeviceModel[DeviceModel.EMEA_ROUND_WIRELESS.ordinal()] = 46;
    } catch (NoSuchFieldError e) {}
    try {
      // STORM takes the highest number, 47. Case numbers must stay unique, because a switch over
      // this table cannot tell apart two constants that share a number.
      $SwitchMap$device$DeviceModel[DeviceModel.STORM.ordinal()] = 47;
    } catch (NoSuchFieldError e) {}
  }
}
