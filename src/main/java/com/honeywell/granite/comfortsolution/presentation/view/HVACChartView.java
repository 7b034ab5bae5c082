/*
 * Draws a stacked bar chart of heating, cooling and missing-data hours, and shows a popover for
 * the bar under a touch. setData stores the bars and picks the axis maximum and label spacing from
 * the period. onDraw lays out eight grid steps, the axis and bar labels and the bars, and records
 * each bar's touch rectangle in itemRects. onTouchEvent hit-tests those rectangles and fills the
 * popover views held by the activity passed to setPopOverCallback. setData needs that callback to
 * be set already, and touches are ignored without it.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import app.config2.RunnableTask;

import app.schedule.ChartBar;
import app.schedule.Period;
import app.schedule.PositionedItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import comfort.PopOverCallback;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;

import colors.ColorResolver;

import java.util.ArrayList;

import util.Hashing;

import logging.Logger2;

/**
 * HVAC chart view is the bar graph view that displays heat and cool values.
 */
public class HVACChartView extends View {

    /**
     * Number of grid intervals. Lines are drawn at steps 0 through 8, nine lines in all.
     */
    public final int gridSteps;
    /**
     * Both are recomputed on every draw. pixelsPerUnit is the height of one grid step in pixels,
     * and valuePerStep is the hours one step stands for, for example 24 / 8 = 3 h.
     */
    public float pixelsPerUnit, valuePerStep;
    public float maxValue = 0f;
    public Paint heatPaint, gridPaint, labelPaint, coolPaint, noDataPaint;
    /**
     * Scratch coordinates shared by the drawing loops. They only have meaning within a single
     * onDraw pass.
     */
    public float currentY, currentX, currentRight, barBottom;
    public Paint centerLabelPaint;
    public int itemCount;
    public float barWidth;
    public Period period;
    public int labelStep = 0;
    public float labelTextSize;
    public float leftMargin;
    public float bottomMargin;
    public float viewWidth;
    public float viewHeight;
    public PopOverCallback popOverCallback;

    public final Context viewContext;
    public final ArrayList<ChartBar> items = new ArrayList<>();
    /**
     * Touch rectangles from the last draw, one per bar in item order. onTouchEvent reads them, so
     * a touch before the first draw matches nothing.
     */
    public final ArrayList<PositionedItem> itemRects = new ArrayList<>();

    public HVACChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridSteps = 8;
        viewContext = context;
        initPaints();
    }

    public HVACChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSteps = 8;
        viewContext = context;
        initPaints();
    }

    public final void initPaints() {
        // Label size, the bottom margin that holds the x labels, and the left margin that holds
        // the y labels, all in pixels.
        labelTextSize = getResources().getDimension(R.dimen.h5);
        bottomMargin = viewContext.getResources().getDimension(R.dimen.grph_y_bottom_margin);
        leftMargin = viewContext.getResources().getDimension(R.dimen.grph_x_left_margin);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.line_width));
        gridPaint.setColor(ColorResolver.resolveColor(getContext(), R.color.graph_line_color));

        heatPaint = new Paint();
        heatPaint.setStyle(Paint.Style.FILL);
        heatPaint.setAntiAlias(true);
        heatPaint.setColor(ColorResolver.resolveColor(getContext(), R.color.runtime_heat));

        coolPaint = new Paint(heatPaint);
        coolPaint.setColor(ColorResolver.resolveColor(getContext(), R.color.runtime_cool));

        noDataPaint = new Paint(heatPaint);
        noDataPaint.setColor(ColorResolver.resolveColor(getContext(), R.color.runtime_no_data));

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(ColorResolver.resolveColor(getContext(), R.color.dkgray));

        centerLabelPaint = new Paint(labelPaint);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Set data for the HVAC runtime chart graph.
     *
     * @param mItems list of {@link ChartBar} which is collection of data for chart bars
     * @param mPeriod {@link Period} one of the period as {@link Period}
     */
    public final void setData(ArrayList<ChartBar> mItems, Period mPeriod) {
        period = mPeriod;
        items.clear();
        // A null list leaves the chart empty. The elements are copied into the chart's own list,
        // so later adds or removes on the caller's list do not reach the chart.
        if (mItems != null) {
            items.addAll(mItems);
        }
        ((HvacRuntimeActivity)popOverCallback).popOverContainer.setVisibility(GONE);
        // period must be non-null, because switching on a null enum throws. Any open popover is
        // hidden first, since it described the old bars.
        switch (period) {
            case DAY:
                labelStep = 1;
                maxValue = 24f;
                break;

            case WEEK:
                labelStep = 1;
                maxValue = 24f;
                break;

            case YEAR:
                // Year uses 800 h as the top, which is 100 h per grid step, and labels every
                // second bar. Month labels every fifth day.
                labelStep = 2;
                maxValue = 800f;
                break;

            case MONTH:
                labelStep = 5;
                maxValue = 24f;
                break;

            default:
                labelStep = 1;
                maxValue = 24f;
                break;
        }
        // Only schedules a redraw; all layout happens in onDraw.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Only the left padding is read, and it is used for all four sides.
        int padding = getPaddingLeft();

        itemRects.clear();

        viewWidth = getWidth();
        viewHeight = getHeight();

        // For example, DAY gives 24 / 8 = 3, so the labels are 0h, 3h … 24h, while YEAR gives 100,
        // so the labels are 0h … 800h. Step height is (height - 2 × padding - bottomMargin) / 8.
        valuePerStep = maxValue / gridSteps;
        pixelsPerUnit = (viewHeight - 2 * padding - bottomMargin) / (float) gridSteps;
        int i;

        for (i = 0; i <= gridSteps; i++) {
            currentX = leftMargin + padding;
            // Line i sits i steps above the baseline at viewHeight - bottomMargin - padding, so i
            // = 0 is the x axis.
            currentY = viewHeight - (bottomMargin + padding + (pixelsPerUnit * i));
            currentRight = viewWidth - padding;
            canvas.drawLine(currentX, currentY, currentRight, currentY, gridPaint);
            String valLabel = Hashing.appendAndBuild(new StringBuilder(), (int) (valuePerStep * i), "h");
            // The label is right-aligned to end a fifth of the left margin before the line. Its
            // baseline is lowered by a third of the text size to centre it on the line.
            canvas.drawText(valLabel, currentX - leftMargin / 5, currentY + labelTextSize / 3, labelPaint);
        }

        // Bars are drawn only after setData has filled items, which also guarantees that maxValue,
        // and so valuePerStep, is nonzero.
        if (!items.isEmpty()) {
            itemCount = items.size();
            // Every bar gets an equal slot of the plot width.
            barWidth = (viewWidth - padding * 2 - leftMargin) / itemCount;
            int j;

            if (Period.MONTH == period) {
                // Month labels are day numbers 5, 10, 15 …, each centred under slot i - 1. For
                // example, with 30 bars the label 30 sits under the last bar.
                for (i = labelStep; i <= itemCount; i += labelStep) {
                    currentX = leftMargin + padding + (barWidth * (i + 0.5f - 1));
                    currentY = viewHeight - (bottomMargin / 5 + padding);
                    canvas.drawText(String.valueOf(i), currentX, currentY, centerLabelPaint);
                }
            } else {
                // Other periods use each bar's own label. Year starts at index 1 and takes every
                // second bar (1, 3, 5 …); day and week take every bar.
                j = Period.YEAR == period ? 1 : 0;
                for (i = j; i < itemCount; i += labelStep) {
                    currentX = leftMargin + padding + (barWidth * (i + 0.5f));
                    currentY = viewHeight - (bottomMargin / 5 + padding);
                    String label = items.get(i).label;
                    canvas.drawText(label, currentX, currentY, centerLabelPaint);
                }
            }

            for (i = 0; i < itemCount; i++) {
                // The bar fills the middle 80% of its slot, from 10% to 90%.
                currentX = padding + leftMargin + barWidth * (i + 0.1f);
                currentRight = padding + leftMargin + barWidth * (i + 0.9f);
                barBottom = viewHeight - (padding + bottomMargin);
                // Hours become pixels as value / valuePerStep steps times pixelsPerUnit. For
                // example, DAY with 6 h of heat is 6 / 3 = 2 steps tall. Heat sits on the
                // baseline.
                currentY = viewHeight - (padding + bottomMargin) - (items.get(i).heatValue * pixelsPerUnit / valuePerStep);
                canvas.drawRect(new Rect((int)currentX, (int)currentY, (int)currentRight, (int)barBottom), heatPaint);

                // Cool is stacked on top of heat.
                barBottom = currentY;
                currentY = currentY - (items.get(i).coolValue * pixelsPerUnit / valuePerStep);
                canvas.drawRect(new Rect((int)currentX, (int)currentY, (int)currentRight, (int)barBottom), coolPaint);

                // No-data hours stack on top only when they are positive and not hidden. Otherwise
                // currentY stays at the top of the cool segment.
                if ((items.get(i)).noDataValue > 0 && !(items.get(i)).hideNoData) {
                    barBottom = currentY;
                    currentY = currentY - (items.get(i).noDataValue * pixelsPerUnit / valuePerStep);
                    canvas.drawRect(new Rect((int)currentX, (int)currentY, (int)currentRight, (int)barBottom), noDataPaint);
                }

                // Touch area is slightly wider than the drawn bar.
                currentX = currentX - barWidth / 10;
                currentRight = currentRight + barWidth / 10;
                // The touch rectangle spans the whole slot width and runs from the top of the
                // stack down to the baseline.
                Rect bounds = new Rect((int)currentX, (int)currentY, (int)currentRight, (int) (viewHeight - (padding + bottomMargin)));
                itemRects.add(new PositionedItem(bounds, items.get(i)));
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (null != popOverCallback) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    final float touchX = event.getX();
                    final float touchY = event.getY();
                    boolean chartBarTouched = false;
                    // Only the x coordinate is tested, so a touch above a bar's stack still
                    // selects it. Because the slots are in order, the first matching rectangle
                    // wins.
                    for (int i = 0; i < itemRects.size(); i++) {
                        Rect rect = itemRects.get(i).bounds;

                        if ((touchX >= rect.left && touchX <= rect.right)) {
                            Rect bounds = itemRects.get(i).bounds;
                            ChartBar item = itemRects.get(i).item;
                            HvacRuntimeActivity activity = (HvacRuntimeActivity) popOverCallback;
                            Logger2.logDebug("hvacPopoverPosition", "rect : " + bounds);
                            int offset = (int) activity.getResources().getDimension(R.dimen.dp_3);
                            activity.popOverContainer.setVisibility(VISIBLE);
                            activity.popOverText.setText(item.title);
                            // Positive no-data hours give two-line value rows, and the heat and
                            // cool flags decide which side reads as no data.
                            if (item.noDataValue > 0.0F) {
                                activity.popOverHeatValue.setMinLines(2);
                                activity.popOverCoolValue.setMinLines(2);
                                activity.popOverHeatLabel.setVisibility(VISIBLE);
                                activity.popOverCoolLabel.setVisibility(VISIBLE);
                                activity.popOverHeatValue.setVisibility(VISIBLE);
                                activity.popOverCoolValue.setVisibility(VISIBLE);
                                activity.heatCoolSeparator.setVisibility(VISIBLE);
                                // When both sides are missing, only the heat value row stays,
                                // showing the no-data text.
                                if (item.heatNoData && item.coolNoData) {
                                    activity.heatCoolSeparator.setVisibility(GONE);
                                    activity.popOverHeatLabel.setVisibility(GONE);
                                    activity.popOverCoolLabel.setVisibility(GONE);
                                    activity.popOverCoolValue.setVisibility(GONE);
                                    activity.popOverHeatValue.setText(activity.getString(R.string.runtime_no_data));
                                    activity.popOverHeatValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.popover_no_data));
                                } else if (item.heatNoData) {
                                    activity.popOverHeatValue.setText(activity.getString(R.string.runtime_no_data));
                                    activity.popOverCoolValue.setText(activity.formatHours(item.coolValue));
                                    activity.popOverHeatValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.popover_no_data));
                                    activity.popOverCoolValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.runtime_cool));
                                } else {
                                    // Cool missing, or neither flag set: heat shows hours and cool
                                    // shows the no-data text.
                                    activity.popOverHeatValue.setText(activity.formatHours(item.heatValue));
                                    activity.popOverCoolValue.setText(activity.getString(R.string.runtime_no_data));
                                    activity.popOverHeatValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.runtime_heat));
                                    activity.popOverCoolValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.popover_no_data));
                                }
                            } else {
                                activity.popOverHeatValue.setMinLines(1);
                                activity.popOverCoolValue.setMinLines(1);
                                activity.popOverHeatValue.setText(activity.formatHours(item.heatValue));
                                activity.popOverCoolValue.setText(activity.formatHours(item.coolValue));
                                activity.popOverHeatValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.runtime_heat));
                                activity.popOverCoolValue.setTextColor(ColorResolver.resolveColor(activity.getApplicationContext(), R.color.runtime_cool));
                                // Rows for sides with zero hours are hidden. For example, heat 4 h
                                // and cool 0 h shows only the heat row and no separator.
                                boolean hasHeat = item.heatValue > 0.0F;
                                boolean hasCool = item.coolValue > 0.0F;
                                // With no runtime at all, both rows are shown.
                                boolean noRuntime = item.heatValue <= 0.0F && item.coolValue <= 0.0F;
                                boolean showHeat = noRuntime || hasHeat;
                                boolean showCool = noRuntime || hasCool;
                                activity.popOverHeatLabel.setVisibility(showHeat ? VISIBLE : GONE);
                                activity.popOverCoolLabel.setVisibility(showCool ? VISIBLE : GONE);
                                activity.popOverHeatValue.setVisibility(showHeat ? VISIBLE : GONE);
                                activity.popOverCoolValue.setVisibility(showCool ? VISIBLE : GONE);
                                activity.heatCoolSeparator.setVisibility(showHeat && showCool ? VISIBLE : GONE);
                            }
                            // The touched bar's bounds and the dp_3 offset go to a task posted on
                            // the container's message queue, so the task runs after this handler
                            // returns.
                            activity.popOverContainer.post(new RunnableTask(activity, bounds, offset, 2));
                            chartBarTouched = true;
                            break;
                        }
                    }
                    // A touch outside every slot, for example in the left margin, hides the
                    // popover.
                    if (!chartBarTouched) {
                        ((HvacRuntimeActivity)popOverCallback).popOverContainer.setVisibility(GONE);
                    }
                    break;

                default:
                    ((HvacRuntimeActivity)popOverCallback).popOverContainer.setVisibility(GONE);
                    break;
            }
            // Returning false on ACTION_DOWN tells Android the gesture was not consumed, so its
            // later events are not delivered to this view.
            return false;
        } else {
            return false;
        }
    }

    /**
     * Must be an HvacRuntimeActivity, and must be set before setData, because both setData and
     * onTouchEvent cast it.
     */
    public void setPopOverCallback(PopOverCallback popOverCallback) {
        this.popOverCallback = popOverCallback;
    }
}
