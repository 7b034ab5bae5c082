/*
 * Holds the views of one activity-log row so an adapter can fill them without repeated lookups.
 * The constructor also gives every new row the same starting state: the clip thumbnail and its
 * container are shown, the activity type image is set to the saved-clip icon, and the thumbnail
 * description is shown with the loading string.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ActivityLogViewHolder extends RecyclerView.ViewHolder {
    /**
     * All fields are public and final, and each is set once in the constructor from the row view.
     */
    public final LyricTextView thumbnailDescription;
    public final LinearLayout subLayout;
    public final TextView eventHeader;
    public final View upperLine;
    public final View lowerLine;
    public final TextView headingText;
    public final TextView subHeadingText;
    public final ImageView actionView;
    public final LinearLayout deviceNameLayout;
    public final TextView eventTime;
    public final ImageView thumbnail;

    public ActivityLogViewHolder(View view) {
        super(view);
        actionView = view.findViewById(R.id.action_view);
        view.<ImageView>findViewById(R.id.device_type_image);
        deviceNameLayout = view.findViewById(R.id.device_name_layout);
        view.<LyricTextView>findViewById(R.id.device_name);
        eventTime = view.findViewById(R.id.activity_event_time_text);
        headingText = view.findViewById(R.id.activity_logs_heading_text);
        subHeadingText = view.findViewById(R.id.activity_logs_sub_heading_text);
        // The thumbnail is looked up inside its container, and both are forced VISIBLE for
        // every row.
        RelativeLayout thumbnailContainer = view.findViewById(R.id.camera_clip_thumbnail_container);
        thumbnailContainer.setVisibility(View.VISIBLE);
        thumbnail = thumbnailContainer.findViewById(R.id.camera_clip_thumbnail);
        thumbnail.setVisibility(View.VISIBLE);
        // The activity type image is set here but not kept in a field, so every row built by this
        // holder starts with the same icon and callers can't change it through the holder.
        view.<ImageView>findViewById(R.id.activity_type_image).setImageResource(R.drawable.camera_icon_saved);
        upperLine = view.findViewById(R.id.activity_history_upper_line_view);
        lowerLine = view.findViewById(R.id.activity_history_lower_line_view);
        subLayout = view.findViewById(R.id.activity_logs_sub_layout);
        eventHeader = view.findViewById(R.id.activity_event_header);
        thumbnailDescription = view.findViewById(R.id.camera_clip_thumbnail_description);
        // Description text and visibility are set after the lookup, so a newly created row is
        // never blank.
        this.thumbnailDescription.setText(R.string.loading);
        this.thumbnailDescription.setVisibility(View.VISIBLE);
    }
}
