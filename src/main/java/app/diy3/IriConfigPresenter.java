/*
 * Runs the DIY steps that read and write a thermostat's numbered IRI settings over the device
 * network, keeping all loaded state in the shared OptionsRegistry tables. initIriQuestions fills
 * those tables (index to setting, labels, answer lists, screen parameter), loadIriConfig asks the
 * device for values, and onDeviceNetworkData passes the reply to updateModels, which rebuilds
 * registry.container with one SelectionState per accepted index; each step's constructor then
 * picks its models from that container. Changes are written one value per request: startSetValues
 * queues models, each RequestSetValues success makes setNextValue send the next one, and a final
 * reload reports the outcome through ConfigCallbacks. A change session is touched or opened first,
 * kept alive by a repeating timer, and closed or cancelled at the end, after which releaseData
 * empties the registry.
 */
package app.diy3;

import android.content.Context;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.wifi.iri.IriRequestType;
import com.honeywell.granite.framework.diy.domain.network.wifi.wapi.WapiRequestType;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.GetIriValuesResponseModel;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriChangeSessionResponse;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriChangeSessionResponseModel;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriValue;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import app.context.AppContext;
import config.ConfigMode;
import config.ConfigSetting;
import diymodel.DiyScreenType;
import config.IriParameter;
import config.OperationStatus2;
import config.ValueConversion;
import network.ErrorResponse;
import app.diy.iri.AwayHomeSettingsFragment;
import app.diy.iri.AwaySettingsFragment;
import app.diy.iri.ConfigSummaryFragment;
import app.diy.iri.IriConfigFragment;
import app.diy.iri.IriConfigureFragment;
import iri.IriOption;
import logging.Logger2;
import app.network.DeviceNetworkListener;
import app.network.RequestTypeInterface;
import app.network.WifiDelegate;
import options.OptionLabel;
import options.OptionLists;
import options.OptionsRegistry;
import options.SelectionState;
import app.ui.progress.ProgressDialogs;
import app.diy.model2.DiyScreenState;
import app.diy.model.FeedbackQuestion;
import app.thermostat.model.SystemType;

/**
 * Drives the IRI configuration steps of the DIY setup: loads the IRI values from the device,
 * builds the UI models from them and writes changed values back within a change session.
 */
public final class IriConfigPresenter extends DiyStepLogic implements DeviceNetworkListener {

    /**
     * Tag passed to the logging calls in this class so all configuration log lines share one
     * prefix.
     */
    private static final String DIYREG_CONFIGURE = "[DIYREG-Configure]";

    /**
     * Timer owned by this presenter and bound to it; openOrTouchSession starts it after each touch
     * request, and stopHeartbeat, which closeSession also calls, cancels it.
     */
    public final ActionCountDownTimer heartbeatTimer = new ActionCountDownTimer(this, 60000L, 60000L, 0);

    /**
     * Entry of pendingModels whose value was sent last; null before the first send and again once
     * the queue runs out or is cleared, which is how setNextValue tells a fresh start from a
     * continuation.
     */
    public SelectionState selectedModel;

    /**
     * Models shown by this step, filled by the constructor from registry.container; getUIFragment
     * chooses the screen from the first entry and getSummaryItems walks every entry, skipping
     * those without a label.
     */
    public ArrayList uiModels = new ArrayList();
    /**
     * Queue of models waiting to be written, copied in by startSetValues; clearLocalData empties
     * it and sets it to null, which setNextValue treats the same as an empty queue.
     */
    public ArrayList pendingModels = new ArrayList();
    /**
     * Read once when closing the session succeeds, to decide whether index 293 is written as 1;
     * clearLocalData resets it to false, so it has to be read before releaseData runs.
     */
    public boolean needsValueSend;
    /**
     * Screen callbacks; may be null, so each notification below is guarded by a null check and is
     * silently dropped when no view is attached.
     */
    public ConfigCallbacks view;
    /**
     * Set after the last queued value is written and a reload starts, so that reload's result or
     * failure is reported as the outcome of the write rather than of a plain load; the load
     * handlers reset it when they consume it.
     */
    public boolean awaitingReload = false;


    /**
     * Step definition; its mId must be the name of an IriParameter constant, because the
     * constructor, getHelpContentUrl, getUIFragment and onDeviceNetworkData all pass it to
     * IriParameter.valueOf, which throws IllegalArgumentException for an unknown name.
     */
    public final DiySection configItem;

    /**
     * Builds uiModels for the step named by configItem.mId by looking models up in
     * registry.container, which the last updateModels call filled. The IRI_CONFIG step instead
     * rebuilds every registry table through initIriQuestions and leaves uiModels empty, so
     * getUIFragment falls back to its placeholder model for that step.
     */
    public IriConfigPresenter(DiySection configItem) {
        super(configItem);
        this.configItem = configItem;

        uiModels.clear();

        IriParameter iriParameter = IriParameter.valueOf(configItem.mId);
        SelectionState singleUiModel = null;
        ConfigSetting setting = null;
        // Each single-setting case adds whatever the container holds for its setting, which is
        // null when the last load did not return that index or the registry was released; those
        // nulls are stripped after the switch.
        switch (iriParameter) {

            // language
            case IRI_0_LANGUAGE: {
                setting = ConfigSetting.LANGUAGE;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            // temperature scale
            case IRI_6_TEMPERATURE_SCALE: {
                setting = ConfigSetting.TEMPERATURE_SCALE;
                singleUiModel  = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_8_HEATING_SYSTEM: {
                setting = ConfigSetting.HEATING_SYSTEM;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );

                break;
            }
            case IRI_9_FUEL_SOURCE: {
                setting = ConfigSetting.FUEL_SOURCE;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );

                break;
            }
            case IRI_14_REVERSING_VALVE: {
                setting = ConfigSetting.REVERSING_VALVE;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_15_COOL_STAGES: {
                setting = ConfigSetting.COOL_STAGES;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_16_HEAT_STAGES: {
                setting = ConfigSetting.HEAT_STAGES;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_20_FAN_OPERATION: {
                setting = ConfigSetting.FAN_OPERATION;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_27_BACKUP_HEAT:
                setting = ConfigSetting.BACKUP_HEAT;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            case IRI_28_FOSSIL_FUEL: {
                setting = ConfigSetting.EXTERNAL_FOSSIL_FUEL;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_29_BACKUP_HEAT_OPERATION: {
                setting = ConfigSetting.BACKUP_HEAT_OPERATION;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_30_BACKUP_HEAT_FAN: {
                setting = ConfigSetting.BACKUP_HEAT_FAN;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_51_BACKUP_HEAT_DROOP: {
                setting = ConfigSetting.BACKUP_HEAT_DROOP;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_54_BACKUP_HEAT_UPSTAGE_TIMER: {
                setting = ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_55_OUTDOOR_LOCKOUT_HEAT_PUMP: {
                setting = ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_56_OUTDOOR_LOCKOUT_BACKUP_HEAT: {
                setting = ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_59_COOL_CYCLES_HOUR_S1: {
                setting = ConfigSetting.COOL_CYCLES_HOUR_S1;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_60_COOL_CYCLES_HOUR_S2: {
                setting = ConfigSetting.COOL_CYCLES_HOUR_S2;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_63_HEAT_CYCLES_HOUR_S1: {
                setting = ConfigSetting.HEAT_CYCLES_HOUR_S1;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_64_HEAT_CYCLES_HOUR_S2: {
                setting = ConfigSetting.HEAT_CYCLES_HOUR_S2;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_66_BACKUP_HEAT_CYCLES_HOUR: {
                setting = ConfigSetting.BACKUP_HEAT_CYCLES_HOUR;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_95_ADAPTIVE_RECOVERY: {
                setting = ConfigSetting.ADAPTIVE_RECOVERY;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_96_SET_POINTS_MIN: {
                setting = ConfigSetting.SET_POINTS_MIN;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_97_SET_POINTS_MAX: {
                setting = ConfigSetting.SET_POINTS_MAX;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_171_HUMIDIFIER_TYPE: {
                setting = ConfigSetting.HUMIDIFIER_TYPE;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_176_HUMIDIFIER_WINDOW_PROTECTION: {
                setting = ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_178_HUMIDIFIER_CONTROL: {
                setting = ConfigSetting.HUMIDIFIER_CONTROL;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_184_DEHUMIDIFIER_EQUIPMENT: {
                setting = ConfigSetting.DEHUMIDIFIER_EQUIPMENT;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_189_DEHUMIDIFICATION_SETUP: {
                setting = ConfigSetting.DEHUMIDIFICATION_SETUP;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_191_DEHUMIDIFICATION_LIMIT: {
                setting = ConfigSetting.DEHUMIDIFICATION_LIMIT;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_197_DEHUMIDIFIER_FAN: {
                setting = ConfigSetting.DEHUMIDIFIER_FAN;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_209_VENTILATION_TYPE: {
                setting = ConfigSetting.VENTILATION_TYPE;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_215_VENTILATION_FAN_CONTROL: {
                setting = ConfigSetting.VENTILATION_FAN_CONTROL;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_223_VENTILATION_PERCENT_ON_TIME: {
                setting = ConfigSetting.VENTILATION_PERCENT_ON_TIME;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_224_VENTILATION_LOCKOUT_LOW: {
                setting = ConfigSetting.VENTILATION_LOCKOUT_LOW;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_225_VENTILATION_LOCKOUT_HIGH: {
                setting = ConfigSetting.VENTILATION_LOCKOUT_HIGH;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_226_VENTILATION_LOCKOUT_DEW: {
                setting = ConfigSetting.VENTILATION_LOCKOUT_DEW;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            case IRI_229_VENTILATION_HUMIDITY: {
                setting = ConfigSetting.VENTILATION_HUMIDITY;
                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                uiModels.add( singleUiModel );
                break;
            }
            // Home setpoints show both heat and cool models; the registry entry prefers the cool
            // model when the load returned it and otherwise uses the heat one, so a heat-only
            // device still gets a usable entry. If neither was loaded, singleUiModel stays null
            // and no entry is published.
            case IRI_297_298_SETPOINTS_HOME: {
                uiModels.add(OptionsRegistry.INSTANCE.container.get(ConfigSetting.HOME_HEAT_SETPOINT));
                uiModels.add(OptionsRegistry.INSTANCE.container.get(ConfigSetting.HOME_COOL_SETPOINT));

                setting = ConfigSetting.HOME_HEAT_SETPOINT;
                if (OptionsRegistry.INSTANCE.container.containsKey(ConfigSetting.HOME_COOL_SETPOINT))
                    setting = ConfigSetting.HOME_COOL_SETPOINT;

                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                break;
            }
            // Away setpoints add heat, cool and mode models; the entry prefers the mode model,
            // then cool, then heat. Example: a load that returned only indexes 299 and 300 leaves
            // setting as AWAY_COOL_SETPOINT and publishes the cool model.
            case IRI_299_300_301_SETPOINTS_AWAY: {
                uiModels.add(OptionsRegistry.INSTANCE.container.get(ConfigSetting.AWAY_HEAT_SETPOINT));
                uiModels.add(OptionsRegistry.INSTANCE.container.get(ConfigSetting.AWAY_COOL_SETPOINT));
                uiModels.add(OptionsRegistry.INSTANCE.container.get(ConfigSetting.AWAY_MODE_SETPOINT));

                setting = ConfigSetting.AWAY_HEAT_SETPOINT;
                if (OptionsRegistry.INSTANCE.container.containsKey(ConfigSetting.AWAY_MODE_SETPOINT)) {
                    setting = ConfigSetting.AWAY_MODE_SETPOINT;
                } else if (OptionsRegistry.INSTANCE.container.containsKey(ConfigSetting.AWAY_COOL_SETPOINT)) {
                    setting = ConfigSetting.AWAY_COOL_SETPOINT;
                }

                singleUiModel = (SelectionState) OptionsRegistry.INSTANCE.container.get(setting);

                break;
            }
            // The entry step resets every registry table, including a new empty container and an
            // empty group, so no models exist until loadIriConfig chooses an index set and a load
            // reply refills the container.
            case IRI_CONFIG:
                initIriQuestions();
                break;
            // Shows every loaded model in the container's key order; after initIriQuestions the
            // container is a TreeMap keyed by the enum, so rows follow the declaration order of
            // ConfigSetting, not the IRI index order.
            case DIY_CONFIGURE_SUMMARY: {
                uiModels.addAll(OptionsRegistry.INSTANCE.container.values());
                break;
            }
        }


        // sanity check
        if (uiModels.removeAll(Collections.singleton(null))) {
            Logger2.logWarning("failed to remove all ui models");
        }

        // Publishes the step's main setting and model only when both exist; the IRI_CONFIG and
        // summary cases never assign setting, so they leave whatever entry an earlier step stored.
        if (!uiModels.isEmpty() && uiModels.get(0) != null && setting != null && singleUiModel != null) {
            OptionsRegistry.INSTANCE.simpleEntry = new AbstractMap.SimpleEntry<ConfigSetting, SelectionState>( setting, singleUiModel );
        }
    }

    /**
     * Returns the loaded model for a setting, or null when the last load did not include that
     * index, the index was outside group, or releaseData emptied the container.
     */
    public static SelectionState findModel(ConfigSetting name) {
        return (SelectionState) OptionsRegistry.INSTANCE.container.get(name);
    }

    /**
     * Derives the system kind from loaded raw values: HeatCoolSystem by default, CoolSystem when
     * the heating system value is 5, otherwise HeatSystem when the cool stages value is 0. The
     * heating check runs first, so heating 5 with cool stages 0 still gives CoolSystem; a missing
     * model simply skips its check.
     */
    public static SystemType getSystemType() {
        SystemType systemType = SystemType.HeatCoolSystem;
        SelectionState heatingSystem = findModel(ConfigSetting.HEATING_SYSTEM);
        SelectionState coolStages = findModel(ConfigSetting.COOL_STAGES);

        if ((heatingSystem != null) && (heatingSystem.focusIndex == 5))
            systemType = SystemType.CoolSystem;
        else if ((coolStages != null) && (coolStages.focusIndex == 0))
            systemType = SystemType.HeatSystem;

        return systemType;
    }

    /**
     * Converts setpoint values between the device encoding and the value kept in focusIndex, but
     * only for indexes that settings maps to the four home and away heat/cool setpoints. Every
     * other index passes through unchanged, including 301 and any index absent from settings,
     * which after releaseData means all of them.
     */
    public static int convertValue(int index, int value, ValueConversion valueConversion) {
        ConfigSetting configSetting = (ConfigSetting) OptionsRegistry.INSTANCE.settings.get(index);
        if (configSetting != ConfigSetting.HOME_HEAT_SETPOINT && configSetting != ConfigSetting.HOME_COOL_SETPOINT &&
                configSetting != ConfigSetting.AWAY_HEAT_SETPOINT && configSetting != ConfigSetting.AWAY_COOL_SETPOINT) {
            return value;
        }

        // FAHRENHEIT_TO_IRI_VALUE doubles, so 70 becomes 140; any other conversion, null included,
        // halves with integer division, so 141 becomes 70 and the odd half is lost.
        if (valueConversion == ValueConversion.FAHRENHEIT_TO_IRI_VALUE) {
            value *= 2;
        } else {
            value /= 2;
        }
        return value;
    }

    /**
     * Builds the tables of IRI indexes, labels, answer options and screens.
     */
    public static void initIriQuestions() {
        Logger2.logInfo(DIYREG_CONFIGURE, "initializes all Iri questions and answers");
        // Replaces every registry table with a fresh instance, group included, so until
        // loadIriConfig refills group, updateModels accepts no index at all.
        OptionsRegistry.INSTANCE.group = new ArrayList();
        OptionsRegistry.INSTANCE.options = new EnumMap<>(ConfigSetting.class);
        OptionsRegistry.INSTANCE.settingIndexes = new EnumMap<>(ConfigSetting.class);
        OptionsRegistry.INSTANCE.container = new TreeMap<>();
        OptionsRegistry.INSTANCE.settings = new LinkedHashMap<>();
        OptionsRegistry.INSTANCE.possibleMap = new EnumMap<>(ConfigSetting.class);

        // IRI index -> setting
        OptionsRegistry.INSTANCE.settings.put(0, ConfigSetting.LANGUAGE);
        // settings is a LinkedHashMap, so it iterates in insertion order, which here is ascending
        // index order; convertValue, updateModels and getSummaryItems resolve indexes through it,
        // and an index without an entry resolves to a null setting.
        OptionsRegistry.INSTANCE.settings.put(6, ConfigSetting.TEMPERATURE_SCALE);
        OptionsRegistry.INSTANCE.settings.put(8, ConfigSetting.HEATING_SYSTEM);
        OptionsRegistry.INSTANCE.settings.put(9, ConfigSetting.FUEL_SOURCE);
        OptionsRegistry.INSTANCE.settings.put(14, ConfigSetting.REVERSING_VALVE);
        OptionsRegistry.INSTANCE.settings.put(15, ConfigSetting.COOL_STAGES);
        OptionsRegistry.INSTANCE.settings.put(16, ConfigSetting.HEAT_STAGES);
        OptionsRegistry.INSTANCE.settings.put(20, ConfigSetting.FAN_OPERATION);
        OptionsRegistry.INSTANCE.settings.put(27, ConfigSetting.BACKUP_HEAT);
        OptionsRegistry.INSTANCE.settings.put(28, ConfigSetting.EXTERNAL_FOSSIL_FUEL);
        OptionsRegistry.INSTANCE.settings.put(29, ConfigSetting.BACKUP_HEAT_OPERATION);
        OptionsRegistry.INSTANCE.settings.put(30, ConfigSetting.BACKUP_HEAT_FAN);
        OptionsRegistry.INSTANCE.settings.put(51, ConfigSetting.BACKUP_HEAT_DROOP);
        OptionsRegistry.INSTANCE.settings.put(54, ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER);
        OptionsRegistry.INSTANCE.settings.put(55, ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP);
        OptionsRegistry.INSTANCE.settings.put(56, ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT);
        OptionsRegistry.INSTANCE.settings.put(59, ConfigSetting.COOL_CYCLES_HOUR_S1);
        OptionsRegistry.INSTANCE.settings.put(60, ConfigSetting.COOL_CYCLES_HOUR_S2);
        OptionsRegistry.INSTANCE.settings.put(63, ConfigSetting.HEAT_CYCLES_HOUR_S1);
        OptionsRegistry.INSTANCE.settings.put(64, ConfigSetting.HEAT_CYCLES_HOUR_S2);
        OptionsRegistry.INSTANCE.settings.put(66, ConfigSetting.BACKUP_HEAT_CYCLES_HOUR);
        OptionsRegistry.INSTANCE.settings.put(95, ConfigSetting.ADAPTIVE_RECOVERY);
        OptionsRegistry.INSTANCE.settings.put(96, ConfigSetting.SET_POINTS_MIN);
        OptionsRegistry.INSTANCE.settings.put(97, ConfigSetting.SET_POINTS_MAX);
        OptionsRegistry.INSTANCE.settings.put(171, ConfigSetting.HUMIDIFIER_TYPE);
        OptionsRegistry.INSTANCE.settings.put(176, ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION);
        OptionsRegistry.INSTANCE.settings.put(178, ConfigSetting.HUMIDIFIER_CONTROL);
        OptionsRegistry.INSTANCE.settings.put(184, ConfigSetting.DEHUMIDIFIER_EQUIPMENT);
        OptionsRegistry.INSTANCE.settings.put(189, ConfigSetting.DEHUMIDIFICATION_SETUP);
        OptionsRegistry.INSTANCE.settings.put(191, ConfigSetting.DEHUMIDIFICATION_LIMIT);
        OptionsRegistry.INSTANCE.settings.put(197, ConfigSetting.DEHUMIDIFIER_FAN);
        OptionsRegistry.INSTANCE.settings.put(209, ConfigSetting.VENTILATION_TYPE);
        OptionsRegistry.INSTANCE.settings.put(215, ConfigSetting.VENTILATION_FAN_CONTROL);
        OptionsRegistry.INSTANCE.settings.put(223, ConfigSetting.VENTILATION_PERCENT_ON_TIME);
        OptionsRegistry.INSTANCE.settings.put(224, ConfigSetting.VENTILATION_LOCKOUT_LOW);
        OptionsRegistry.INSTANCE.settings.put(225, ConfigSetting.VENTILATION_LOCKOUT_HIGH);
        OptionsRegistry.INSTANCE.settings.put(226, ConfigSetting.VENTILATION_LOCKOUT_DEW);
        OptionsRegistry.INSTANCE.settings.put(229, ConfigSetting.VENTILATION_HUMIDITY);
        OptionsRegistry.INSTANCE.settings.put(297, ConfigSetting.HOME_HEAT_SETPOINT);
        OptionsRegistry.INSTANCE.settings.put(298, ConfigSetting.HOME_COOL_SETPOINT);
        OptionsRegistry.INSTANCE.settings.put(299, ConfigSetting.AWAY_HEAT_SETPOINT);
        OptionsRegistry.INSTANCE.settings.put(300, ConfigSetting.AWAY_COOL_SETPOINT);
        OptionsRegistry.INSTANCE.settings.put(301, ConfigSetting.AWAY_MODE_SETPOINT);

        // setting -> IRI index
        OptionsRegistry.INSTANCE.settingIndexes = new HashMap<>();
        // settingIndexes is the inverse of settings; the pairs below match those above one for one
        // and have to be kept in step when an index is added or renumbered.
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.LANGUAGE, 0);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.TEMPERATURE_SCALE, 6);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HEATING_SYSTEM, 8);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.FUEL_SOURCE, 9);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.REVERSING_VALVE, 14);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.COOL_STAGES, 15);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HEAT_STAGES, 16);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.FAN_OPERATION, 20);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT, 27);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.EXTERNAL_FOSSIL_FUEL, 28);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT_OPERATION, 29);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT_FAN, 30);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT_DROOP, 51);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER, 54);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP, 55);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT, 56);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.COOL_CYCLES_HOUR_S1, 59);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.COOL_CYCLES_HOUR_S2, 60);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HEAT_CYCLES_HOUR_S1, 63);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HEAT_CYCLES_HOUR_S2, 64);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.BACKUP_HEAT_CYCLES_HOUR, 66);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.ADAPTIVE_RECOVERY, 95);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.SET_POINTS_MIN, 96);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.SET_POINTS_MAX, 97);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HUMIDIFIER_TYPE, 171);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION, 176);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HUMIDIFIER_CONTROL, 178);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.DEHUMIDIFIER_EQUIPMENT, 184);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.DEHUMIDIFICATION_SETUP, 189);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.DEHUMIDIFICATION_LIMIT, 191);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.DEHUMIDIFIER_FAN, 197);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_TYPE, 209);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_FAN_CONTROL, 215);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_PERCENT_ON_TIME, 223);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_LOCKOUT_LOW, 224);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_LOCKOUT_HIGH, 225);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_LOCKOUT_DEW, 226);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.VENTILATION_HUMIDITY, 229);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HOME_HEAT_SETPOINT, 297);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.HOME_COOL_SETPOINT, 298);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.AWAY_HEAT_SETPOINT, 299);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.AWAY_COOL_SETPOINT, 300);
        OptionsRegistry.INSTANCE.settingIndexes.put(ConfigSetting.AWAY_MODE_SETPOINT, 301);

        // category labels
        OptionsRegistry.INSTANCE.labelMap = new HashMap<>();
        // Each OptionLabel repeats its setting's index; getSummaryItems reads mode.index back
        // through settings and parameters, so a label whose index disagreed with its key would
        // place the summary row under the wrong setting and screen.
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.LANGUAGE, new OptionLabel(0, R.string.iri_advanced_0_title, R.string.iri_advanced_0_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.TEMPERATURE_SCALE, new OptionLabel(6, R.string.iri_advanced_6_title, R.string.iri_advanced_6_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HEATING_SYSTEM, new OptionLabel(8, R.string.iri_basic_8_title, R.string.iri_basic_8_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.FUEL_SOURCE, new OptionLabel(9, R.string.iri_basic_9_title, R.string.iri_basic_9_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.REVERSING_VALVE, new OptionLabel(14, R.string.iri_basic_14_title, R.string.iri_basic_14_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.COOL_STAGES, new OptionLabel(15, R.string.iri_basic_15_title, R.string.iri_basic_15_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HEAT_STAGES, new OptionLabel(16, R.string.iri_basic_16_title, R.string.iri_basic_16_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.FAN_OPERATION, new OptionLabel(20, R.string.iri_basic_20_title, R.string.iri_basic_20_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT, new OptionLabel(27, R.string.iri_basic_27_title, R.string.iri_basic_27_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.EXTERNAL_FOSSIL_FUEL, new OptionLabel(28, R.string.iri_basic_28_title, R.string.iri_basic_28_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT_OPERATION, new OptionLabel(29, R.string.iri_basic_29_title, R.string.iri_basic_29_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT_FAN, new OptionLabel(30, R.string.iri_basic_30_title, R.string.iri_basic_30_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT_DROOP, new OptionLabel(51, R.string.iri_advanced_51_title, R.string.iri_advanced_51_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER, new OptionLabel(54, R.string.iri_advanced_54_title, R.string.iri_advanced_54_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP, new OptionLabel(55, R.string.iri_advanced_55_title, R.string.iri_advanced_55_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT, new OptionLabel(56, R.string.iri_advanced_56_title, R.string.iri_advanced_56_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.COOL_CYCLES_HOUR_S1, new OptionLabel(59, R.string.iri_advanced_59_title, R.string.iri_advanced_59_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.COOL_CYCLES_HOUR_S2, new OptionLabel(60, R.string.iri_advanced_60_title, R.string.iri_advanced_60_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HEAT_CYCLES_HOUR_S1, new OptionLabel(63, R.string.iri_advanced_63_title, R.string.iri_advanced_63_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HEAT_CYCLES_HOUR_S2, new OptionLabel(64, R.string.iri_advanced_64_title, R.string.iri_advanced_64_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.BACKUP_HEAT_CYCLES_HOUR, new OptionLabel(66, R.string.iri_advanced_66_title, R.string.iri_advanced_66_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.ADAPTIVE_RECOVERY, new OptionLabel(95, R.string.iri_advanced_95_title, R.string.iri_advanced_95_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.SET_POINTS_MIN, new OptionLabel(96, R.string.iri_advanced_96_title, R.string.iri_advanced_96_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.SET_POINTS_MAX, new OptionLabel(97, R.string.iri_advanced_97_title, R.string.iri_advanced_97_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HUMIDIFIER_TYPE, new OptionLabel(171, R.string.iri_advanced_171_title, R.string.iri_advanced_171_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION, new OptionLabel(176, R.string.iri_advanced_176_title, R.string.iri_advanced_176_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HUMIDIFIER_CONTROL, new OptionLabel(178, R.string.iri_advanced_178_title, R.string.iri_advanced_178_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.DEHUMIDIFIER_EQUIPMENT, new OptionLabel(184, R.string.iri_advanced_184_title, R.string.iri_advanced_184_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.DEHUMIDIFICATION_SETUP, new OptionLabel(189, R.string.iri_advanced_189_title, R.string.iri_advanced_189_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.DEHUMIDIFICATION_LIMIT, new OptionLabel(191, R.string.iri_advanced_191_title, R.string.iri_advanced_191_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.DEHUMIDIFIER_FAN, new OptionLabel(197, R.string.iri_advanced_197_title, R.string.iri_advanced_197_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_TYPE, new OptionLabel(209, R.string.iri_advanced_209_title, R.string.iri_advanced_209_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_FAN_CONTROL, new OptionLabel(215, R.string.iri_advanced_215_title, R.string.iri_advanced_215_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_PERCENT_ON_TIME, new OptionLabel(223, R.string.iri_advanced_223_title, R.string.iri_advanced_223_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_LOCKOUT_LOW, new OptionLabel(224, R.string.iri_advanced_224_title, R.string.iri_advanced_224_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_LOCKOUT_HIGH, new OptionLabel(225, R.string.iri_advanced_225_title, R.string.iri_advanced_225_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_LOCKOUT_DEW, new OptionLabel(226, R.string.iri_advanced_226_title, R.string.iri_advanced_226_description));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.VENTILATION_HUMIDITY, new OptionLabel(229, R.string.iri_advanced_229_title, R.string.iri_advanced_229_description));
        // Home heat and cool share one title resource, and the away heat and cool labels reuse the
        // home descriptions, so a merged summary row shows a single question text whichever model
        // wrote it last.
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HOME_HEAT_SETPOINT, new OptionLabel(297, R.string.iri_basic_297_298_title, R.string.iri_basic_297_298_description_heating));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.HOME_COOL_SETPOINT, new OptionLabel(298, R.string.iri_basic_297_298_title, R.string.iri_basic_297_298_description_cooling));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.AWAY_HEAT_SETPOINT, new OptionLabel(299, R.string.iri_basic_299_300_301_title, R.string.iri_basic_297_298_description_heating));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.AWAY_COOL_SETPOINT, new OptionLabel(300, R.string.iri_basic_299_300_301_title, R.string.iri_basic_297_298_description_cooling));
        OptionsRegistry.INSTANCE.labelMap.put(ConfigSetting.AWAY_MODE_SETPOINT, new OptionLabel(301, R.string.iri_basic_299_300_301_title, R.string.iri_basic_299_300_301_automatic_fahrenheit));

        // answer options; each list is stored by ensureOptionList, which hands back the next one
        OptionsRegistry.INSTANCE.options = new HashMap<>();
        // Within each answer list the order written here is the order shown on screen, because
        // updateModels keeps it when filtering against the device's possible values. The integer
        // in each option is the raw device value that updateModels matches and that
        // getSummaryItems compares with focusIndex.
        ArrayList languageOptions = new ArrayList();
        languageOptions.add(new IriOption(0, R.string.iri_advanced_0_0, false));
        languageOptions.add(new IriOption(1, R.string.iri_advanced_0_1, false));
        languageOptions.add(new IriOption(2, R.string.iri_advanced_0_2, false));
        languageOptions.add(new IriOption(3, R.string.iri_jasper_132_3, false));
        languageOptions.add(new IriOption(4, R.string.iri_jasper_132_4, false));
        JsonUtils.addOption(5, R.string.iri_jasper_132_5, false, languageOptions);
        // The returned list is where the next setting's answers go, so each variable is named for
        // the setting it will hold, not for the one just stored.
        ArrayList scaleOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.LANGUAGE, languageOptions);

        scaleOptions.add(new IriOption(0, R.string.iri_advanced_6_0, false));
        JsonUtils.addOption(1, R.string.iri_advanced_6_1, false, scaleOptions);
        ArrayList heatingOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.TEMPERATURE_SCALE, scaleOptions);

        heatingOptions.add(new IriOption(1, R.string.iri_basic_8_1, true));
        heatingOptions.add(new IriOption(2, R.string.iri_basic_8_2, false));
        heatingOptions.add(new IriOption(3, R.string.iri_basic_8_3, false));
        heatingOptions.add(new IriOption(4, R.string.iri_basic_8_4, false));
        JsonUtils.addOption(5, R.string.iri_basic_8_5, false, heatingOptions);
        ArrayList fuelOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.HEATING_SYSTEM, heatingOptions);

        fuelOptions.add(new IriOption(0, R.string.iri_basic_none, false));
        fuelOptions.add(new IriOption(1, R.string.iri_basic_9_1, true));
        fuelOptions.add(new IriOption(2, R.string.iri_basic_9_2, false));
        fuelOptions.add(new IriOption(3, R.string.iri_basic_9_3, false));
        fuelOptions.add(new IriOption(4, R.string.iri_basic_9_4, false));
        fuelOptions.add(new IriOption(5, R.string.iri_basic_9_5, false));
        fuelOptions.add(new IriOption(6, R.string.iri_basic_9_6, true));
        fuelOptions.add(new IriOption(7, R.string.iri_basic_9_7, true));
        fuelOptions.add(new IriOption(8, R.string.iri_basic_9_8, false));
        fuelOptions.add(new IriOption(9, R.string.iri_basic_9_9, true));
        fuelOptions.add(new IriOption(10, R.string.iri_basic_9_10, true));
        fuelOptions.add(new IriOption(11, R.string.iri_basic_9_11, false));
        fuelOptions.add(new IriOption(12, R.string.iri_basic_9_12, false));
        JsonUtils.addOption(13, R.string.iri_basic_9_13, false, fuelOptions);
        ArrayList valveOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.FUEL_SOURCE, fuelOptions);

        valveOptions.add(new IriOption(0, R.string.iri_basic_14_0, true));
        JsonUtils.addOption(1, R.string.iri_basic_14_1, false, valveOptions);
        ArrayList coolStageOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.REVERSING_VALVE, valveOptions);

        coolStageOptions.add(new IriOption(0, R.string.iri_basic_none, false));
        coolStageOptions.add(new IriOption(1, R.string.iri_basic_15_1, true));
        JsonUtils.addOption(2, R.string.iri_basic_15_2, false, coolStageOptions);
        ArrayList heatStageOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.COOL_STAGES, coolStageOptions);

        heatStageOptions.add(new IriOption(0, R.string.iri_basic_none, false));
        heatStageOptions.add(new IriOption(1, R.string.iri_basic_16_1, true));
        JsonUtils.addOption(2, R.string.iri_basic_16_2, false, heatStageOptions);
        ArrayList fanOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.HEAT_STAGES, heatStageOptions);

        fanOptions.add(new IriOption(0, R.string.iri_basic_20_0, false));
        fanOptions.add(new IriOption(1, R.string.iri_basic_20_1, true));
        JsonUtils.addOption(2, R.string.iri_basic_20_2, false, fanOptions);
        ArrayList backupHeatOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.FAN_OPERATION, fanOptions);

        backupHeatOptions.add(new IriOption(0, R.string.iri_basic_none, false));
        // Backup heat uses raw values 0, 31 and 32, which shows that focusIndex holds a raw value,
        // not a list position: a current value of 31 is matched to the second option by value in
        // getSummaryItems.
        backupHeatOptions.add(new IriOption(31, R.string.iri_basic_27_31, true));
        JsonUtils.addOption(32, R.string.iri_basic_27_32, false, backupHeatOptions);
        ArrayList fossilFuelOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.BACKUP_HEAT, backupHeatOptions);

        fossilFuelOptions.add(new IriOption(0, R.string.iri_basic_28_0, true));
        JsonUtils.addOption(1, R.string.iri_basic_28_1, false, fossilFuelOptions);
        ArrayList backupOperationOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.EXTERNAL_FOSSIL_FUEL, fossilFuelOptions);

        backupOperationOptions.add(new IriOption(0, R.string.iri_basic_29_0, false));
        JsonUtils.addOption(1, R.string.iri_basic_29_1, false, backupOperationOptions);
        ArrayList backupFanOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.BACKUP_HEAT_OPERATION, backupOperationOptions);

        backupFanOptions.add(new IriOption(0, R.string.iri_basic_30_0, false));
        backupFanOptions.add(new IriOption(1, R.string.iri_basic_30_1, false));
        JsonUtils.addOption(2, R.string.iri_basic_30_2, true, backupFanOptions);
        ArrayList droopOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.BACKUP_HEAT_FAN, backupFanOptions);

        // Droop and both outdoor lockout lists hold one option each; any other value the device
        // allows has no option here, so the intersection in updateModels drops it and the screen
        // never offers it.
        JsonUtils.addOption(0, R.string.iri_advanced_51_0, true, droopOptions);
        ArrayList upstageOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.BACKUP_HEAT_DROOP, droopOptions);

        upstageOptions.add(new IriOption(0, R.string.iri_advanced_off, true));
        upstageOptions.add(new IriOption(1, R.string.iri_advanced_54_1, false));
        upstageOptions.add(new IriOption(2, R.string.iri_advanced_54_2, false));
        upstageOptions.add(new IriOption(3, R.string.iri_advanced_54_3, false));
        upstageOptions.add(new IriOption(4, R.string.iri_advanced_54_4, false));
        upstageOptions.add(new IriOption(5, R.string.iri_advanced_54_5, false));
        upstageOptions.add(new IriOption(6, R.string.iri_advanced_54_6, false));
        upstageOptions.add(new IriOption(7, R.string.iri_advanced_54_7, false));
        upstageOptions.add(new IriOption(8, R.string.iri_advanced_54_8, false));
        upstageOptions.add(new IriOption(9, R.string.iri_advanced_54_9, false));
        upstageOptions.add(new IriOption(10, R.string.iri_advanced_54_10, false));
        upstageOptions.add(new IriOption(11, R.string.iri_advanced_54_11, false));
        upstageOptions.add(new IriOption(12, R.string.iri_advanced_54_12, false));
        upstageOptions.add(new IriOption(13, R.string.iri_advanced_54_13, false));
        upstageOptions.add(new IriOption(14, R.string.iri_advanced_54_14, false));
        JsonUtils.addOption(15, R.string.iri_advanced_54_15, false, upstageOptions);
        ArrayList heatPumpLockoutOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER, upstageOptions);

        JsonUtils.addOption(0, R.string.iri_advanced_off, true, heatPumpLockoutOptions);
        ArrayList backupLockoutOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP, heatPumpLockoutOptions);

        JsonUtils.addOption(0, R.string.iri_advanced_off, true, backupLockoutOptions);
        // The last list of a chain is stored with a plain put, which ends that chain; a new chain
        // starts from a freshly created list.
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT, backupLockoutOptions);

        // Cycles-per-hour settings take their lists from OptionLists builders; both cool stages
        // use one builder, while both heat stages and backup heat use another.
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.COOL_CYCLES_HOUR_S1, OptionLists.buildJasper2627Options());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.COOL_CYCLES_HOUR_S2, OptionLists.buildJasper2627Options());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.HEAT_CYCLES_HOUR_S1, OptionLists.buildJasper2930Options());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.HEAT_CYCLES_HOUR_S2, OptionLists.buildJasper2930Options());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.BACKUP_HEAT_CYCLES_HOUR, OptionLists.buildJasper2930Options());

        ArrayList adaptiveOptions = new ArrayList();
        adaptiveOptions.add(new IriOption(0, R.string.iri_advanced_no, false));
        JsonUtils.addOption(1, R.string.iri_advanced_yes, false, adaptiveOptions);
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.ADAPTIVE_RECOVERY, adaptiveOptions);

        // Setpoint limits start with no options, so filtering in updateModels always yields an
        // empty list, which it then fills with one option per distinct possible value.
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.SET_POINTS_MIN, new ArrayList());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.SET_POINTS_MAX, new ArrayList());

        ArrayList humidifierTypeOptions = new ArrayList();
        humidifierTypeOptions.add(new IriOption(0, R.string.iri_advanced_none, false));
        humidifierTypeOptions.add(new IriOption(1, R.string.iri_advanced_171_1, false));
        JsonUtils.addOption(2, R.string.iri_advanced_171_2, true, humidifierTypeOptions);
        ArrayList windowProtectionOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.HUMIDIFIER_TYPE, humidifierTypeOptions);

        windowProtectionOptions.add(new IriOption(0, R.string.iri_advanced_off, false));
        JsonUtils.addOption(1, R.string.iri_advanced_on, false, windowProtectionOptions);
        ArrayList humidifierControlOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION, windowProtectionOptions);

        humidifierControlOptions.add(new IriOption(0, R.string.iri_advanced_178_0, false));
        humidifierControlOptions.add(new IriOption(1, R.string.iri_advanced_178_1, false));
        humidifierControlOptions.add(new IriOption(2, R.string.iri_advanced_178_2, false));
        JsonUtils.addOption(3, R.string.iri_advanced_178_3, false, humidifierControlOptions);
        ArrayList dehumidifierEquipmentOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.HUMIDIFIER_CONTROL, humidifierControlOptions);

        dehumidifierEquipmentOptions.add(new IriOption(0, R.string.iri_advanced_none, false));
        dehumidifierEquipmentOptions.add(new IriOption(1, R.string.iri_advanced_184_1, false));
        dehumidifierEquipmentOptions.add(new IriOption(2, R.string.iri_advanced_184_2, false));
        dehumidifierEquipmentOptions.add(new IriOption(3, R.string.iri_advanced_184_3, false));
        JsonUtils.addOption(4, R.string.iri_advanced_184_4, false, dehumidifierEquipmentOptions);
        ArrayList dehumidificationSetupOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.DEHUMIDIFIER_EQUIPMENT, dehumidifierEquipmentOptions);

        dehumidificationSetupOptions.add(new IriOption(0, R.string.iri_advanced_189_0, false));
        JsonUtils.addOption(1, R.string.iri_advanced_189_1, false, dehumidificationSetupOptions);
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.DEHUMIDIFICATION_SETUP, dehumidificationSetupOptions);

        OptionsRegistry.INSTANCE.options.put(ConfigSetting.DEHUMIDIFICATION_LIMIT, OptionLists.buildAdvancedOptions());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.DEHUMIDIFIER_FAN, OptionLists.buildAdvancedOptions());

        ArrayList ventilationTypeOptions = new ArrayList();
        ventilationTypeOptions.add(new IriOption(0, R.string.iri_advanced_none, false));
        ventilationTypeOptions.add(new IriOption(1, R.string.iri_advanced_209_1, false));
        ventilationTypeOptions.add(new IriOption(2, R.string.iri_advanced_209_2, false));
        JsonUtils.addOption(3, R.string.iri_advanced_209_3, false, ventilationTypeOptions);
        ArrayList ventilationFanOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_TYPE, ventilationTypeOptions);

        ventilationFanOptions.add(new IriOption(0, R.string.iri_advanced_215_0, true));
        JsonUtils.addOption(1, R.string.iri_advanced_215_1, false, ventilationFanOptions);
        ArrayList percentOnTimeOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_FAN_CONTROL, ventilationFanOptions);

        // Percent-on-time values run from 10 to 100 in steps of 10; a current value of 35 would
        // match none of them, leaving the summary answer empty.
        percentOnTimeOptions.add(new IriOption(10, R.string.iri_jasper_59_value_10, false));
        percentOnTimeOptions.add(new IriOption(20, R.string.iri_jasper_59_value_20, false));
        percentOnTimeOptions.add(new IriOption(30, R.string.iri_jasper_59_value_30, false));
        percentOnTimeOptions.add(new IriOption(40, R.string.iri_jasper_59_value_40, false));
        percentOnTimeOptions.add(new IriOption(50, R.string.iri_jasper_59_value_50, false));
        percentOnTimeOptions.add(new IriOption(60, R.string.iri_jasper_59_value_60, false));
        percentOnTimeOptions.add(new IriOption(70, R.string.iri_jasper_59_value_70, false));
        percentOnTimeOptions.add(new IriOption(80, R.string.iri_jasper_59_value_80, false));
        percentOnTimeOptions.add(new IriOption(90, R.string.iri_jasper_59_value_90, false));
        JsonUtils.addOption(100, R.string.iri_jasper_59_value_100, false, percentOnTimeOptions);
        ArrayList lockoutLowOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_PERCENT_ON_TIME, percentOnTimeOptions);

        JsonUtils.addOption(0, R.string.iri_advanced_off, false, lockoutLowOptions);
        ArrayList lockoutHighOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_LOCKOUT_LOW, lockoutLowOptions);

        JsonUtils.addOption(0, R.string.iri_advanced_off, false, lockoutHighOptions);
        ArrayList lockoutDewOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_LOCKOUT_HIGH, lockoutHighOptions);

        JsonUtils.addOption(0, R.string.iri_advanced_off, false, lockoutDewOptions);
        ArrayList ventilationHumidityOptions = JsonUtils.ensureOptionList(OptionsRegistry.INSTANCE.options, ConfigSetting.VENTILATION_LOCKOUT_DEW, lockoutDewOptions);

        ventilationHumidityOptions.add(new IriOption(0, R.string.iri_advanced_no, false));
        JsonUtils.addOption(1, R.string.iri_advanced_yes, false, ventilationHumidityOptions);
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.VENTILATION_HUMIDITY, ventilationHumidityOptions);

        // Home and away heat/cool setpoints have no fixed options; their range comes from
        // selectedIndex and lastIndex, which updateModels derives from the first and last possible
        // values.
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.HOME_HEAT_SETPOINT, new ArrayList());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.HOME_COOL_SETPOINT, new ArrayList());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.AWAY_HEAT_SETPOINT, new ArrayList());
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.AWAY_COOL_SETPOINT, new ArrayList());

        // Away mode has two raw values; getSummaryItems prints 1 as automatic and any other value
        // as manual instead of reading these labels.
        ArrayList awayModeOptions = new ArrayList();
        awayModeOptions.add(new IriOption(0, R.string.iri_basic_301_0, false));
        JsonUtils.addOption(1, R.string.iri_basic_301_1, false, awayModeOptions);
        OptionsRegistry.INSTANCE.options.put(ConfigSetting.AWAY_MODE_SETPOINT, awayModeOptions);

        // setting -> screen parameter
        OptionsRegistry.INSTANCE.parameters = new HashMap<>();
        // Several settings share a screen parameter: both home setpoints map to the home screen
        // and all three away ones to the away screen. getSummaryItems keys its rows by this
        // parameter, which is how those settings end up merged into one row.
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.LANGUAGE, IriParameter.IRI_0_LANGUAGE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.TEMPERATURE_SCALE, IriParameter.IRI_6_TEMPERATURE_SCALE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HEATING_SYSTEM, IriParameter.IRI_8_HEATING_SYSTEM);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.FUEL_SOURCE, IriParameter.IRI_9_FUEL_SOURCE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.REVERSING_VALVE, IriParameter.IRI_14_REVERSING_VALVE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.COOL_STAGES, IriParameter.IRI_15_COOL_STAGES);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HEAT_STAGES, IriParameter.IRI_16_HEAT_STAGES);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.FAN_OPERATION, IriParameter.IRI_20_FAN_OPERATION);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT, IriParameter.IRI_27_BACKUP_HEAT);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.EXTERNAL_FOSSIL_FUEL, IriParameter.IRI_28_FOSSIL_FUEL);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT_OPERATION, IriParameter.IRI_29_BACKUP_HEAT_OPERATION);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT_FAN, IriParameter.IRI_30_BACKUP_HEAT_FAN);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT_DROOP, IriParameter.IRI_51_BACKUP_HEAT_DROOP);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT_UPSTAGE_TIMER, IriParameter.IRI_54_BACKUP_HEAT_UPSTAGE_TIMER);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.OUTDOOR_LOCKOUT_HEAT_PUMP, IriParameter.IRI_55_OUTDOOR_LOCKOUT_HEAT_PUMP);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.OUTDOOR_LOCKOUT_BACKUP_HEAT, IriParameter.IRI_56_OUTDOOR_LOCKOUT_BACKUP_HEAT);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.COOL_CYCLES_HOUR_S1, IriParameter.IRI_59_COOL_CYCLES_HOUR_S1);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.COOL_CYCLES_HOUR_S2, IriParameter.IRI_60_COOL_CYCLES_HOUR_S2);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HEAT_CYCLES_HOUR_S1, IriParameter.IRI_63_HEAT_CYCLES_HOUR_S1);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HEAT_CYCLES_HOUR_S2, IriParameter.IRI_64_HEAT_CYCLES_HOUR_S2);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.BACKUP_HEAT_CYCLES_HOUR, IriParameter.IRI_66_BACKUP_HEAT_CYCLES_HOUR);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.ADAPTIVE_RECOVERY, IriParameter.IRI_95_ADAPTIVE_RECOVERY);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.SET_POINTS_MIN, IriParameter.IRI_96_SET_POINTS_MIN);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.SET_POINTS_MAX, IriParameter.IRI_97_SET_POINTS_MAX);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HUMIDIFIER_TYPE, IriParameter.IRI_171_HUMIDIFIER_TYPE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HUMIDIFICATION_WINDOW_PROTECTION, IriParameter.IRI_176_HUMIDIFIER_WINDOW_PROTECTION);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HUMIDIFIER_CONTROL, IriParameter.IRI_178_HUMIDIFIER_CONTROL);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.DEHUMIDIFIER_EQUIPMENT, IriParameter.IRI_184_DEHUMIDIFIER_EQUIPMENT);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.DEHUMIDIFICATION_SETUP, IriParameter.IRI_189_DEHUMIDIFICATION_SETUP);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.DEHUMIDIFICATION_LIMIT, IriParameter.IRI_191_DEHUMIDIFICATION_LIMIT);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.DEHUMIDIFIER_FAN, IriParameter.IRI_197_DEHUMIDIFIER_FAN);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_TYPE, IriParameter.IRI_209_VENTILATION_TYPE);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_FAN_CONTROL, IriParameter.IRI_215_VENTILATION_FAN_CONTROL);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_PERCENT_ON_TIME, IriParameter.IRI_223_VENTILATION_PERCENT_ON_TIME);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_LOCKOUT_LOW, IriParameter.IRI_224_VENTILATION_LOCKOUT_LOW);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_LOCKOUT_HIGH, IriParameter.IRI_225_VENTILATION_LOCKOUT_HIGH);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_LOCKOUT_DEW, IriParameter.IRI_226_VENTILATION_LOCKOUT_DEW);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.VENTILATION_HUMIDITY, IriParameter.IRI_229_VENTILATION_HUMIDITY);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HOME_HEAT_SETPOINT, IriParameter.IRI_297_298_SETPOINTS_HOME);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.HOME_COOL_SETPOINT, IriParameter.IRI_297_298_SETPOINTS_HOME);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.AWAY_HEAT_SETPOINT, IriParameter.IRI_299_300_301_SETPOINTS_AWAY);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.AWAY_COOL_SETPOINT, IriParameter.IRI_299_300_301_SETPOINTS_AWAY);
        OptionsRegistry.INSTANCE.parameters.put(ConfigSetting.AWAY_MODE_SETPOINT, IriParameter.IRI_299_300_301_SETPOINTS_AWAY);
    }

    /**
     * Rebuilds possibleMap and container from a device load: null entries and indexes not in group
     * are skipped, and each accepted index becomes one SelectionState keyed by its setting, with a
     * later duplicate index replacing the earlier model. The list must be non-null, every index in
     * group needs a settings entry because switching on a null enum throws, and each accepted
     * value needs a non-null mPossibleValues because Arrays.asList rejects a null array.
     */
    public static void updateModels(List<IriValue> values) {
        // Both maps are cleared first, so settings missing from this load disappear from the
        // registry instead of keeping stale values from the previous load.
        OptionsRegistry.INSTANCE.possibleMap.clear();
        OptionsRegistry.INSTANCE.container.clear();

        for (IriValue iriValue : values) {
            if (iriValue != null && OptionsRegistry.INSTANCE.group.contains(iriValue.mIndex)) {

                int index = iriValue.mIndex;
                ConfigSetting configType = (ConfigSetting) OptionsRegistry.INSTANCE.settings.get(index);

                //
                // find an intersection of possible values within this single object's range of values
                //
                ArrayList<IriOption> possibleValues = new ArrayList<>();
                // Filtering keeps the registry's option order and drops options the device does
                // not list. Example: fuel source options 0 to 13 with device possible values [6,
                // 0, 1] give options 0, 1 and 6, in that order; a setting with no options list
                // yields an empty result.
                List<IriOption> enabledValues = (List<IriOption>) OptionsRegistry.INSTANCE.options.get(configType);
                if (enabledValues == null) {
                    enabledValues = new ArrayList<>();
                }
                List<Integer> possibleIriValues = Arrays.asList(iriValue.mPossibleValues);
                for (int jIndex = 0; jIndex < enabledValues.size(); jIndex++) {
                    IriOption option = enabledValues.get(jIndex);
                    if (possibleIriValues.contains(option.value)) {
                        possibleValues.add(option);
                    }
                }
                // possibleMap receives the same list object that becomes uiModel.children, so the
                // setpoint limit options appended further down show up in both.
                OptionsRegistry.INSTANCE.possibleMap.put(configType, possibleValues);

                //
                SelectionState uiModel = new SelectionState();

                // home and away setpoints have their own screens
                switch (configType) {
                    case HOME_HEAT_SETPOINT:
                    case HOME_COOL_SETPOINT:
                        // Home and away setpoints get their own screen types, which getUIFragment
                        // maps to dedicated fragments; every other setting uses the selectable
                        // buttons view.
                        uiModel.item = DiyScreenType.HOME_SETTINGS;
                        break;
                    case AWAY_HEAT_SETPOINT:
                    case AWAY_MODE_SETPOINT:
                    case AWAY_COOL_SETPOINT:
                        uiModel.item = DiyScreenType.AWAY_SETTINGS;
                        break;
                    default:
                        uiModel.item = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                        break;
                }

                // mode ties the model back to its index and text; setNextValue reads mode.index to
                // build the request, and getSummaryItems skips any model whose mode is null.
                uiModel.mode = (OptionLabel) OptionsRegistry.INSTANCE.labelMap.get(configType);
                uiModel.children = possibleValues;

                // focusIndex stores the current raw value, halved for the four heat/cool
                // setpoints: a home heat value of 140 is kept as 70.
                uiModel.focusIndex = convertValue(index, iriValue.mCurrentValue, ValueConversion.IRI_VALUE_TO_FAHRENHEIT);

                // The device's visibility flag is kept as enabled and sent back unchanged by
                // setNextValue when the model is written.
                uiModel.enabled = iriValue.mVisible;


                // setpoint range from the first and last possible value
                if (configType == ConfigSetting.HOME_HEAT_SETPOINT || configType == ConfigSetting.HOME_COOL_SETPOINT ||
                        configType == ConfigSetting.AWAY_HEAT_SETPOINT || configType == ConfigSetting.AWAY_COOL_SETPOINT) {
                    // The range uses the first and last entries in the order the device listed
                    // them, halved like the current value: possible values 100 through 180 give
                    // selectedIndex 50 and lastIndex 90. An empty list leaves both fields at their
                    // defaults.
                    int size = possibleIriValues.size();
                    if (size > 0) {
                        uiModel.selectedIndex = possibleIriValues.get(0) / 2;
                        uiModel.lastIndex = possibleIriValues.get(size - 1) / 2;
                    }
                }

                if (configType == ConfigSetting.SET_POINTS_MAX || configType == ConfigSetting.SET_POINTS_MIN) {
                    List optionsList = uiModel.children;
                    // A TreeSet sorts and removes repeats, so possible values [90, 85, 90] become
                    // two options, 85 then 90, each built with the number passed for both of its
                    // first two arguments.
                    TreeSet<Integer> treeset = new TreeSet<>();
                    for (Integer n : possibleIriValues) {
                        treeset.add(n);
                    }
                    for (Integer n : treeset) {
                        optionsList.add(new IriOption(n, n, false));
                    }
                    uiModel.children = optionsList;
                }

                // Models are stored by setting, which is how the constructor and findModel fetch
                // them; the map's sort order decides the summary step's row order.
                OptionsRegistry.INSTANCE.container.put(configType, uiModel);
            }
        }
    }

    /**
     * stop local timer
     * send closeChangeSession
     * mark the session as cancelled
     */
    public final void closeSession() {
        stopHeartbeat();

        // The close request carries the session id stored when the open reply arrived; the
        // cancelled status is set in this same call, before any reply is handled.
        new WifiDelegate().closeChangeSession(this, DiyScreenState.INSTANCE.changeSessionId, true);
        DiyScreenState.INSTANCE.sessionInfo = OperationStatus2.CANCELLED;
    }

    /**
     * Resets only the write state (current model, send flag, queue); the registry tables stay
     * untouched, and releaseData calls this first before emptying them.
     */
    public final void clearLocalData() {
        Logger2.logInfo(DIYREG_CONFIGURE, "clears the local data");
        selectedModel = null;
        needsValueSend = false;
        if (pendingModels != null) {
            pendingModels.clear();
            pendingModels = null;
        }
    }

    /**
     * Returns a help article id for the step, not a full address: each listed step maps to a fixed
     * id, the two setpoint limit steps break out keeping the initial default, and every step not
     * listed, such as backup heat operation or the away setpoints, falls to the default case and
     * returns null.
     */
    public final String getHelpContentUrl() {
        Logger2.logInfo(DIYREG_CONFIGURE, "get help content url");
        String articleId = "a11";

        switch (IriParameter.valueOf(configItem.mId)) {
            case IRI_CONFIG: articleId = "311"; break;
            case IRI_0_LANGUAGE: articleId = "a1"; break;
            case IRI_6_TEMPERATURE_SCALE: articleId = "a2"; break;
            case IRI_8_HEATING_SYSTEM: articleId = "312"; break;
            case IRI_9_FUEL_SOURCE: articleId = "313"; break;
            case IRI_14_REVERSING_VALVE: articleId = "314"; break;
            case IRI_15_COOL_STAGES: articleId = "316"; break;
            case IRI_16_HEAT_STAGES: articleId = "315"; break;
            case IRI_20_FAN_OPERATION: articleId = "317"; break;
            case IRI_27_BACKUP_HEAT: articleId = "318"; break;
            case IRI_28_FOSSIL_FUEL: articleId = "319"; break;
            case IRI_30_BACKUP_HEAT_FAN: articleId = "3111"; break;
            case IRI_51_BACKUP_HEAT_DROOP: articleId = "a3"; break;
            case IRI_54_BACKUP_HEAT_UPSTAGE_TIMER: articleId = "a4"; break;
            case IRI_55_OUTDOOR_LOCKOUT_HEAT_PUMP: articleId = "a5"; break;
            case IRI_56_OUTDOOR_LOCKOUT_BACKUP_HEAT: articleId = "a6"; break;
            case IRI_59_COOL_CYCLES_HOUR_S1:
            case IRI_60_COOL_CYCLES_HOUR_S2: articleId = "a7"; break;
            case IRI_63_HEAT_CYCLES_HOUR_S1:
            case IRI_64_HEAT_CYCLES_HOUR_S2: articleId = "a8"; break;
            case IRI_66_BACKUP_HEAT_CYCLES_HOUR: articleId = "a9"; break;
            case IRI_95_ADAPTIVE_RECOVERY: articleId = "a10"; break;
            case IRI_96_SET_POINTS_MIN:
            case IRI_97_SET_POINTS_MAX: break;
            case IRI_171_HUMIDIFIER_TYPE: articleId = "a12"; break;
            case IRI_176_HUMIDIFIER_WINDOW_PROTECTION: articleId = "a14"; break;
            case IRI_178_HUMIDIFIER_CONTROL: articleId = "a13"; break;
            case IRI_184_DEHUMIDIFIER_EQUIPMENT: articleId = "a15"; break;
            case IRI_189_DEHUMIDIFICATION_SETUP: articleId = "a16"; break;
            case IRI_191_DEHUMIDIFICATION_LIMIT: articleId = "a17"; break;
            case IRI_197_DEHUMIDIFIER_FAN: articleId = "a18"; break;
            case IRI_209_VENTILATION_TYPE: articleId = "a19"; break;
            case IRI_215_VENTILATION_FAN_CONTROL: articleId = "a20"; break;
            case IRI_223_VENTILATION_PERCENT_ON_TIME: articleId = "a21"; break;
            case IRI_224_VENTILATION_LOCKOUT_LOW:
            case IRI_225_VENTILATION_LOCKOUT_HIGH:
            case IRI_226_VENTILATION_LOCKOUT_DEW: articleId = "a22"; break;
            case IRI_229_VENTILATION_HUMIDITY: articleId = "a23"; break;
            case IRI_297_298_SETPOINTS_HOME: articleId = "3112"; break;
            case DIY_CONFIGURE_SUMMARY: articleId = "31s"; break;
            default: articleId = null; break;
        }
        return articleId;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // With no models, a placeholder CONFIGURE model is added and kept in uiModels; its type
        // matches none of the checks below, so it leads to IriConfigFragment, and getSummaryItems
        // later skips it because its mode is null.
        if (uiModels == null || uiModels.isEmpty()) {
            uiModels = new ArrayList();
            SelectionState uiModel = new SelectionState();
            uiModel.item = DiyScreenType.CONFIGURE;
            uiModels.add(uiModel);
        }
        // Only the first model decides the screen; the summary step is checked before the type, so
        // it always gets ConfigSummaryFragment whatever its first model is.
        DiyScreenType type = ((SelectionState) uiModels.get(0)).item;
        return IriParameter.valueOf(configItem.mId) == IriParameter.DIY_CONFIGURE_SUMMARY ? new ConfigSummaryFragment() :
                type == DiyScreenType.SELECTABLE_BUTTONS_VIEW ? new IriConfigureFragment() :
                        type == DiyScreenType.HOME_SETTINGS ? new AwayHomeSettingsFragment() :
                        type == DiyScreenType.AWAY_SETTINGS ? new AwaySettingsFragment() :
                                new IriConfigFragment();
    }

    /**
     * Loads the basic or advanced IRI set from the device.
     *
     * @param configMode
     */
    public final void loadIriConfig(ConfigMode configMode) {
        // Chooses the index set updateModels will accept: ADVANCE takes OptionLists.codes, any
        // other mode, null included, takes OptionLists.indexes. Results are handled by the
        // GetIriValuesResponseModel branch of onDeviceNetworkData, and failures by the
        // RequestLoadValues case of onDeviceNetworkError.
        if (configMode != null)
            Logger2.logInfo(DIYREG_CONFIGURE, "initiate Load Iri Config type: " + configMode.toString());

        // group is replaced before the request is sent, so any reply processed after this point is
        // filtered by the new set, whichever load produced it.
        OptionsRegistry.INSTANCE.group = new ArrayList();

        if (configMode == ConfigMode.ADVANCE) {
            OptionsRegistry.INSTANCE.group.addAll(OptionLists.codes);
        } else {
            OptionsRegistry.INSTANCE.group.addAll(OptionLists.indexes);
        }

        Logger2.logInfo(DIYREG_CONFIGURE, "Load Iri Values from HB device");
        new WifiDelegate().loadAllPossibleValues(this, true);
    }

    /**
     * Builds one FeedbackQuestion per screen parameter from uiModels: each model is grouped by the
     * IriParameter reached through mode.index, settings and parameters, so home heat and cool fill
     * one row's heat and cool points. The answer is the label of the option whose value equals
     * focusIndex; setpoints get formatted temperatures instead, in Fahrenheit unless the loaded
     * temperature scale value is 1.
     */
    public final ArrayList getSummaryItems() {
        AppContext instance = AppContext.INSTANCE;
        Context appContext = instance.getContext();
        LinkedHashMap summary = new LinkedHashMap();
        for (SelectionState state : (ArrayList<SelectionState>) uiModels) {
            if ((state != null) && (state.mode != null)) {
                FeedbackQuestion summaryFr = new FeedbackQuestion();
                OptionsRegistry instance3 = OptionsRegistry.INSTANCE;
                IriParameter iriParameter = (IriParameter) instance3.parameters.get(instance3.settings.get(state.mode.index));
                // An existing row for the same parameter is reused, so the second setpoint of a
                // pair adds its point to that row instead of replacing it.
                if (summary.containsKey(iriParameter)) {
                    summaryFr = (FeedbackQuestion) summary.get(iriParameter);
                }

                summaryFr.setTaggingStringResId(state.mode.titleResId);
                summaryFr.mQuestion = appContext.getString(state.mode.titleResId);

                int significantIndex = state.mode.index;
                int modelSelection = state.focusIndex;
                Context summaryContext = instance.getContext();
                ConfigSetting summarySetting = (ConfigSetting) instance3.settings.get(significantIndex);
                List initialOptions = (List) instance3.options.get(summarySetting);
                String translation = "";
                // Home setpoints and away cool keep an empty answer because their numbers go into
                // the heat and cool points below; away heat reaches the options branch, whose list
                // is empty, so its answer stays empty too.
                if ((summarySetting == ConfigSetting.HOME_COOL_SETPOINT) ||
                        (summarySetting == ConfigSetting.HOME_HEAT_SETPOINT) ||
                        (summarySetting == ConfigSetting.AWAY_COOL_SETPOINT)) {
                } else if (summarySetting == ConfigSetting.AWAY_MODE_SETPOINT) {
                    translation = modelSelection == 1 ?
                            summaryContext.getString(R.string.iri_configuration_summary_automatic) :
                            summaryContext.getString(R.string.iri_configuration_summary_manual);
                } else if (initialOptions != null) {
                    // The loop does not stop at a match, so if two options shared a value the last
                    // one would win; no match leaves the answer empty.
                    for (Object option : initialOptions) {
                        if (modelSelection == ((IriOption) option).value) {
                            translation = summaryContext.getString(((IriOption) option).label);
                        }
                    }
                }

                summaryFr.mAnswer = translation;

                Logger2.logInfo(DIYREG_CONFIGURE, "handles the temperature conversion for certain IRIs that involve temperature units");
                Context contextWrapper = instance.getContext();
                // getSystemType reads the registry, so heat and cool points are filled only for
                // the system kinds that use them.
                SystemType nil2 = getSystemType();

                SelectionState summary2 = (SelectionState) instance3.container.get(ConfigSetting.TEMPERATURE_SCALE);
                // Celsius is used only when the temperature scale model was loaded and its value
                // is 1; a missing model means Fahrenheit.
                TemperatureUnit unit = (summary2 == null) || (summary2.focusIndex != 1) ?
                        TemperatureUnit.Fahrenheit :
                        TemperatureUnit.Celsius;

                String format = contextWrapper.getString(R.string.temperature_degree_fahrenheit_disaply_text);
                if (unit == TemperatureUnit.Celsius) {
                    format = contextWrapper.getString(R.string.temperature_degree_celsius_display_text);
                }

                // The cases are raw indexes from the settings table: 96 and 97 are the setpoint
                // limits, 297 and 299 the heat setpoints, 298 and 300 the cool setpoints; 301 and
                // every other index keep the answer chosen above.
                switch (state.mode.index) {
                    case 96:
                    case 97: {
                        // Example: a limit of 90 in Fahrenheit becomes "90" followed by the
                        // Fahrenheit format text through appendText; in Celsius the number is
                        // first passed through ProgressDialogs.convertTemperature before the
                        // Celsius text is added.
                        summaryFr.mAnswer = String.valueOf(state.focusIndex);

                        if (unit == TemperatureUnit.Celsius) {
                            summaryFr.mAnswer = String.valueOf(ProgressDialogs.convertTemperature(state.focusIndex));
                        }

                        summaryFr.mAnswer = JsonUtils.appendText(new StringBuilder(), summaryFr.mAnswer, format);

                        break;
                    }

                    case 297:
                    case 299: {
                        // A heat point is set only for heat-only and heat-cool systems; for a
                        // cool-only system mHeatPoint stays unset on the row.
                        if (nil2 == nil2.HeatSystem) {
                            summaryFr.mHeatPoint = String.valueOf(state.focusIndex);
                            if (unit == TemperatureUnit.Celsius) {
                                summaryFr.mHeatPoint = String.valueOf(ProgressDialogs.convertTemperature(state.focusIndex));
                            }
                            summaryFr.mHeatPoint = JsonUtils.appendText(new StringBuilder(), summaryFr.mHeatPoint, format);
                        } else if (nil2 == nil2.HeatCoolSystem) {
                            summaryFr.mHeatPoint = String.valueOf(state.focusIndex);
                            if (unit == TemperatureUnit.Celsius) {
                                summaryFr.mHeatPoint = String.valueOf(ProgressDialogs.convertTemperature(state.focusIndex));
                            }
                            summaryFr.mHeatPoint = JsonUtils.appendText(new StringBuilder(), summaryFr.mHeatPoint, format);
                        }
                        break;
                    }

                    case 298:
                    case 300: {
                        // A cool point is set only for cool-only and heat-cool systems; for a
                        // heat-only system mCoolPoint stays unset on the row.
                        if (nil2 == nil2.CoolSystem) {
                            summaryFr.mCoolPoint = String.valueOf(state.focusIndex);
                            if (unit == TemperatureUnit.Celsius) {
                                summaryFr.mCoolPoint = String.valueOf(ProgressDialogs.convertTemperature(state.focusIndex));
                            }
                             summaryFr.mCoolPoint = JsonUtils.appendText( new StringBuilder(), summaryFr.mCoolPoint, format );
                        } else if (nil2 == nil2.HeatCoolSystem) {
                            summaryFr.mCoolPoint = String.valueOf(state.focusIndex);
                            if (unit == TemperatureUnit.Celsius) {
                                summaryFr.mCoolPoint = String.valueOf(ProgressDialogs.convertTemperature(state.focusIndex));
                            }
                             summaryFr.mCoolPoint = JsonUtils.appendText( new StringBuilder(), summaryFr.mCoolPoint, format );
                        }

                        break;
                    }
                }

                // Putting an existing key keeps its original position in a LinkedHashMap, so a
                // reused row stays where its first model placed it.
                summary.put(iriParameter, summaryFr);
            }
        }

        // Rows come out in the order their first model appeared; an empty uiModels gives an empty
        // list.
        return new ArrayList(summary.values());
    }

    @Override
    public final void onDeviceNetworkData(EmptyResponse baseResponseModel) {
        // A null reply is only logged; the view receives no callback for it, so a screen waiting
        // on this reply gets no answer.
        if(baseResponseModel == null) {
            Logger2.logMessage("BaseResponseModel is null");

        } else {
            Logger2.logInfo(DIYREG_CONFIGURE, "on Device Network Data");
            if ( baseResponseModel instanceof IriChangeSessionResponseModel ) {
                IriChangeSessionResponse sessionResult = ((IriChangeSessionResponseModel)baseResponseModel).mIriChangeSessionResult;
                String changeSessionId;
                // The id is stored only when both the result and its id are present; otherwise the
                // earlier id stays and the view gets an open-session error with no success call.
                if (sessionResult != null && (changeSessionId = sessionResult.mChangeSessionId) != null) {
                    DiyScreenState.INSTANCE.changeSessionId = changeSessionId;
                } else {
                    ConfigCallbacks view = this.view;
                    if (view != null)
                        view.onOpenSessionResponseError();
                    return;
                }

                ConfigCallbacks view = this.view;
                if (view != null)
                    view.onOpenSessionResponseSuccess();

            } else if (baseResponseModel instanceof GetIriValuesResponseModel) {
                List<IriValue> iriValues = ((GetIriValuesResponseModel) baseResponseModel).mIriValuesResult;
                // The reply list must be non-null because updateModels iterates it; the registry
                // is refreshed before the configured check below, so the check's own one-value
                // reply also replaces the container.
                updateModels(iriValues);

                //
                // index 293 tells whether the device has already been configured
                //
                if (IriParameter.valueOf(configItem.mId) == IriParameter.IRI_CONFIG && iriValues.size() == 1) {
                    IriValue iriValue = iriValues.get(0);
                    if (iriValue.mCurrentValue == 1 && iriValue.mIndex == 293) {
                        DiyScreenState.INSTANCE.pageConfig = ConfigMode.IRI_ALREADY_CONFIGURED;
                        loadIriConfig(ConfigMode.BASIC);
                        return;

                    } else if (iriValue.mCurrentValue == 0 && iriValue.mIndex == 293) {
                        DiyScreenState.INSTANCE.pageConfig = ConfigMode.BASIC;
                        openOrTouchSession();
                        return;
                    }
                }

                // A non-empty reply is a success: onSetValueResponseSuccess when this load follows
                // a finished write, onSetValueResponseSuccessEmpty for a plain load. An empty
                // reply is still a success after a write, but a plain empty load is reported as a
                // config error.
                if (!iriValues.isEmpty()) {
                    updateModels(iriValues);
                    if (awaitingReload) {
                        awaitingReload = false;
                        ConfigCallbacks view = this.view;
                        if (view != null)
                            view.onSetValueResponseSuccess();

                    } else {
                        ConfigCallbacks view = this.view;
                        if (view != null)
                            view.onSetValueResponseSuccessEmpty();
                        }

                } else {
                    if (awaitingReload) {
                        awaitingReload = false;
                        ConfigCallbacks view = this.view;
                        if (view != null)
                            view.onSetValueResponseSuccess();

                    } else {
                        ConfigCallbacks view = this.view;
                        if (view != null)
                            view.onConfigResponseError();
                        }

                }

            }

        }
    }


    /**
     * handles a failed device request
     *
     * @param requestTypeInterface
     * @param error
     */
    @Override
    public final void onDeviceNetworkError(RequestTypeInterface requestTypeInterface, ErrorResponse error) {
        // requestTypeInterface must be non-null, since it is turned into a string before any type
        // check. Only IriRequestType failures are acted on; any other request type, including the
        // ISU-complete request, is only logged.
        String requestName = "apiType : " + requestTypeInterface.toString();
        Logger2.logError(DIYREG_CONFIGURE, "Callback -> onDeviceNetworkError " + requestName);
        if (requestTypeInterface instanceof IriRequestType) {
            IriRequestType type = (IriRequestType) requestTypeInterface;
            Logger2.logError(DIYREG_CONFIGURE, "Callback -> IriRequestTypeDevice "+ requestName);
            switch (type) {
                case RequestOpenChangeSession:
                    ConfigCallbacks view = this.view;
                    if (view != null)
                        view.onOpenSessionResponseError();

                    break;
                // A failed touch falls back to opening a new change session; the new id is stored
                // when the open reply reaches onDeviceNetworkData.
                case RequestTouchChangeSession:
                    Logger2.logInfo(DIYREG_CONFIGURE, "initiate Open Session");
                    new WifiDelegate().openChangeSession(this);
                    break;

                // valid values load request
                case RequestLoadValues: {
                    Logger2.logError(DIYREG_CONFIGURE, "handle Error For Request Load Values");
                    // After a write, a reload failure is reported as a set-value error, otherwise
                    // as a config error; the flag is cleared so the next load is treated as a
                    // plain one.
                    if (awaitingReload) {
                        awaitingReload = false;
                        ConfigCallbacks view1 = this.view;
                        if (view1 != null)
                            view1.onSetValueResponseError();

                    } else {
                        ConfigCallbacks view1 = this.view;
                        if (view1 != null)
                            view1.onConfigResponseError();
                    }
                    break;
                }

                // A failed write drops the current model and the rest of the queue, so the
                // remaining values are not sent; a retry has to start over with startSetValues.
                case RequestSetValues:
                    clearLocalData();
                    ConfigCallbacks view1 = this.view;
                    if (view1 != null)
                        view1.onSetValueResponseError();
                    break;
                // Close and cancel failures still empty the registry and send the ISU-complete
                // request before telling the view, so local session state is discarded whatever
                // the outcome.
                case RequestCloseChangeSession:
                    releaseData();
                    sendIsuComplete();
                    ConfigCallbacks view2 = this.view;
                    if (view2 != null)
                        view2.onCloseSessionResponseError();
                    break;
                case RequestCancelChangeSession:
                    releaseData();
                    sendIsuComplete();
                    ConfigCallbacks view3 = this.view;
                    if (view3 != null)
                        view3.onCancelSessionResponseError();

                    Logger2.getAppContext().getString(R.string.iri_communication_error);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Handles replies without a body. Open-session and load successes are ignored here; the open
     * reply's session id and the loaded values are processed in onDeviceNetworkData.
     */
    @Override
    public final void onDeviceNetworkSuccess(RequestTypeInterface requestTypeInterface) {
        String requestName = "apiType : " + requestTypeInterface.toString();
        JsonUtils.logCombined("Callback -> onDeviceNetworkSuccess ", requestName, DIYREG_CONFIGURE);

        if (requestTypeInterface instanceof IriRequestType) {
            IriRequestType type = (IriRequestType) requestTypeInterface;
            JsonUtils.logCombined("Callback -> IriRequestTypeDevice ", requestName, DIYREG_CONFIGURE);
            switch (type) {
                case RequestOpenChangeSession:
                    break;
                // A touch success only notifies the view; the timer was already started by
                // openOrTouchSession when the touch was sent.
                case RequestTouchChangeSession:
                    ConfigCallbacks view = this.view;
                    if (view != null)
                        view.onTouchSessionResponseSuccess();

                    break;
                //
                case RequestLoadValues:
                    break;

                case RequestSetValues: {
                    //
                    // sends the next pending value; once none is left, reloads the values
                    //
                    boolean updating = setNextValue();

                    // setNextValue returns true only when no value was left to send, that is after
                    // the last write was acknowledged; the write state is then cleared and the
                    // values reloaded with the mode in pageConfig, and awaitingReload makes that
                    // reload count as the write outcome. Example with two queued models: the first
                    // success sends the second (false), the second success finds none (true) and
                    // reloads.
                    if (updating) {
                        clearLocalData();
                        awaitingReload = true;
                        loadIriConfig(DiyScreenState.INSTANCE.pageConfig);
                    }

                } break;

                case RequestCloseChangeSession:
                    // Captured before releaseData, because releaseData calls clearLocalData, which
                    // resets the flag to false.
                    boolean sendConfigured = needsValueSend;
                    releaseData();
                    sendIsuComplete();

                    // mark the device as configured
                    if (sendConfigured) {
                        // Index 293 set to 1 is written with the stored session id, after the
                        // registry was already released; the value carries no possible values.
                        IriValue iriValue = new IriValue();
                        iriValue.mIndex = 293;
                        iriValue.mCurrentValue = 1;

                        Logger2.logInfo(DIYREG_CONFIGURE, "sent network call to set the given iri value");
                        new WifiDelegate().setValues(this, DiyScreenState.INSTANCE.changeSessionId, iriValue);
                    }

                    ConfigCallbacks view2 = this.view;
                    if (view2 != null)
                        view2.onCloseSessionResponseSuccess();
                    break;

                case RequestCancelChangeSession:
                    releaseData();
                    sendIsuComplete();
                    ConfigCallbacks view3 = this.view;
                    if (view3 != null)
                        view3.onCancelSessionResponseSuccess();
                    break;
                default:
                    break;
            }


        } else if (requestTypeInterface instanceof WapiRequestType) {
            // Once the ISU-complete request succeeds, the WAPI state is requested; any other WAPI
            // success is ignored.
            if (WapiRequestType.REQUEST_ISU_COMPLETE.equals(requestTypeInterface)) {
                Logger2.logInfo(DIYREG_CONFIGURE, "Callback -> WapiRequestTypeDevice ");
                new WifiDelegate().getWapiState(this);
            }
        }

    }

    /**
     * Clears the write state and empties the group, options, settingIndexes, container and
     * settings tables in place, so any holder of those same map objects sees them empty; labelMap,
     * parameters, possibleMap and simpleEntry are left as they are. Afterwards convertValue passes
     * every value through and updateModels accepts nothing until initIriQuestions and
     * loadIriConfig run again.
     */
    public final void releaseData() {
        clearLocalData();
        Logger2.logInfo(DIYREG_CONFIGURE, "release");

        // all containers
        if (OptionsRegistry.INSTANCE.group != null) {
            OptionsRegistry.INSTANCE.group.clear();
        }

        if (OptionsRegistry.INSTANCE.options != null) {
            OptionsRegistry.INSTANCE.options.clear();
        }

        if (OptionsRegistry.INSTANCE.settingIndexes != null) {
            OptionsRegistry.INSTANCE.settingIndexes.clear();
        }

        if (OptionsRegistry.INSTANCE.container != null) {
            OptionsRegistry.INSTANCE.container.clear();
        }

        if (OptionsRegistry.INSTANCE.settings != null) {
            OptionsRegistry.INSTANCE.settings.clear();
        }
    }

    /**
     * Sends the ISU-complete request; its success makes onDeviceNetworkSuccess request the WAPI
     * state.
     */
    public final void sendIsuComplete() {
        Logger2.logInfo(DIYREG_CONFIGURE, "Callback -> sendIsuComplete ");
        new WifiDelegate().setIsuComplete(this);
    }

    /**
     * try to set the next value
     *
     * @return true, no more values to set
     */
    public final boolean setNextValue() {

        //
        boolean latest = false;
        // Advances through pendingModels: the first call takes entry 0, later calls find the entry
        // whose mode.index equals the last sent one and take the entry after it. Example with
        // queued indexes [6, 8]: the first call sends 6, the next sends 8, and the third finds 8
        // last, sets selectedModel to null and returns true.
        if (pendingModels != null && !pendingModels.isEmpty()) {

            // start.
            if (selectedModel == null) {
                selectedModel = (SelectionState) pendingModels.get(0);

            } else {
                // set selected to next.
                Iterator iterator = pendingModels.iterator();
                SelectionState following = null;
                while (iterator.hasNext()) {
                    SelectionState next = (SelectionState) iterator.next();

                    // current item
                    if (next.mode.index == selectedModel.mode.index && iterator.hasNext()) {
                        following = (SelectionState) iterator.next();
                        break;
                    }
                }
                selectedModel = following;

            }

        } else {
            // A null or empty queue ends the run at once, so a clearLocalData during a run makes
            // the next call report completion.
            selectedModel = null;
        }


        // one value per request
        if (selectedModel != null) {

            // Each request carries one index: the model's visibility flag, its current value
            // converted back for the device (home heat 70 becomes 140) and, as the allowed set,
            // the values of the model's children in their list order.
            IriValue iriValue = new IriValue();
            iriValue.mIndex = selectedModel.mode.index;
            iriValue.mVisible = selectedModel.enabled;
            iriValue.mCurrentValue = convertValue(iriValue.mIndex, selectedModel.focusIndex, ValueConversion.FAHRENHEIT_TO_IRI_VALUE);

            // acceptable values
            Integer[] possibleValues = new Integer[selectedModel.children.size()];
            for (int n = 0; n < selectedModel.children.size(); n++) {
                IriOption option = (IriOption) selectedModel.children.get(n);
                possibleValues[n] = option.value;
            }
            iriValue.mPossibleValues = possibleValues;

            Logger2.logInfo(DIYREG_CONFIGURE, "sent network call to set the given iri value");
            new WifiDelegate().setValues(this, DiyScreenState.INSTANCE.changeSessionId, iriValue);
        } else {
            // true means nothing was sent by this call; the caller then reloads instead of waiting
            // for another set reply.
            latest = true;
        }

        return latest;
    }

    /**
     * Starts a write run: a null or empty list reports a set-value error without sending anything.
     * Otherwise the models are copied into a new queue, so later changes to the caller's list do
     * not affect it, and the first value is sent; with selectedModel null, as clearLocalData
     * leaves it, that first call always sends entry 0 and returns false.
     */
    public final void startSetValues(List<SelectionState> models) {
        if (models == null || models.isEmpty()) {
            ConfigCallbacks view = this.view;
            if (view != null)
                view.onSetValueResponseError();

        } else {
            pendingModels = null;
            pendingModels = new ArrayList();
            pendingModels.addAll(models);

            setNextValue();
        }

    }

    /**
     * Marks the session in progress, touches the stored session id and starts the timer. The touch
     * reply decides the path: success notifies the view, failure opens a new session in
     * onDeviceNetworkError. onDeviceNetworkData calls this when the entry step reads index 293 as
     * 0.
     */
    public final void openOrTouchSession() {
        Logger2.logInfo(DIYREG_CONFIGURE, "RI Heartbeat timer to keep the touch session alive");
        Logger2.logInfo(DIYREG_CONFIGURE, "initiate Touch Or Open Iri Session");
        DiyScreenState.INSTANCE.sessionInfo = OperationStatus2.IN_PROGRESS;
        Logger2.logInfo(DIYREG_CONFIGURE, "send Touch change SessionId : " + DiyScreenState.INSTANCE.changeSessionId);
        new WifiDelegate().touchChangeSession(this, DiyScreenState.INSTANCE.changeSessionId);

        heartbeatTimer.start();
    }

    /**
     * Cancels the timer only; the change session itself stays open until closeSession sends the
     * close request.
     */
    public final void stopHeartbeat() {
        heartbeatTimer.cancel();
    }
}
