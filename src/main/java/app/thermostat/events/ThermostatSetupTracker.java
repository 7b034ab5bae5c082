/*
 * Collects tags for each thermostat setup step on one lazily created shared instance and hands
 * them to tagEvent under the label held in currentStep. Each start method calls markTimestamp,
 * sets currentStep and presets that step's tags to NA, zero or false; the matching log methods
 * overwrite them with real values and call tagEvent, directly or through logSessionState. A step's
 * start method must run before its log methods, or getEvent still returns the previous step's
 * label. Text shared across steps lives in SetupState.INSTANCE: errorMessage is logged as
 * SCREENS_VIEWED and lastMessage as ERRORS_ENCOUNTERED.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.card.CardConfig;
import app.context.AppContext;
import app.device.setup.SetupState;
import app.diy.model.FeedbackQuestion;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import app.devicetype.DeviceTypeResolver;
import thermostat.event.ThermostatEvent;
import flowstate.ContractState;

public final class ThermostatSetupTracker extends TaggedEvent {

  /**
   * Within this class only the start methods assign it; until one of them runs it is null.
   */
  public ThermostatEvent currentStep;
  /**
   * Logged by logLocationSetup as CENTER_GEOFENCE_CLICK_COUNT; nothing in this class changes it,
   * so callers set it directly.
   */
  public int geofenceClickCount = 0;
  public static volatile ThermostatSetupTracker instance = null;

  /**
   * synchronized so concurrent first calls create a single tracker; the static recordAnswer and
   * logPasswordAttempt also reach the tags through it.
   */
  public static synchronized ThermostatSetupTracker getInstance() {
    if (instance == null) {
      instance = new ThermostatSetupTracker();
    }
    return instance;
  }

  /** @see TaggedEvent */
  @Override
  public final void initTags() {
  }

  /** @see TaggedEvent */
  @Override
  public final EventLabel getEvent() {
    // Returns whichever label the last start method set, so the one shared tracker reports
    // different events as setup moves on.
    return currentStep;
  }

  /**
   * Finishes the location step: SetupState's retry count is logged as the back button count, the
   * info count is fixed at 0, and both location tags receive the same response string.
   */
  public final void logLocationSetup(String endState, String locationResponse) {
    logBackButtonClicks(SetupState.INSTANCE.retryCount);
    logInfoButtonClicks(0);
    tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, SetupState.INSTANCE.lastMessage);
    logDuration();
    logEndState(endState);
    logPreviousStep(UiScreenOption.DEVICE_LOC_NAME.toString());
    tags.put(SetupAnalyticsKey.SCREENS_VIEWED, SetupState.INSTANCE.errorMessage);
    tags.put(SetupAnalyticsKey.LOCATION_ACCESS, locationResponse);
    tags.put(SetupAnalyticsKey.LOCATION_SERVICES, locationResponse);
    logCenterGeofenceClicks(geofenceClickCount);
    // Tags not written above keep whatever the start method or earlier calls put there.
    tagEvent();
  }

  public final void logCenterGeofenceClicks(int centerFenceClickCount) {
    tags.put(SetupAnalyticsKey.CENTER_GEOFENCE_CLICK_COUNT, String.valueOf(centerFenceClickCount));
  }

  /**
   * Picks the success or failure end state, then adds elapsed time and device type before calling
   * tagEvent.
   */
  public final void logSetupComplete(boolean success) {
    if (success) {
      logEndState(UiScreenOption.DEVICE_SETUP_COMPLETE_SUCCESS.toString());
    } else {
      logEndState(UiScreenOption.DEVICE_SETUP_COMPLETE_FAIL.toString());
    }
    logDuration();
    logDeviceType();
    tagEvent();
  }

  /**
   * Static, so it writes into the shared instance's tags. The question text is compared, ignoring
   * case, with localized title strings in order, and the answer goes under the first matching key;
   * a question matching none of them is dropped without error.
   */
  public static void recordAnswer(FeedbackQuestion question) {
    AppContext.INSTANCE.getContext().getString(R.string.iri_advanced_0_title);
    if (question.mQuestion.equalsIgnoreCase(AppContext.INSTANCE.getContext().getString(R.string.iri_advanced_0_title))) {
      getInstance().tags.put(SetupAnalyticsKey.LANGUAGE, question.mAnswer);
    } else if (question.mQuestion.equalsIgnoreCase( AppContext.INSTANCE.getContext().getString(R.string.iri_advanced_6_title))) {
      getInstance().tags.put(SetupAnalyticsKey.TEMPERATURE_SCALE, question.mAnswer);
    } else if (question.mQuestion.equalsIgnoreCase( AppContext.INSTANCE.getContext().getString(R.string.iri_basic_8_title))) {
      getInstance().tags.put(SetupAnalyticsKey.HEATING_SYSTEM_TYPE, question.mAnswer);
    } else if (question.mQuestion.equalsIgnoreCase( AppContext.INSTANCE.getContext().getString(R.string.iri_basic_9_title))) {
      getInstance().tags.put(SetupAnalyticsKey.FUEL_SOURCE, question.mAnswer);
    } else if (question.mQuestion.equalsIgnoreCase(AppContext.INSTANCE.getContext().getString(R.string.iri_basic_15_title))) {
      getInstance().tags.put(SetupAnalyticsKey.COOL_STAGES, question.mAnswer);
    } else if (question.mQuestion.equalsIgnoreCase(AppContext.INSTANCE.getContext().getString(R.string.iri_basic_16_title))) {
      getInstance().tags.put(SetupAnalyticsKey.HEAT_STAGES, question.mAnswer);
    }
  }

  public final void logPreviousStep(String previousStep) {
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, previousStep);
  }

  /**
   * Adds the contractor mode and login flags from SharedPrefManager as "true" or "false" plus the
   * current duration, then calls tagEvent; every log method that ends with this call therefore
   * emits the event too.
   */
  public final void logSessionState() {
    // CONTRACTOR MODE
    boolean isContractorMode = SharedPrefManager.getInstance().isContractorMode();
    tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, String.valueOf(isContractorMode));

    // LOGGED IN
    boolean isLoggedIn = SharedPrefManager.getInstance()
        .getBoolean("isLyricLogged");
    tags.put(SetupAnalyticsKey.LOGGED_IN, String.valueOf(isLoggedIn));
    logDuration();
    tagEvent();
  }

  /**
   * The event label depends on contractState; for any state other than the two handled below,
   * currentStep keeps its previous value.
   */
  public final void startTriage(ContractState contractState) {
    // clear tags left over from a previous event
    if (!tags.isEmpty()) {
      reset();
    }
    markTimestamp();

    // CONTRACTOR MODE
    tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, UiScreenOption.NA.toString());

    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));

    // LOGGED IN
    tags.put(SetupAnalyticsKey.LOGGED_IN, UiScreenOption.NA.toString());

    // PREVIOUS_STEP
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());

    // RESPONSE
    if (contractState == ContractState.STAT_ON_WALL) {
      // The on-wall answer stays NA until logOnWallResponse fills it in.
      currentStep = ThermostatEvent.DIY_THERMOSTAT_TRIAGE_ON_WALL;
      tags.put(SetupAnalyticsKey.ON_WALL_RESPONSE, UiScreenOption.NA.toString());

    } else if (contractState == ContractState.STAT_SHOWING_TEMP) {
      // Only this branch appends a timestamp to DiyThermostatEvent; the on-wall branch does not.
      DiyThermostatEvent.getInstance().addTimestamp(
          DiyThermostatEvent.getInstance().formatTimestamp());
      currentStep = ThermostatEvent.DIY_THERMOSTAT_TRIAGE_DISP_TEM;
      // Filled in later by logTempDisplayed.
      tags.put(SetupAnalyticsKey.DISPLAYING_A_TEMP_RESPONSE, UiScreenOption.NA.toString());
    }
    // DEVICE_TYPE
    tags.put(SetupAnalyticsKey.DEVICE_TYPE, UiScreenOption.NA.toString());
  }

  /**
   * Presets the PIN configuration step. Unlike startTriage it does not call reset, so tags from
   * earlier steps that are not overwritten here go out with this event.
   */
  public final void startDiyConfigurePin() {
    // Every start method except startTriage appends a timestamp to DiyThermostatEvent
    // unconditionally before calling markTimestamp.
    DiyThermostatEvent.getInstance().addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
    markTimestamp();
	currentStep = ThermostatEvent.DIY_THERMOSTAT_CONFIGURE_PIN;
    // CONTRACTOR MODE
    tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, UiScreenOption.NA.toString());
    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
    // LOGGED IN
    tags.put(SetupAnalyticsKey.LOGGED_IN, UiScreenOption.NA.toString());
    // PREVIOUS_STEP
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());
    // ADVANCED_HVAC_FEATURES_CLICKED
    tags.put(SetupAnalyticsKey.ADVANCED_HVAC_FEATURES_CLICKED, UiScreenOption.NA.toString());
    // END STATE
    tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NA.toString());
    // PIN_ENTRY_COUNT
    tags.put(SetupAnalyticsKey.PIN_ENTRY_COUNT, UiScreenOption.NA.toString());
    // PIN_ERROR_COUNT
    tags.put(SetupAnalyticsKey.PIN_ERROR_COUNT, UiScreenOption.NA.toString());
    // PIN_DID_NOT_WORK_RESPONSE
    tags.put(SetupAnalyticsKey.PIN_DID_NOT_WORK_RESPONSE, UiScreenOption.NA.toString());
    // INFO_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(0));
    // BACK_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(0));
  }

  /**
   * Presets only duration, end state and device type for the finalizing step.
   */
  public final void startDiyFinalizing() {
    DiyThermostatEvent.getInstance().addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
    markTimestamp();
	currentStep = ThermostatEvent.DIY_FINALIZING;
    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
    // END STATE
    tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NA.toString());
    // DEVICE_TYPE
    tags.put(SetupAnalyticsKey.DEVICE_TYPE, UiScreenOption.NA.toString());
  }

  /**
   * The two SetupState checks below replace NA placeholders only: a step with no errors reports
   * NO_ERRORS, and the screen list starts at WIFI_LIST. Values already there are left as they are,
   * so messages from earlier steps carry over.
   */
  public final void startConnectWifi() {
    DiyThermostatEvent.getInstance()
        .addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
    if (SetupState.INSTANCE.lastMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
        SetupState.INSTANCE.lastMessage = UiScreenOption.NO_ERRORS.toString();
    }
    if (SetupState.INSTANCE.errorMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
        SetupState.INSTANCE.errorMessage = UiScreenOption.WIFI_LIST.toString();
    }
    markTimestamp();
	currentStep = ThermostatEvent.DIY_CONNECT_TO_HOME_WIFI;
    // CONTRACTOR MODE
    tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, UiScreenOption.NA.toString());
    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
    // LOGGED IN
    tags.put(SetupAnalyticsKey.LOGGED_IN, UiScreenOption.NA.toString());
    // PREVIOUS_STEP
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());
    // END STATE
    tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NA.toString());
    // SCREENS_VIEWED - initialize
    tags.put(SetupAnalyticsKey.SCREENS_VIEWED, UiScreenOption.NA.toString());
    // ERRORS_ENCOUNTERED
    tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, UiScreenOption.NO_ERRORS.toString());
    // BACK_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(0));
    // INFO_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(0));
    // ADD_NETWORK_CLICKED
    tags.put(SetupAnalyticsKey.ADD_NETWORK_CLICKED, String.valueOf(false));
    // SHOW_PASSWORD_CHECKED, PASSWORD_ATTEMPTS
    tags.put(SetupAnalyticsKey.SHOW_PASSWORD_CHECKED, String.valueOf(false));
    // With NA here, the first CORRECT or FAILED from logPasswordAttempt replaces the value instead
    // of appending to it.
    tags.put(SetupAnalyticsKey.PASSWORD_ATTEMPTS, UiScreenOption.NA.toString());
    // DEVICE_TYPE
    tags.put(SetupAnalyticsKey.DEVICE_TYPE, UiScreenOption.NA.toString());
  }

  /**
   * Presets the scheduling step; END_STATE starts as NO_SCHEDULE rather than NA, so an event
   * emitted without an explicit end state reports no schedule.
   */
  public final void startDiySchedule() {
    DiyThermostatEvent.getInstance().addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
    markTimestamp();
	currentStep = ThermostatEvent.DIY_THERMOSTAT_SCHEDULING;
    // BACK BUTTON CLICK COUNT
    tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(0));
    // CENTER GEOFENCE CLICKED COUNT
    tags.put(SetupAnalyticsKey.CENTER_GEOFENCE_CLICK_COUNT, UiScreenOption.NA.toString());
    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
    // END STATE
    tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NO_SCHEDULE.toString());
    // ERRORS ENCOUNTERED
    tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, UiScreenOption.NO_ERRORS.toString());
    // GEOFENCE RADIUS ADJUSTMENT COUNT
    tags.put(SetupAnalyticsKey.GEOFENCE_RADIUS_ADJUSTMENT_COUNT, String.valueOf(0));
    // GEOFENCE RADIUS
    tags.put(SetupAnalyticsKey.GEOFENCE_RADIUS, UiScreenOption.NA.toString());
    // INFO BUTTON CLICKED
    tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(0));
    // LOCATION ACCESS
    tags.put(SetupAnalyticsKey.LOCATION_ACCESS, UiScreenOption.NA.toString());
    // LOCATION SERVICES
    tags.put(SetupAnalyticsKey.LOCATION_SERVICES, UiScreenOption.NA.toString());
    // PREVIOUS_STEP
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());
    // SCREENS_VIEWED
    tags.put(SetupAnalyticsKey.SCREENS_VIEWED, UiScreenOption.NA.toString());
  }

  public final void startConnectThermostat() {
    DiyThermostatEvent.getInstance()
        .addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
    // Same NA-sentinel defaults as startConnectWifi, but with THERMOSTAT_NETWORK_SCAN as the
    // screen default.
    if (SetupState.INSTANCE.lastMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
        SetupState.INSTANCE.lastMessage = UiScreenOption.NO_ERRORS.toString();
    }
    if (SetupState.INSTANCE.errorMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
        SetupState.INSTANCE.errorMessage = UiScreenOption.THERMOSTAT_NETWORK_SCAN.toString();
    }
    markTimestamp();
    currentStep = ThermostatEvent.DIY_CONNECT_TO_THERMOSTAT;
    // CONTRACTOR MODE
    tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, UiScreenOption.NA.toString());
    // DURATION - initialize
    tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
    // LOGGED IN
    tags.put(SetupAnalyticsKey.LOGGED_IN, UiScreenOption.NA.toString());
    // PREVIOUS_STEP
    tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());
    // END STATE
    tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NA.toString());
    // BACK_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(0));
    // INFO_BUTTON_CLICK_COUNT
    tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(0));
    // SCREENS_VIEWED - initialize
    tags.put(SetupAnalyticsKey.SCREENS_VIEWED, UiScreenOption.NA.toString());
    // ERRORS_ENCOUNTERED - initialize
    tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, UiScreenOption.NO_ERRORS.toString());
    // DEVICE_TYPE
    tags.put(SetupAnalyticsKey.DEVICE_TYPE, UiScreenOption.NA.toString());
  }

  /**
   * Presets the configuration step, including NA for all six answers recordAnswer can fill in and
   * zero for the back, info and edit counters.
   */
  public final void startThermostatInstall() {
	  DiyThermostatEvent.getInstance().addTimestamp(DiyThermostatEvent.getInstance().formatTimestamp());
	  markTimestamp();
	  currentStep = ThermostatEvent.THERMOSTAT_INSTALL_THERMOSTAT_CONFIGURATION;
	  // CONTRACTOR MODE
	  tags.put(SetupAnalyticsKey.CONTRACTOR_MODE, UiScreenOption.NA.toString());
	  // DURATION - initialize
	  tags.put(SetupAnalyticsKey.DURATION, String.valueOf(0));
	  // LOGGED IN
	  tags.put(SetupAnalyticsKey.LOGGED_IN, UiScreenOption.NA.toString());
	  // END STATE
	  tags.put(SetupAnalyticsKey.END_STATE, UiScreenOption.NA.toString());
	  // PREVIOUS_STEP
	  tags.put(SetupAnalyticsKey.PREVIOUS_STEP, UiScreenOption.NA.toString());
	  // SCREENS_VIEWED, BACK_BUTTON_CLICK_COUNT, INFO_BUTTON_CLICK_COUNT
	  tags.put(SetupAnalyticsKey.SCREENS_VIEWED, UiScreenOption.NA.toString());
	  tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(0));
	  tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(0));
    // ADVANCED_HVAC_FEATURES
	  tags.put(SetupAnalyticsKey.SELECTED_ADVANCED_HVAC_FEATURES, UiScreenOption.NA.toString());
    // EDIT_CLICK_COUNT - initialize
	  tags.put(SetupAnalyticsKey.EDIT_CLICK_COUNT, String.valueOf(0));
    // LANGUAGE - initialize
	  tags.put(SetupAnalyticsKey.LANGUAGE, UiScreenOption.NA.toString());
    // TEMPERATURE_SCALE - initialize
	  tags.put(SetupAnalyticsKey.TEMPERATURE_SCALE, UiScreenOption.NA.toString());
    // HEATING_SYSTEM_TYPE - initialize
	  tags.put(SetupAnalyticsKey.HEATING_SYSTEM_TYPE, UiScreenOption.NA.toString());
    // FUEL_SOURCE - initialize
	  tags.put(SetupAnalyticsKey.FUEL_SOURCE, UiScreenOption.NA.toString());
    // HEAT_STAGES - initialize
	  tags.put(SetupAnalyticsKey.HEAT_STAGES, UiScreenOption.NA.toString());
    // COOL_STAGES - initialize
	  tags.put(SetupAnalyticsKey.COOL_STAGES, UiScreenOption.NA.toString());
    // DEVICE_TYPE
	  tags.put(SetupAnalyticsKey.DEVICE_TYPE, UiScreenOption.NA.toString());
  }
  
  /**
   * Finishes the PIN configuration screen and calls tagEvent through logSessionState. Back, info
   * and edit counts are always logged as 0, and SELECTED_ADVANCED_HVAC_FEATURES receives the
   * contractor mode flag as "true" or "false".
   */
  public final void logConfigPinScreen(String endState) {
	  logPreviousStep(UiScreenOption.CONFIG_PIN.toString());
	  logEndState(endState);
	// SCREENS_VIEWED
	  tags.put(SetupAnalyticsKey.SCREENS_VIEWED, SetupState.INSTANCE.errorMessage);
	  // BACK_BUTTON_CLICK_COUNT
	  logBackButtonClicks(0);
	  //INFO_BUTTON_CLICK_COUNT
	  logInfoButtonClicks(0);
	  // EDIT_CLICK_COUNT
	  tags.put(SetupAnalyticsKey.EDIT_CLICK_COUNT, String.valueOf(0));
	  // SELECTED_ADVANCED_HVAC_FEATURES
	  tags.put(SetupAnalyticsKey.SELECTED_ADVANCED_HVAC_FEATURES, String.valueOf(SharedPrefManager.getInstance().isContractorMode()));
	  // DEVICE_TYPE
	  logDeviceType();
	  // LOGGED IN + CONTRACTOR MODE
	  logSessionState();
  }

  /**
   * Like logConfigPinScreen, but for the ISU screen; it also logs SetupState's lastMessage as
   * ERRORS_ENCOUNTERED and leaves the edit count and advanced features as preset.
   */
  public final void logConfigIsuScreen(String endState) {
	  logPreviousStep(UiScreenOption.CONFIG_ISU.toString());
	  logEndState(endState);
	  // ERRORS_ENCOUNTERED
	  tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, SetupState.INSTANCE.lastMessage);
	  // SCREENS_VIEWED
	  tags.put(SetupAnalyticsKey.SCREENS_VIEWED, SetupState.INSTANCE.errorMessage);
	  // BACK_BUTTON_CLICK_COUNT
	  logBackButtonClicks(0);
	  //INFO_BUTTON_CLICK_COUNT
	  logInfoButtonClicks(0);
	  // DEVICE_TYPE
	  logDeviceType();
	  // LOGGED IN + CONTRACTOR MODE
	  logSessionState();
  }
  
  /**
   * Records the showing-temperature triage answer and emits through logSessionState;
   * logOnWallResponse below follows the same order for the on-wall answer.
   */
  public final void logTempDisplayed(String previousStep, String displayingATempResponse) {
      logPreviousStep(previousStep);
      tags.put(SetupAnalyticsKey.DISPLAYING_A_TEMP_RESPONSE, displayingATempResponse);
      logDeviceType();
      logSessionState();
  }
  
  public final void logOnWallResponse(String previousStep, String onWallResponse) {
	  logPreviousStep(previousStep);
	  tags.put(SetupAnalyticsKey.ON_WALL_RESPONSE, onWallResponse);
	  logDeviceType();
      logSessionState();
  }
  /**
   * The first CORRECT or FAILED replaces the NA preset, and later values are appended after a
   * comma. For example, FAILED, FAILED, CORRECT gives FAILED + ",FAILED" + ",CORRECT". Requires
   * the PASSWORD_ATTEMPTS key, which startConnectWifi presets, and a non-null number.
   */
  public final void logPasswordAttempt(String number) {
      if (number.equalsIgnoreCase(UiScreenOption.CORRECT.toString())
              && (((String) ThermostatSetupTracker.getInstance()
                      .tags.get(SetupAnalyticsKey.PASSWORD_ATTEMPTS))
                      .equalsIgnoreCase(UiScreenOption.NA.toString()))) {
              tags.put(SetupAnalyticsKey.PASSWORD_ATTEMPTS, UiScreenOption.CORRECT.toString());
      } else if (number.equalsIgnoreCase(UiScreenOption.FAILED.toString())
              && (((String) ThermostatSetupTracker.getInstance()
                      .tags.get(SetupAnalyticsKey.PASSWORD_ATTEMPTS))
                      .equalsIgnoreCase(UiScreenOption.NA.toString()))) {
              tags.put(SetupAnalyticsKey.PASSWORD_ATTEMPTS, UiScreenOption.FAILED.toString());
      } else {
	      // Also reached when number is neither CORRECT nor FAILED, which appends it even to the
	      // NA preset, e.g. "NA,retry".
	      tags.put(SetupAnalyticsKey.PASSWORD_ATTEMPTS,
	              tags.get(SetupAnalyticsKey.PASSWORD_ATTEMPTS) + "," + number);
      }
  }
  
  /**
   * The PIN was accepted: the success counterpart of logPinFailure, with END_STATE Correct and
   * PREVIOUS_STEP CONNECT_STAT. Sends via logSessionState.
   */
  public final void markPinSuccess() {
	  logEndState(UiScreenOption.CORRECT.toString());
	  logInfoButtonClicks(0);
	  logBackButtonClicks(0);
	  logPreviousStep(UiScreenOption.CONNECT_STAT.toString());
	  logSessionState();
  }

  /**
   * END_STATE receives the previousStep argument, and PIN_ENTRY_COUNT and PIN_ERROR_COUNT are set
   * to fixed options rather than counted; emits through logSessionState.
   */
  public final void logPinFailure(String previousStep, String description) {
	  // END STATE
	  logEndState(previousStep);
	  //Info button clicks
	  logInfoButtonClicks(0);
	  //Back button click count
	  logBackButtonClicks(0);
	  //ADVANCED_HVAC_FEATURES
	  tags.put(SetupAnalyticsKey.ADVANCED_HVAC_FEATURES_CLICKED, String.valueOf(false));
	  // PIN_DID_NOT_WORK_RESPONSE
	  tags.put(SetupAnalyticsKey.PIN_DID_NOT_WORK_RESPONSE, description);
	  //PREVIOUS STEP
	  logPreviousStep(UiScreenOption.CONNECT_STAT.toString());
	  //PIN_ENTRY_COUNT
	  tags.put(SetupAnalyticsKey.PIN_ENTRY_COUNT, UiScreenOption.PIN_FAIL.toString());
	  //PIN_ERROR_COUNT
	  tags.put(SetupAnalyticsKey.PIN_ERROR_COUNT, UiScreenOption.PIN_ERROR_1.toString());
	
	  // LOGGED IN + CONTRACTOR MODE
	  logSessionState();
  }

  public final void logDuration() {
      // The cast to int applies to the millisecond difference before dividing, and integer
      // division truncates, so 12,999 ms logs as 12.
      int timeSeconds = (int) (System.currentTimeMillis() - timestamp) / 1000;
      tags.put(SetupAnalyticsKey.DURATION, String.valueOf(timeSeconds));
  }

  public final void logBackButtonClicks(int clickCount) {
      tags.put(SetupAnalyticsKey.BACK_BUTTON_CLICK_COUNT, String.valueOf(clickCount));
  }

  public final void logInfoButtonClicks(int clickCount) {
      tags.put(SetupAnalyticsKey.INFO_BUTTON_CLICK_COUNT, String.valueOf(clickCount));
  }

  public final void logEndState(String endState) {
      tags.put(SetupAnalyticsKey.END_STATE, endState);
  }

  public final void logDeviceType() {
    String statTypeValue = SetupState.INSTANCE.statType.getStatTypeValue();
    String variantType = SetupState.INSTANCE.variant.getVariantType();
    // Looks up the device card from SetupState's stat type and variant and logs its localized
    // string; statType and variant must be non-null or this throws.
    CardConfig config = DeviceTypeResolver.getDeviceTypeConfig(0, statTypeValue, variantType);
    String deviceType = AppContext.INSTANCE.getContext().getString( config.id);
    tags.put(SetupAnalyticsKey.DEVICE_TYPE, deviceType);
  }

  public final void logGeofenceRadiusAdjustments(int geofenceRadiusAdjustments) {
    tags.put(SetupAnalyticsKey.GEOFENCE_RADIUS_ADJUSTMENT_COUNT, String.valueOf(geofenceRadiusAdjustments));
  }

  /**
   * Logs the springboard step from caller-supplied counts and text and emits through
   * logSessionState. If endState matches CONNECT, ignoring case, SetupState's messages are then
   * set back to NA and its retry and error counters to 0, so the next connect step starts from the
   * placeholders its start method replaces.
   */
  public final void logSpringboardExit(
      String endState,
      int backButtonCount,
      String springBoardScreens,
      String errorsEncountered,
      int infoButtonCount) {
    logDeviceType();
    logPreviousStep(UiScreenOption.DEVICE_SPRINGBOARD.toString());
    logEndState(endState);
    tags.put(SetupAnalyticsKey.SCREENS_VIEWED, springBoardScreens);
    tags.put(SetupAnalyticsKey.ERRORS_ENCOUNTERED, errorsEncountered);
    logBackButtonClicks(backButtonCount);
    logInfoButtonClicks(infoButtonCount);
    logDuration();
    logSessionState();
    if (endState.equalsIgnoreCase(UiScreenOption.CONNECT.toString())) {
        SetupState.INSTANCE.errorMessage = UiScreenOption.NA.toString();
        SetupState.INSTANCE.lastMessage = UiScreenOption.NA.toString();
        SetupState.INSTANCE.retryCount = 0;
        SetupState.INSTANCE.errorCount = 0;
    }
  }

  /**
   * Builds up error text in SetupState.lastMessage: the first message replaces NA and later ones
   * are joined with " , ", e.g. NA, then "A", then "B" gives "A , B". logLocationSetup and
   * logConfigIsuScreen log this as ERRORS_ENCOUNTERED.
   */
  public static void appendError(String message) {
    if (SetupState.INSTANCE.lastMessage.equalsIgnoreCase(UiScreenOption.NA.toString())) {
        SetupState.INSTANCE.lastMessage = message;
    } else {
        SetupState.INSTANCE.lastMessage = SetupState.INSTANCE.lastMessage + " , " + message;
    }
  }
}
