package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.geofence.menu.GeofenceToggleHandler;
import app.list2.ItemAdapter;
import app.model2.GeofenceMenuData;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * A device row of the geofence menu: the device name, its geofence status, and the enable or
 * disable button, of which the adapter shows one. Either button hands the row's item to the
 * adapter's GeofenceToggleHandler.
 */
public final class MultiTextButtonHolder extends RecyclerView.ViewHolder {
    public final LyricTextView nameText;
    public final LyricTextView statusText;
    public final LyricButton enabledButton;
    public final LyricButton disabledButton;

    public MultiTextButtonHolder(final ItemAdapter adapter, View view) {
        super(view);
        nameText = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        statusText = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        enabledButton = (LyricButton) view.findViewById(R.id.list_item_button);
        disabledButton = (LyricButton) view.findViewById(R.id.list_item_button_disabled);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                int position = getAdapterPosition();
                // A row that is being removed has no position; its click is dropped.
                if (position == RecyclerView.NO_POSITION || adapter.items == null) {
                    return;
                }
                ((GeofenceToggleHandler) adapter.source).toggleGeofence((GeofenceMenuData) adapter.items.get(position));
            }
        };
        enabledButton.setOnClickListener(toggle);
        disabledButton.setOnClickListener(toggle);
    }
}
