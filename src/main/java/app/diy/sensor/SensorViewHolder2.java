package app.diy.sensor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * ViewHolder Class to hold the sensor item views.
 *
 */
public final class SensorViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Title in a Sensor list item.
     */
    public final TextView sensorNameTitle;

    /**
     * Sub-title in a Sensor list item.
     */
    public final TextView configuredText;

    /**
     * button in a Sensor list item.
     */
    public final Button setupButton;

    /**
     * Owns the item list and listener. Both are read at click time, so changes made after binding
     * still apply.
     */
    public final MultiTypeListAdapter adapter;

    /**
     * Creates a view holder for a sensor list item.
     *
     * @param parent
     *            a <code>MultiTypeListAdapter</code> instance.
     * @param itemView
     *            a <code>View</code> instance.
     */
    public SensorViewHolder2(final MultiTypeListAdapter parent, final View itemView) {
        super(itemView);
        adapter = parent;
        sensorNameTitle = itemView.findViewById(R.id.sensor_name_title);
        configuredText = itemView.findViewById(R.id.sensor_configured_text);
        setupButton = itemView.findViewById(R.id.sensor_setup_text);
    }

    /**
     * Clicks are ignored while the adapter has no listener. The position is read at click time so
     * the item matches the current list contents.
     */
    @Override
    public final void onClick(final View view) {
        if (null != adapter.listener && getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Items must be ListItem and the listener a SuggestionCallback, or the casts throw
            // ClassCastException.
            final ListItem listItem = (ListItem) adapter.items.get(getAdapterPosition());
            ((SuggestionCallback) adapter.listener).accept(listItem);
        }
    }
}
