/*
 * Holds the views of one brightness row in a RecyclerView list: primary and secondary text and a
 * brightness view, with the row's subtext hidden.
 */
package app.devicelist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricTextView

class BrightnessSliderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val primaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text)
    val secondaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)
    val brightnessView: View = view.findViewById(R.id.fragment_hardware_settings_brightness)

    /**
     * The subtext is hidden once, when the holder is built, so binding code never needs to hide
     * it.
     */
    init {
        view.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_subtext).visibility =
            View.GONE
    }
}
