/*
 * Holds the views of one mode row in a RecyclerView: a title, text, description and camera status
 * label, the row layout and a separate disable layout. All six views are looked up once by id in
 * the constructor.
 */
package app.list2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ModeViewHolder extends RecyclerView.ViewHolder {
    public final View disableLayout;
    public final LyricTextView modeText;
    public final LyricTextView modeDesc;
    public final LinearLayout modeItemLayout;
    public final LyricTextView modeTitle;
    public final LyricTextView modeCameraStatus;

    /**
     * Each lookup runs once here, so binding code reuses these fields. A layout lacking one of the
     * ids leaves that field null, and the casts require views of the declared classes.
     */
    public ModeViewHolder(View itemView) {
        super(itemView);
        this.modeTitle = (LyricTextView) itemView.findViewById(R.id.mode_title);
        this.modeText = (LyricTextView) itemView.findViewById(R.id.mode_text);
        this.modeDesc = (LyricTextView) itemView.findViewById(R.id.mode_desc);
        this.modeCameraStatus = (LyricTextView) itemView.findViewById(R.id.mode_camera_status);
        this.modeItemLayout = (LinearLayout) itemView.findViewById(R.id.mode_item_layout);
        this.disableLayout = itemView.findViewById(R.id.disable_layout);
    }
}
