/*
 * Keeps the same row views as ListItemSwitchHolder plus the row's parent layout, so binding code
 * can act on the whole row as well as on its texts and switch.
 */
package app.devicelist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricSwitch
import com.honeywell.granite.framework.presentation.views.LyricTextView

class MultiTextSwitchHolder(view: View) : RecyclerView.ViewHolder(view) {
    val subtext: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext)
    val secondaryText: LyricTextView =
        view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)
    val switchView: LyricSwitch = view.findViewById(R.id.list_item_lyric_switch_view)
    /**
     * Found by its own id. It gives access to the row's container for changes that apply to the
     * entire row.
     */
    val parentLayout: View = view.findViewById(R.id.parent_lyt_multi_text_switch)

}
