/*
 * RecyclerView adapter that shows TitleItem rows as HTML-formatted text in one row layout. Rows
 * with an icon resource show it on the left and have their click listener removed. Rows without
 * one are indented and, when tapped, notify the listener cast to BluetoothHelpClickListener. Only
 * the three-argument constructor sets a listener.
 */
package app.instruction;

import app.bluetooth.model.TitleItem;
import app.deviceflow.LogUtils;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothHelpClickListener;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.InstructionClickListener;

import java.util.List;

public final class InstructionAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, not a copy; getItemCount and binding read it directly.
     */
    private final List<TitleItem> mRowDataList;
    private final Context mContext;
    private InstructionClickListener instructionClickListener;
    public InstructionAdapter(Context context, List<TitleItem> drawables,
        InstructionClickListener listener) {
        mRowDataList = drawables;
        mContext = context;
        instructionClickListener =listener;
    }

    /**
     * With no listener, taps on rows without an icon do nothing.
     */
    public InstructionAdapter(Context context, List<TitleItem> drawables) {
        mRowDataList = drawables;
        mContext = context;
    }

    /**
     * A tap on an icon-less row: the listener, which must be a BluetoothHelpClickListener, is
     * told; with no listener nothing happens.
     */
    public static void dispatchClick(InstructionAdapter adapter, View view) {
        if (adapter.instructionClickListener != null) {
            ((BluetoothHelpClickListener) adapter.instructionClickListener).onInstructionClicked();
        }
    }

    @Override
    public int getItemCount() {
        return mRowDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns InstructionViewHolder, so this check always holds
        // for this adapter's own holders.
        if (holder instanceof InstructionViewHolder) {
            TitleItem data = mRowDataList.get(position);
            String title = data.getTitleString();
            ((InstructionViewHolder) holder).mInstructionText.setText(
                Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));

            ((InstructionViewHolder) holder).mInstructionText.setTextColor(data.getTextColor());

            int drawableId = data.getResID();

            // A resource id of 0 means no icon. Rows are recycled, so each branch resets what the
            // other one sets (icon, padding and click listener); otherwise a reused view would
            // keep an old handler or indent.
            if (drawableId != 0) {
                ((InstructionViewHolder) holder).mInstructionText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                ((InstructionViewHolder) holder).mInstructionText.setOnClickListener(null);
                ((InstructionViewHolder) holder).mInstructionText.setPadding(0, mContext.getResources().getDimensionPixelSize(
                    R.dimen.container_padding), mContext.getResources().getDimensionPixelSize(R.dimen.container_padding), mContext.getResources().getDimensionPixelSize(
                    R.dimen.dp_10));

            } else {
                ((InstructionViewHolder) holder).mInstructionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((InstructionViewHolder) holder).mInstructionText.setPadding(mContext.getResources().getDimensionPixelSize(
                    R.dimen.dp_55), 0, mContext.getResources().getDimensionPixelSize(
                    R.dimen.container_padding), 0);
                ((InstructionViewHolder) holder).mInstructionText.setOnClickListener(view -> {

                    if (instructionClickListener != null) {
                        ((BluetoothHelpClickListener) instructionClickListener).onInstructionClicked();
                    }
                });
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is used for every view type; viewType is ignored.
        View view = LogUtils.inflateLayout(parent, R.layout.ble_instruction_layout, parent, false);
        return new InstructionViewHolder(view);
    }
}
