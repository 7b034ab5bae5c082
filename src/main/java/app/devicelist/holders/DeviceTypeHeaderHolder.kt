/*
 * Keeps the one text view of a section header row, looked up once when the holder is created.
 */
package app.devicelist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricTextView

class DeviceTypeHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val sectionHeader: LyricTextView = view.findViewById(R.id.device_type_section_header)
}
