/*
 * Holds the device-name text view and setup button of one list row. Both are looked up by id once,
 * when the holder is created, so binding code can reuse them.
 */
package app.diy.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final LyricButton setupButton;
    public final LyricTextView deviceNameText;

    public DeviceViewHolder(final View view) {
        super(view);
        this.deviceNameText = view.findViewById(R.id.device_name);
        this.setupButton = view.findViewById(R.id.setup_button);
    }
}
