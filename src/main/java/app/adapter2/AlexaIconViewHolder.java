/*
 * Holds the icon image and its text label of an Alexa list row, looked up once when the holder is
 * created so each later bind can reuse them without searching the view tree again.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class AlexaIconViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final LyricTextView iconText;

    public AlexaIconViewHolder(@NonNull final View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.alexa_list_item_lyric_icon);
        iconText = itemView.findViewById(R.id.alexa_list_item_lyric_icon_text);
    }

}
