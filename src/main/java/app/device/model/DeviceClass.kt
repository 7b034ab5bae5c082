/*
 * Immutable id-and-name pair; data-class equality compares both fields.
 */
package app.device.model

data class DeviceClass(
    val id: String,
    val name: String
)
