package locationflow

import com.honeywell.granite.framework.model.errorhandling.LyricError

/**
 * What a location step hears from the location request (CreateLocationViewLogic, GeofenceCallback):
 * go on to the next step, the creation failed, or the entered values were refused.
 */
interface LocationCallback {
    fun onAutoNext()

    fun onCreationFailed(error: LyricError?)

    fun onValidationFailed(error: LyricError?)
}
