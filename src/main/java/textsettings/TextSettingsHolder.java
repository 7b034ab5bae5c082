package textsettings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A settings row with a switch. binding is true while the adapter fills the row, so that the
 * switch's own change then is not taken as the user's; listener receives the user's changes.
 */
public class TextSettingsHolder extends RecyclerView.ViewHolder {

    public boolean binding;

    public Object listener;

    public TextSettingsHolder(View itemView, Object listener) {
        super(itemView);
        this.listener = listener;
    }
}
