/*
 * Immutable value holder for valve readings: text fields for statuses, temperature and times, and
 * integer fields for motor current, cycles and durations.
 */
package app.device.model

data class CaspianActuatorValve(
    val commandSource: String,
    val deviceTemperature: String,
    val lastAntiScaleTime: String,
    val leakStatus: String,
    val motorCurrentAverage: Int,
    val motorCurrentMax: Int,
    val motorCycles: Int,
    val runningTime: Int,
    val timeSinceValveChanged: Int,
    val timeValveChanged: String,
    val valveStatus: String
)
