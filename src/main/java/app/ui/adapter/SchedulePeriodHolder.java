package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ProgressListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Viewholder for a single scheduling-period row: it holds the period title and
 * time views, and when tapped forwards the row position to the owning
 * {@link MultiTypeAdapter}'s listener.
 */
public final class SchedulePeriodHolder
    extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final MultiTypeAdapter owner;
  public final LinearLayout dataRow;
  public final LyricTextView periodTitle;
  public final LyricTextView periodTime;

  public SchedulePeriodHolder(MultiTypeAdapter owner, View itemView) {
    super(itemView);
    this.owner = owner;
    // Views are looked up once per holder, so binding a recycled row needs no further lookups.
    dataRow = itemView.findViewById(R.id.data_row);
    periodTitle = itemView.findViewById(R.id.scheduling_period_title);
    periodTime = itemView.findViewById(R.id.scheduling_period_time);
    itemView.setOnClickListener(this);
  }

  /**
   * owner.context must implement ProgressListener. The position can be -1 (NO_POSITION) while the
   * row is being removed or laid out, and it is passed on unchecked.
   */
  @Override
  public final void onClick(View view) {
    ((ProgressListener) owner.context).onProgress(getAdapterPosition());
  }
}
