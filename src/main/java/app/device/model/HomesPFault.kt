/*
 * Fault record holding a numeric code, status text, risen time and an untyped list of acts.
 */
package app.device.model

data class HomesPFault(
    val acts: List<Any>,
    val code: Int,
    val status: String,
    val risenTime: String
)
