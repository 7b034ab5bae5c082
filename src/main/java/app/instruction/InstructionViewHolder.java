/*
 * Holds the single text view of an instruction row, found by id in the inflated layout. The
 * adapter sets its text, icon, padding and click handling.
 */
package app.instruction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class InstructionViewHolder extends RecyclerView.ViewHolder {

    LyricTextView mInstructionText;

    public InstructionViewHolder(View itemView) {
        super(itemView);
        // The row itself is not clickable; any tap handling is attached to the text view by the
        // adapter.
        itemView.setClickable(false);
        this.mInstructionText = itemView.findViewById(R.id.ble_ins_row_text);
    }
}
