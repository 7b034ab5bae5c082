/*
 * Turns a list of EnabledState items into a grouped list. Items whose enabled flag is true render
 * as location section headers, and the rest render as device rows showing name and class.
 * getItemViewType maps enabled to 1 and disabled to 2, onCreateViewHolder inflates a header for 1
 * and a horizontal row otherwise, and onBindViewHolder casts the holder on the same flag. The type
 * mapping and the binding branch must therefore stay in step, or the casts fail.
 */
package app.lyric.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.model2.EnabledState;
import connected.services.ConnectedServiceDevice;

import support.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import android.view.View;

public final class LyricListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps the caller's list itself rather than a copy, so getItemCount reflects
     * later changes to that list.
     */
    public final List items;

    public LyricListAdapter(ArrayList list) {
        this.items = list;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getItemViewType(int i) {
        // Every element must be an EnabledState; any other type throws ClassCastException here and
        // again in onBindViewHolder.
        return !((Collection)this.items).isEmpty()
                ? (((EnabledState)this.items.get(i)).enabled ? 1 : 2)
                : super.getItemViewType(i);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNullParameter(viewHolder, "holder");
        EnabledState item = (EnabledState)this.items.get(i);
        // The state may be null, in which case each text view is simply given null.
        ConnectedServiceDevice connectedServiceDevice = item.state;
        if (item.enabled) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder)viewHolder;
            String locationName =
                    connectedServiceDevice != null ? connectedServiceDevice.locationName : null;
            sectionHeaderViewHolder.sectionHeader.setText(locationName);
            // The divider is set VISIBLE first so a recycled holder that was once at position 0
            // shows its line again.
            sectionHeaderViewHolder.dividerLine.setVisibility(View.VISIBLE);
            // The first header hides its divider so the list does not open with a line.
            if (i == 0) {
                sectionHeaderViewHolder.dividerLine.setVisibility(View.GONE);
            }
        } else {
            LyricHorizontalViewHolder lyricHorizontalViewHolder =
                    (LyricHorizontalViewHolder)viewHolder;
            String str =
                    connectedServiceDevice != null ? connectedServiceDevice.deviceName : null;
            lyricHorizontalViewHolder.primaryText.setText(str);
            lyricHorizontalViewHolder.subtext.setText(connectedServiceDevice != null
                    ? connectedServiceDevice.deviceClass
                    : null);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // Any type other than 1, including 2, gets a horizontal row, matching the else branch in
        // onBindViewHolder.
        if (1 != i) {
            return new LyricHorizontalViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
        }
        return new SectionHeaderViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_section_header, viewGroup, false));
    }
}
