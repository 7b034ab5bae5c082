package app.obvovik;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.alerts.presenter.PagingPresenter;
import app.model.SmartCueAlert;
import com.honeywell.android.lyric.R;

/**
 * The alerts list: one activity-history row per alert (title, text, time). It shows the
 * presenter's own list, so a row removed here (app.diy.compatibility.DispatchRunnable kind 6,
 * which also sends the dismiss request) is gone from the presenter too. alertIds holds the ids of
 * the alerts shown.
 */
public final class AlertAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    public List<SmartCueAlert> alerts;
    public final List<Long> alertIds = new ArrayList<>();
    public PagingPresenter listener;

    public AlertAdapter(PagingPresenter presenter) {
        this.listener = presenter;
        presenter.adapter = this;
        this.alerts = presenter.alerts;
        for (SmartCueAlert alert : alerts) {
            alertIds.add(alert.id);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_activity_history, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        SmartCueAlert alert = alerts.get(position);
        holder.title.setText(alert != null ? alert.title : holder.itemView.getContext().getString(R.string.loading));
        holder.description.setText(alert != null ? alert.text : "");
        holder.time.setText(alert != null ? DateFormat.getTimeFormat(holder.itemView.getContext()).format(alert.dateTime) : "");
        holder.deleteContainer.setVisibility(View.GONE);
        holder.deleteCheckBox.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.arrowRight.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return alerts == null ? 0 : alerts.size();
    }
}
