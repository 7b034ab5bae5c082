package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A device card row with a loading view over it, shown while the card's data loads
 * (com/google/firebase/crashlytics/b_2.kt hides it once loaded).
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    public final View loadingView;

    public CardViewHolder(View itemView, View loadingView) {
        super(itemView);
        this.loadingView = loadingView;
    }
}
