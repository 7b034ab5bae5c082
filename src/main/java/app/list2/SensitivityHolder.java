/*
 * View holder for the motion sensitivity settings row. It keeps the zone drawing view, up to four
 * zone labels with dividers for the third and fourth, an enable checkbox, a default note for zone
 * 1, a sensitivity group and several header and hint views, all found by id at creation.
 * ZoneClickListener passes the four zone labels to MotionZoneAdapter.updateZoneLabels and sets the
 * active zone on sensitivityView.
 */
package app.list2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.videosolution.presentation.view.SensitivityGroup;
import com.honeywell.granite.videosolution.presentation.view.SensitivityZonesView;

public final class SensitivityHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the selected zone index through setActiveZone from ZoneClickListener, which uses
     * indices 0 to 3.
     */
    public final SensitivityZonesView sensitivityView;

    public final LyricTextView zone1Text;

    public final LyricTextView zone2Text;

    public final LyricTextView zone3Text;

    public final LyricTextView zone4Text;

    /**
     * Divider views kept apart from the zone labels so an adapter can show or hide them with the
     * third and fourth zones.
     */
    public final View zone3Divider;

    public final View zone4Divider;

    /**
     * Enable checkbox for zones; its state is read and set by the adapter that binds this holder.
     */
    public final CheckBox enableCheckBox;

    public final LyricTextView zone1Note;

    /**
     * Sensitivity choice view found by the sensitivity_group id, with the header, layout,
     * description and hint views kept beside it.
     */
    public final SensitivityGroup sensitivityGroup;

    public final View sensitivityHeader;
    public final LinearLayout sensitivityLayout;
    public final View motionDescText;
    public final View motionHintText;

    public SensitivityHolder(final View view)
    {
        super(view);
        this.sensitivityView = view.findViewById(R.id.sensitivity_zone_view);
        this.zone1Text= view.findViewById(R.id.zone1_textView);  // up to 4 motion detection zone labels
        this.zone2Text= view.findViewById(R.id.zone2_textView);
        this.zone3Text= view.findViewById(R.id.zone3_textView);
        this.zone4Text= view.findViewById(R.id.zone4_textView);
        this.zone3Divider= view.findViewById(R.id.zone3_dividerView);
        this.zone4Divider= view.findViewById(R.id.zone4_dividerView);
        this.enableCheckBox  = view.findViewById(R.id.zone_enable_checkBox);
        this.zone1Note   = view.findViewById(R.id.zone1_default_note_textView);
        this.sensitivityGroup= view.findViewById(R.id.sensitivity_group);
        this.sensitivityHeader= view.findViewById(R.id.motion_sensitivity_header);
        this.sensitivityLayout= view.findViewById(R.id.sensitivity_layout);
        this.motionDescText= view.findViewById(R.id.motion_detection_desc_textView);
        this.motionHintText= view.findViewById(R.id.motion_detection_hint_textView);
    }
}
