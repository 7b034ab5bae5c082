/*
 * Immutable pair of partner reference and serial text, compared by both fields.
 */
package app.device.model

data class Identifier(
    val partnerReference: String,
    val serialText: String
)
