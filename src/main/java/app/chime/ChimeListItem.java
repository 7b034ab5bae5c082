/*
 * Mutable holder for one list row that groups a view configuration, a partition state, a title and
 * a description.
 */
package app.chime;

import androidx.recyclerview.widget.PartitionConfiguration;

import com.google.android.gms.internal.measurement.PanelPartitionState;

public final class ChimeListItem {
    public PartitionConfiguration view;
    public PanelPartitionState analytics;
    public String title;
    public String description;
}
