package app.obvovik;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * The disclaimer row at the end of the geofence menu.
 */
public final class DisclaimerHolder extends RecyclerView.ViewHolder {
    public final TextView disclaimerText;

    public DisclaimerHolder(View view) {
        super(view);
        disclaimerText = (TextView) view.findViewById(R.id.disclaimer_text);
    }
}
