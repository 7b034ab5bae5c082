/*
 * Single-field holder for a mode string, with data-class equality and copy.
 */
package app.device.model

data class Service(
    val mode: String
)
