/*
 * Caches the section-header text view of a list row, found once at construction so each bind
 * reuses it.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceTypeHeaderHolder extends RecyclerView.ViewHolder {
    public final LyricTextView sectionHeaderView;

    public DeviceTypeHeaderHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.device_type_section_header);
        // A layout without this id makes the constructor throw instead of leaving a null field.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.device_type_section_header)");
        this.sectionHeaderView = (LyricTextView) findViewById;
    }
}
