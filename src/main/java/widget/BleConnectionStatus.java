package widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;

import app.ui.list.CountryClipAdapter;

/**
 * Item decoration of the clip list: a day header above the first clip of each day. The day of a
 * row is CountryClipAdapter.getClipTimeMillis (day, month and year of the clip, time dropped), so
 * a row starts a day when it is the first or its day differs from the row before.
 */
public final class BleConnectionStatus extends RecyclerView.ItemDecoration {
    private static final float HEADER_HEIGHT_DP = 32.0F;
    private static final float TEXT_SIZE_SP = 14.0F;
    private static final float TEXT_PADDING_DP = 16.0F;

    public final CountryClipAdapter adapter;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    public BleConnectionStatus(CountryClipAdapter adapter) {
        this.adapter = adapter;
        backgroundPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
    }

    private boolean startsDay(int position) {
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return false;
        }
        return position == 0 || adapter.getClipTimeMillis(position) != adapter.getClipTimeMillis(position - 1);
    }

    private int headerHeight(View view) {
        return Math.round(HEADER_HEIGHT_DP * view.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsDay(parent.getChildAdapterPosition(view))) {
            outRect.set(0, headerHeight(parent), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int height = headerHeight(parent);
        float scaledDensity = parent.getResources().getDisplayMetrics().scaledDensity;
        float density = parent.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TEXT_SIZE_SP * scaledDensity);
        float left = parent.getPaddingLeft();
        float right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsDay(position)) {
                continue;
            }
            float bottom = child.getTop() + child.getTranslationY();
            float top = bottom - height;
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            String label = dayFormat.format(new Date(adapter.getClipTimeMillis(position)));
            // Vertically centred: the baseline sits half the text's height below the middle.
            float baseline = top + height / 2.0F - (textPaint.ascent() + textPaint.descent()) / 2.0F;
            canvas.drawText(label, left + TEXT_PADDING_DP * density, baseline, textPaint);
        }
    }
}
