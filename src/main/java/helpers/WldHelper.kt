package helpers

import app.context.AppContext
import com.honeywell.android.lyric.R

/**
 * Texts of the water leak detector's alert rows.
 */
object WldHelper {
    /**
     * The alert's own text (when it has one) above "<device> at <location>"; the names are already
     * resolved, deleted ones as their placeholder texts.
     */
    @JvmStatic
    fun formatAlertMessage(message: String?, deviceName: String?, locationName: String?): String {
        val place = AppContext.instance.context.getString(R.string.wld_alert_device_location, deviceName, locationName)
        return if (message.isNullOrBlank()) place else "$message\n$place"
    }
}
