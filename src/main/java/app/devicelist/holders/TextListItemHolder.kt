/*
 * Holds the primary and secondary text of a text-only list row and hides the subtext at
 * construction. It matches BrightnessSliderHolder without the brightness view.
 */
package app.devicelist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricTextView

class TextListItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val primaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text)
    val secondaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)

    /**
     * GONE means the hidden subtext takes no layout space.
     */
    init {
        view.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_subtext).visibility =
            View.GONE
    }
}
