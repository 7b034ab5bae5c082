package app.chime;

import androidx.recyclerview.widget.w1_2;

import com.google.android.gms.internal.measurement.PanelPartitionState;

/**
 * Mutable holder for one chime row; every field starts out null.
 */
public final class ChimeListItem {
    public w1_2 view;
    public PanelPartitionState analytics;
    public String title;
    public String description;
}
