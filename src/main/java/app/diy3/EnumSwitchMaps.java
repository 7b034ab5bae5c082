/*
 * Builds three lookup tables, one per enum, that turn a constant's ordinal into a fixed small
 * integer so code can branch on plain ints. Each table is sized to its enum's values() length and
 * stays zero except for the listed constants, which get consecutive numbers starting at 1. All
 * filling happens once, in the static initializer, when the class is first used. Each assignment
 * sits in its own try, so a constant missing at runtime, whose reference throws NoSuchFieldError,
 * leaves only that slot at zero instead of failing class loading.
 */
package app.diy3;

import com.honeywell.granite.framework.diy.domain.network.wifi.iri.IriRequestType;

import config.ConfigSetting;
import config.IriParameter;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly; the tables are
 * public arrays shared by every reader.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by ConfigSetting ordinal; holds 1 to 17 for the mapped settings and 0 for any other
     * constant. It is allocated inside the static block, just before its entries are written.
     */
    public static final int[] configSettingOrdinals;
    /**
     * Indexed by IriParameter ordinal and holds 1 to 42; it is allocated in its declaration, which
     * runs before the static block because static field initializers and static blocks execute in
     * source order.
     */
    public static final int[] iriParameterOrdinals = new int[IriParameter.values().length];
    /**
     * Indexed by IriRequestType ordinal; holds 1 to 6 for the six request types filled in at the
     * end of the static block.
     */
    public static final int[] iriRequestTypeOrdinals;

    static {
        try {
            // For example, if IRI_CONFIG has ordinal 0, slot 0 becomes 1, so
            // iriParameterOrdinals[IRI_CONFIG.ordinal()] yields 1, while any unlisted constant
            // yields 0.
            iriParameterOrdinals[IriParameter.IRI_CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The stored numbers follow the order of these statements, not the enum's own
            // ordinals, so reordering IriParameter leaves each constant's number unchanged as long
            // as this block is unchanged.
            iriParameterOrdinals[IriParameter.IRI_0_LANGUAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_6_TEMPERATURE_SCALE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_8_HEATING_SYSTEM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_9_FUEL_SOURCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_14_REVERSING_VALVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_15_COOL_STAGES.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_16_HEAT_STAGES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_20_FAN_OPERATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_27_BACKUP_HEAT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_28_FOSSIL_FUEL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_29_BACKUP_HEAT_OPERATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_30_BACKUP_HEAT_FAN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Numbers must stay distinct within a table, since two constants sharing a value could
            // not be told apart by the int.
            iriParameterOrdinals[IriParameter.IRI_51_BACKUP_HEAT_DROOP.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_54_BACKUP_HEAT_UPSTAGE_TIMER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_55_OUTDOOR_LOCKOUT_HEAT_PUMP.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_56_OUTDOOR_LOCKOUT_BACKUP_HEAT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_59_COOL_CYCLES_HOUR_S1.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_60_COOL_CYCLES_HOUR_S2.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_63_HEAT_CYCLES_HOUR_S1.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_64_HEAT_CYCLES_HOUR_S2.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_66_BACKUP_HEAT_CYCLES_HOUR.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_95_ADAPTIVE_RECOVERY.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_96_SET_POINTS_MIN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_97_SET_POINTS_MAX.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_171_HUMIDIFIER_TYPE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_176_HUMIDIFIER_WINDOW_PROTECTION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_178_HUMIDIFIER_CONTROL.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_184_DEHUMIDIFIER_EQUIPMENT.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_189_DEHUMIDIFICATION_SETUP.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_191_DEHUMIDIFICATION_LIMIT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_197_DEHUMIDIFIER_FAN.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_209_VENTILATION_TYPE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_215_VENTILATION_FAN_CONTROL.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_223_VENTILATION_PERCENT_ON_TIME.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_224_VENTILATION_LOCKOUT_LOW.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_225_VENTILATION_LOCKOUT_HIGH.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_226_VENTILATION_LOCKOUT_DEW.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_229_VENTILATION_HUMIDITY.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_297_298_SETPOINTS_HOME.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriParameterOrdinals[IriParameter.IRI_299_300_301_SETPOINTS_AWAY.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            // DIY_CONFIGURE_SUMMARY takes the last number, 42, so the table's nonzero values run
            // from 1 to 42 without gaps.
            iriParameterOrdinals[IriParameter.DIY_CONFIGURE_SUMMARY.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        // Sized from ConfigSetting.values() at run time, so a constant added to that enum gets a
        // slot that stays 0 until a matching entry is added here.
        configSettingOrdinals = new int[ConfigSetting.values().length];
        try {
            // Numbering restarts at 1 for each table, so the same number in two tables means
            // unrelated things; for example, LANGUAGE is 1 here while IRI_0_LANGUAGE is 2 in
            // iriParameterOrdinals.
            configSettingOrdinals[ConfigSetting.LANGUAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.TEMPERATURE_SCALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.HEATING_SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.FUEL_SOURCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.REVERSING_VALVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.COOL_STAGES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.HEAT_STAGES.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.FAN_OPERATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.BACKUP_HEAT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.EXTERNAL_FOSSIL_FUEL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.BACKUP_HEAT_OPERATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.BACKUP_HEAT_FAN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The five setpoint settings, numbered 13 to 17, are separate here, whereas
            // iriParameterOrdinals has just two setpoint constants, numbered 40 and 41.
            configSettingOrdinals[ConfigSetting.HOME_HEAT_SETPOINT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.HOME_COOL_SETPOINT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.AWAY_MODE_SETPOINT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            configSettingOrdinals[ConfigSetting.AWAY_HEAT_SETPOINT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            // AWAY_COOL_SETPOINT is the last mapped setting, so the highest value in this table is
            // 17.
            configSettingOrdinals[ConfigSetting.AWAY_COOL_SETPOINT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        // Allocated after configSettingOrdinals is filled; the order matters only in that each
        // array must exist before its first write.
        iriRequestTypeOrdinals = new int[IriRequestType.values().length];
        try {
            // A 0 read from this table means the request type was not listed or was missing at
            // runtime, not RequestTouchChangeSession, which is 1.
            iriRequestTypeOrdinals[IriRequestType.RequestTouchChangeSession.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriRequestTypeOrdinals[IriRequestType.RequestSetValues.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriRequestTypeOrdinals[IriRequestType.RequestCloseChangeSession.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriRequestTypeOrdinals[IriRequestType.RequestCancelChangeSession.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iriRequestTypeOrdinals[IriRequestType.RequestOpenChangeSession.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RequestLoadValues is the last entry, 6; after it the static initializer ends and all
            // three tables are complete.
            iriRequestTypeOrdinals[IriRequestType.RequestLoadValues.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
