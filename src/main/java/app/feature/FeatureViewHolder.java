/*
 * Holds the name text and the two image views of a feature row, looked up once by id when the
 * holder is built. FeatureAdapter's bind then only sets text, color and images, and these ids must
 * exist in the layout it inflates.
 */
package app.feature;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView featureNameText;

    public final ImageView featureImage;

    public final ImageView featureStatusImage;

    public FeatureViewHolder(View itemView) {
        super(itemView);
        featureNameText = itemView.findViewById(R.id.feature_name_txt);
        featureImage = itemView.findViewById(R.id.feature_img);
        featureStatusImage = itemView.findViewById(R.id.feature_status_img);
    }

}
