package com.honeywell.granite.restclient.vacationAPIs.response;

import com.honeywell.granite.restclient.common.FanSwitchRequest;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import com.google.gson.annotations.SerializedName;
public class VacationHoldResponse {

  /**
   * Setpoints and enabled are boxed so they can be null.
   */
  @SerializedName("coolSetpoint")
  public Float coolSetpoint;

  @SerializedName("heatSetpoint")
  public Float heatSetpoint;

  @SerializedName("priority")
  public Priority priority;

  @SerializedName("fanSwitch")
  public FanSwitchRequest fanSwitch;

  /**
   * Primitive int, so a missing day count reads as 0.
   */
  @SerializedName("obbeDorDays")
  public int vacationHoldDays;

  /**
   * Either key fills this array; "obbeDorSettings" is accepted as an alternate name.
   */
  @SerializedName(value = "thermostatObbeDorSettings", alternate = { "obbeDorSettings" })
  public ThermostatVacationSetting[] thermostatVacationSettings;

  @SerializedName("vacationStart")
  public String vacationStart;

  @SerializedName("vacationEnd")
  public String vacationEnd;

  @SerializedName("enabled")
  public Boolean enabled;
}
