/*
 * View holder for a sensor-trip list row that looks up its instruction text, image flipper and
 * help text once at construction, so binding can reuse them.
 */
package app.diy.sensor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.LyricViewFlipper;

public final class SensorTripViewHolder extends RecyclerView.ViewHolder {
    public final LyricViewFlipper imageFlipper;
    public final TextView tripInstructionsView;
    public final LyricTextView helpTextView;

    public SensorTripViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the row layout lacks an ID, leaving that field null.
        this.tripInstructionsView = (TextView) itemView.findViewById(R.id.sensor_trip_instructions);
        this.imageFlipper = (LyricViewFlipper) itemView.findViewById(R.id.lyricImageFlipper);
        this.helpTextView = (LyricTextView) itemView.findViewById(R.id.sensor_help_text);
    }
}
