/*
 * Keeps the subtext, secondary text and switch of one list row, found by id once per holder.
 * Unlike the text-only holders, it leaves the subtext's visibility as the layout sets it.
 */
package app.devicelist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricSwitch
import com.honeywell.granite.framework.presentation.views.LyricTextView

class ListItemSwitchHolder(view: View) : RecyclerView.ViewHolder(view) {
    val subtext: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext)
    val secondaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)
    /**
     * These fields are typed non-null, so a layout missing any of these ids fails when the holder
     * is built.
     */
    val switchView: LyricSwitch = view.findViewById(R.id.list_item_lyric_switch_view)
}
