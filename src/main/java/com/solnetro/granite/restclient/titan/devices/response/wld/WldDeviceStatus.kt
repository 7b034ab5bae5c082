package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

/**
 * WLD device status
 */
data class WldDeviceStatus(

    @SerializedName("homes.p.batteryRemaining")
    val batteryRemaining: Int,
    @SerializedName("homes.p.buzzerMuted")
    val buzzerMuted: Boolean,
    @SerializedName("homes.p.checkInPeriod")
    val checkInPeriod: Int,
    @SerializedName("homes.p.firmwareVersion")
    val firmwareVersion: String,
    @SerializedName("homes.p.isProvisioned")
    val isProvisioned: Boolean,
    @SerializedName("homes.p.lastCheckIn")
    val lastCheckIn: String,
    @SerializedName("homes.p.deviceOfflineTime")
    val deviceOfflineTime: String,
    @SerializedName("homes.p.lastDeviceSettingUpdatedOn")
    val lastDeviceSettingUpdatedOn: String,
    @SerializedName("homes.p.isRegistered")
    val isRegistered: Boolean,
    @SerializedName("homes.p.isDeviceOffline")
    val isDeviceOffline: Boolean,
    @SerializedName("homes.p.currentSensorReadPeriod")
    val currentSensorReadPeriod: Int,
    @SerializedName("homes.p.firstFailedAttemptTime")
    val firstFailedAttemptTime: String,
    @SerializedName("homes.p.failedConnectionAttempts")
    val failedConnectionAttempts: Int,
    @SerializedName("homes.p.wifiSignalStrength")
    val wifiSignalStrength: Int,
    @SerializedName("homes.p.isFirmwareUpdateRequired")
    val isFirmwareUpdateRequired: Boolean,
    @SerializedName("homes.p.currentAlarms")
    val currentAlarms: List<CurrentAlarm>,
    @SerializedName("homes.p.waterPresent")
    val waterPresent: Boolean,
    @SerializedName("homes.p.currentTemperature")
    val currentTemperature: Float,
    @SerializedName("homes.p.currentHumidity")
    val currentHumidity: Float,
    @SerializedName("homes.p.hasDeviceCheckedIn")
    val hasDeviceCheckedIn: Boolean,
    @SerializedName("homes.p.hardwareVersion")
    val hardwareVersion: String,
    @SerializedName("homes.p.updateFirmwareVersionTo")
    val updateFirmwareVersionTo: String,
    @SerializedName("homes.p.lastFirmwareUpdatedOn")
    val lastFirmwareUpdatedOn: String,
    @SerializedName("homes.p.buzzerMutedSince")
    val buzzerMutedSince: String,
    @SerializedName("homes.p.isInitialized")
    val isInitialized: Boolean,
    @SerializedName("homes.p.diagnosticsEnabled")
    val diagnosticsEnabled: Boolean,
    @SerializedName("homes.p.failedAttemptTimes")
    val failedAttemptTimes: List<String>,
    @SerializedName("homes.p.currentTemperatureAlertSettings")
    val currentTemperatureAlertSettings: CurrentTempHumidAlertSettings,
    @SerializedName("homes.p.currentHumidityAlertSettings")
    val currentHumidityAlertSettings: CurrentTempHumidAlertSettings,
    @SerializedName("homes.p.currentSensorReadings")
    val currentSensorReadings: List<CurrentSensorReading>? = mutableListOf()
)
