package comfort;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.r1_2;

/**
 * Keeps the LinearLayout it was built with as its container field.
 */
public final class LinearViewHolder extends r1_2 {
    public final LinearLayout container;

    public LinearViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.container = linearLayout;
    }
}
