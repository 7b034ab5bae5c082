/*
 * Names API operations and their outcomes as plain constants with no data or methods. Several come
 * in Success and Failure pairs, such as PutTempUnitSuccess and PutTempUnitFailure, while others
 * have a single constant.
 */
package app.thermostat.model;

public enum ApiOperation {
    PostEmergencyHeatAutoChangeOverSuccessMode,
    PostVentilationSuccessMode,
    PostHumiditySuccessMode,
    PostDehumiditySuccessMode,
    PostFrostProtectionSuccessMode,
    PostBrightness,
    PostVolume,
    GetStatConfiguration,
    UpdateDeviceName,
    DeleteDeviceSuccess,
    DeleteDeviceFailure,
    PostAdaptiveRecoverySuccessMode,
    PostFineTuneSuccessMode,
    PutODUNameSuccess,
    PutStatSensorIdentify,
    PutStatSensorMove,
    PutDeHumAwayModeSuccess,
    PutScreenDisplayOptionSuccess,
    PutScreenDisplayOptionFailure,
    PutTempUnitSuccess,
    PutTempUnitFailure,
    PutDeHumAwayModeFailure,
    PutTemperatureBalancingSuccess,
    PutTemperatureBalancingFailure
}
