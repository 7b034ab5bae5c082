package consentitems

import android.content.Context
import app.card.Card
import com.honeywell.android.lyric.R
import consent.ConsentStatus

/**
 * Rows of the consent settings list, in the order the screen shows them. The sort orders are the
 * ones the screen's handleConsentEvent reads: 2 toggles analytics, 3 toggles sharing crash and
 * diagnostic data, 6 opens the privacy statement.
 */
object ConsentItems {

    private const val TYPE_SWITCH = 0
    private const val TYPE_LINK = 2

    @JvmStatic
    fun create(status: ConsentStatus, context: Context?): MutableList<Card?> {
        val items: MutableList<Card?> = ArrayList()
        if (context == null) {
            return items
        }
        items.add(
            Card(
                2, TYPE_SWITCH, context.getString(R.string.dc_analytics_tittle),
                context.getString(R.string.dc_analytics_desc), status.analytics, true
            )
        )
        items.add(
            Card(
                3, TYPE_SWITCH, context.getString(R.string.dc_improve_app_tittle),
                "", status.crashLogs, true
            )
        )
        items.add(
            Card(
                6, TYPE_LINK, context.getString(R.string.privacy_policy_title),
                "", false, true
            )
        )
        return items
    }
}
