/*
 * Lists help entries in a RecyclerView, choosing a row type from each entry's type and binding the
 * entry's text into an IsuTextViewHolder. getItemViewType maps HEADER to 0, BODY_TIGHT to 1 and
 * everything else to 2, and onCreateViewHolder turns 0 into the header layout and both 1 and 2
 * into the body layout.
 */
package app.isu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo.HelpEntry;
import com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo.IsuHelpType;

import app.deviceflow.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class IsuAdapter extends RecyclerView.Adapter {
    /**
     * Every element is cast to HelpEntry when read, so any other element type throws
     * ClassCastException.
     */
    public final List items;

    public IsuAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // An entry with a null type falls through both checks and gets row type 2.
        List list = this.items;
        if (((HelpEntry) list.get(i)).type == IsuHelpType.HEADER) {
            return 0;
        }
        return ((HelpEntry) list.get(i)).type == IsuHelpType.BODY_TIGHT ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        ((IsuTextViewHolder) recyclerViewHolder).text.setText(((HelpEntry) this.items.get(i)).text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new IsuTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.item_isu_header, viewGroup, false));
        }
        // Type 2 and type 1 inflate the same body layout, so they differ only as separate
        // recycling pools.
        if (i != 1) {
            return new IsuTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.item_isu_body, viewGroup, false));
        }
        return new IsuTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.item_isu_body, viewGroup, false));
    }
}
