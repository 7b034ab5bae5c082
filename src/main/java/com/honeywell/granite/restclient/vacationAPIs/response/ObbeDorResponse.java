package com.honeywell.granite.restclient.vacationAPIs.response;

import com.honeywell.granite.restclient.common.FanSwitchRequest;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import serialization.JsonName;

public class ObbeDorResponse {

  /**
   * Setpoints and enabled are boxed so they can be null.
   */
  @JsonName("coolSetpoint")
  public Float coolSetpoint;

  @JsonName("heatSetpoint")
  public Float heatSetpoint;

  @JsonName("priority")
  public Priority priority;

  @JsonName("fanSwitch")
  public FanSwitchRequest fanSwitch;

  /**
   * Primitive int, so a missing day count reads as 0.
   */
  @JsonName("obbeDorDays")
  public int obbeDorDays;

  /**
   * Either key fills this array; "obbeDorSettings" is accepted as an alternate name.
   */
  @JsonName(value = "thermostatObbeDorSettings", alternate = { "obbeDorSettings" })
  public ThermostatVacationSetting[] thermostatVacationSettings;

  @JsonName("vacationStart")
  public String vacationStart;

  @JsonName("vacationEnd")
  public String vacationEnd;

  @JsonName("enabled")
  public Boolean enabled;
}
