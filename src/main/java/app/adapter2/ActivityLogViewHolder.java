/*
 * Holds the views of one activity-log timeline row, looked up once so ActivityListAdapter can
 * rebind them without searching the layout again. The thumbnail image and its description are
 * found inside the thumbnail container, so the layout must nest them there. The connector lines,
 * type indicator and event header are taken from the whole row.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ActivityLogViewHolder extends RecyclerView.ViewHolder {

	public final LinearLayout rootLayout;
	public final LyricTextView headingText;
	public final LyricTextView subHeadingText;
	public final LyricTextView eventTimeText;
	public final ImageView typeImage;
	public final View upperLineView;
	public final View lowerLineView;
	public final View typeIndicator;
	public final TextView eventHeader;
	public final RelativeLayout thumbnailContainer;
	public final ImageView thumbnailImage;
	public final LyricTextView thumbnailDescription;
	public final View actionView;

	/**
	 * Each lookup expects its id in the inflated row; the container lookup must succeed before its
	 * two children can be found.
	 */
	public ActivityLogViewHolder(View view) {
		super(view);
		rootLayout = view.findViewById(R.id.activity_logs_root_layout);
		eventTimeText = view.findViewById(R.id.activity_event_time_text);
		headingText = view.findViewById(R.id.activity_logs_heading_text);
		subHeadingText = view.findViewById(R.id.activity_logs_sub_heading_text);
		typeImage = view.findViewById(R.id.activity_type_image);
		upperLineView = view.findViewById(R.id.activity_history_upper_line_view);
		lowerLineView = view.findViewById(R.id.activity_history_lower_line_view);
		typeIndicator = view.findViewById(R.id.activity_type_indicator);
		eventHeader = view.findViewById(R.id.activity_event_header);
		thumbnailContainer = view.findViewById(R.id.camera_clip_thumbnail_container);
		thumbnailImage = thumbnailContainer.findViewById(R.id.camera_clip_thumbnail);
		thumbnailDescription = thumbnailContainer.findViewById(R.id.camera_clip_thumbnail_description);
		actionView = view.findViewById(R.id.action_view);
	}
}
