/*
 * Draws a row of thin vertical bars from minTemp to maxTemp, stepping a working Temperature with
 * increment, and colours the bar equal to heatTemp with the primary colour and the bar equal to
 * coolTemp with the secondary colour. In Cool mode it also writes the heat value above its bar,
 * and in Heat mode the cool value above its bar. The owning panel writes minTemp, maxTemp,
 * heatTemp, coolTemp and mode straight into the public fields and then calls invalidate, and
 * onDraw reads them on every pass. centerOffset works out the left margin and can also shrink
 * barSpacing, and both drawing loops then step by that value.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.dashboard.ZwaveCardAttrs;

import app.thermostat.model.ThermostatMode;

public class AutoChangeOverSlider extends View {

    public final static int grayColor = Color.parseColor("#C3C3C3");
    public final static int orangeColor = Color.parseColor("#f37021");
    public final static int blueColor = Color.parseColor("#1792e5");
    public Temperature heatTemp;
    public Temperature coolTemp;

    public float heatTempValue;
    public float coolTempValue;
    public Paint paint;

    /**
     * Height reported by onMeasure when the parent gives no exact height. An AT_MOST limit can
     * lower it.
     */
    public final int defaultHeight = 200;
    public int barSpacing = 25;
    public int primaryBarColor = orangeColor;
    public int secondaryBarColor = blueColor;
    public int inactiveBarColor = grayColor;
    public int columnWidth = 5;
    public int columnHeight = 50;
    /**
     * Default range of 0 to 100 Fahrenheit. The owning panel replaces both ends before drawing.
     */
    public Temperature minTemp = new Temperature(0.0f,
            TemperatureUnit.Fahrenheit);
    public Temperature maxTemp = new Temperature(100.0f,
            TemperatureUnit.Fahrenheit);

    public float deadband;

    public ThermostatMode mode;

    public AutoChangeOverSlider(Context context, AttributeSet attrs) {
        // This passes -1 straight to View's three-argument constructor, so the attribute reading
        // below does not run for this path. The fields keep their initial values, and paint stays
        // null until onDraw creates one.
        super(context, attrs, -1);
    }

    public AutoChangeOverSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Indices into ZwaveCardAttrs.cardAttrs: 0 column height, 1 column width, 2 inactive
            // colour, 3 primary colour, 4 secondary colour and 5 bar spacing. When an attribute is
            // absent, secondaryBarColor falls back to orangeColor and barSpacing to 5, not to
            // their field values.
            TypedArray array = context.obtainStyledAttributes(
                    attrs, ZwaveCardAttrs.cardAttrs);

            try {
                primaryBarColor = array.getColor(3, primaryBarColor);
                inactiveBarColor = array.getColor(2, inactiveBarColor);
                secondaryBarColor = array.getColor(4, orangeColor);
                columnWidth = array.getInteger(1, columnWidth);
                barSpacing = array.getInteger(5, 5);
                columnHeight = array.getInteger(0, columnHeight);
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                array.recycle();
            }
            paint = new Paint();
        }
    }

    private int getNoOfLines() {

        // Degrees between the range ends, doubled for Celsius. For example, 10 to 32 Celsius gives
        // 22 * 2 = 44, and 50 to 90 Fahrenheit gives 40. Only minTemp's unit is checked, and the
        // fraction is dropped by the int casts.
        float diff = maxTemp.degrees - minTemp.degrees;
        if (TemperatureUnit.Celsius.equals(minTemp.unit)) {
            diff = (int) (diff * 2);
        }

        return (int) diff;
    }

    /**
     * Calculate the center offset of the columns, based on the given width.
     *
     * @param width
     * @return
     */
    public final int centerOffset(int width) {
        int columnSpace;
        int noOfLines = getNoOfLines();
        // Example with 40 lines, columnWidth 5 and barSpacing 25: the gaps take 39 * 25 = 975 and
        // the columns 200, so 1175 in all. A width of 1300 fits and gives an offset of (1300 -
        // 1175) / 2 = 62.
        int totalGapSpace = (noOfLines - 1) * barSpacing;
        int columnSpaceNeeded = (noOfLines) * columnWidth;
        int originalTotalSpace = totalGapSpace + columnSpaceNeeded;
        if (width < originalTotalSpace) {
            // When too narrow, the width is split into 2n - 1 equal slots and barSpacing is set to
            // one slot. With 40 lines and width 1000 that is 1000 / 79 = 12, the gaps become 468,
            // and the offset is (1000 - 668) / 2 = 166. The smaller barSpacing is kept for later
            // calls.
            int totalSpace = width;
            int totalExcluding = noOfLines + (noOfLines - 1);
            barSpacing = totalSpace / totalExcluding;
            columnSpace = noOfLines * columnWidth;
            totalGapSpace = (noOfLines - 1) * barSpacing;
        } else {
            columnSpace = columnSpaceNeeded;
        }
        return (width - (columnSpace + totalGapSpace)) / 2;
    }

    public int getColumnHeight() {
        return columnHeight;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public Temperature getCoolTemp() {
        return coolTemp;
    }

    public Temperature getHeatTemp() {
        return heatTemp;
    }

    public int getPrimaryBarColor() {
        return primaryBarColor;
    }

    public int getSecondaryBarColor() {
        return secondaryBarColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is made on every draw. txtPaint and barPaint below are the same object, so
        // each colour set carries over until it is reset.
        paint = new Paint();
        paint.setColor(inactiveBarColor);

        // The width passed in excludes left and right padding, so the offset is measured within
        // the content width.
        int x = centerOffset(canvas.getWidth() - this.getPaddingLeft() - this.getPaddingRight());

        Temperature currentValue;
        int barWidth = columnWidth , barHeight = columnHeight;
        int TEXT_SIZE = 50;

        // This 10 is the padding between max/min temperature text and bar
        int horizontalTop = TEXT_SIZE + 10 + this.getPaddingTop();

        int txtSize = TEXT_SIZE;
        // The text baseline sits 50 pixels below the top padding, which puts labels just above the
        // bars' top edge at horizontalTop.
        int baseY = txtSize + this.getPaddingTop();

        // Works on a new Temperature built from minTemp, so minTemp itself is not stepped by
        // increment.
        currentValue = new Temperature(minTemp);
        // Draw text Candidates
        Paint txtPaint = paint;
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setStrokeWidth(TEXT_SIZE);
        txtPaint.setTextSize(TEXT_SIZE);

        // Walks the same columns as the bar loop and draws a label only at a matching column. The
        // label is shifted 25 pixels left, half the text size. Modes other than Cool and Heat draw
        // no label.
        for (float current = 0; current <= getNoOfLines(); current++) {
            float xOffset = (float) (x - (TEXT_SIZE / 2.0));
            if (currentValue.equals(heatTemp) && mode == ThermostatMode.Cool) {
                txtPaint.setColor(primaryBarColor);
                canvas.drawText(heatTemp.formatValue(), xOffset, baseY, txtPaint);
            } else if (currentValue.equals(coolTemp) && mode == ThermostatMode.Heat) {
                txtPaint.setColor(secondaryBarColor);
                canvas.drawText(coolTemp.formatValue(), xOffset, baseY, txtPaint);
            }
            x += barWidth + barSpacing;
            currentValue.increment();
        }

        // Draw the Bars
        Paint barPaint = paint;
        // Recomputed because x was advanced by the text loop. When the first call shrank
        // barSpacing, the columns now fit, so this call returns the same offset; for example 166
        // again in the 1000-wide case.
        int xToUse = centerOffset(canvas.getWidth() - this.getPaddingLeft() - this.getPaddingRight());
        int barHeightToUse = barHeight;
        Temperature currentTemperatureValueToRender = new Temperature(minTemp);
        for (float current = 0; current <= getNoOfLines(); current++) {
            int endXOfBar = xToUse + barWidth;
            int endYOfBar = horizontalTop + barHeightToUse;
            // When heat and cool are equal the heat colour is chosen here, and the split case
            // below then repaints that column in two halves.
            if (currentTemperatureValueToRender.equals(heatTemp)) {
                barPaint.setColor(primaryBarColor);
            } else if (currentTemperatureValueToRender.equals(coolTemp)) {
                barPaint.setColor(secondaryBarColor);
            } else {
                barPaint.setColor(inactiveBarColor);
            }

            if (currentTemperatureValueToRender.equals(heatTemp) && heatTemp.equals(coolTemp)) {
                // For example, with columnHeight 50 and horizontalTop 68, the split falls at 93.
                // In Heat mode the top half is secondary and the bottom half primary; in every
                // other mode the halves are swapped.
                int mid_height = (barHeightToUse / 2) + horizontalTop;
                // We need to split the bar and show it.
                // Top Portion of this column.
                if (mode == ThermostatMode.Heat) {
                    barPaint.setColor(secondaryBarColor);
                } else {
                    barPaint.setColor(primaryBarColor);
                }
                canvas.drawRect(xToUse, horizontalTop, endXOfBar, mid_height, barPaint);

                // Bottom Portion of this column
                if (mode == ThermostatMode.Heat) {
                    barPaint.setColor(primaryBarColor);
                } else {
                    barPaint.setColor(secondaryBarColor);
                }
                canvas.drawRect(xToUse, mid_height, endXOfBar, endYOfBar, barPaint);
            } else {
                canvas.drawRect(xToUse, horizontalTop, endXOfBar, endYOfBar, barPaint);
            }
            xToUse += barWidth + barSpacing;
            currentTemperatureValueToRender.increment();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int myHeight = defaultHeight;
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY uses the given height, AT_MOST caps 200 at the limit (for example a limit of 150
        // gives 150), and UNSPECIFIED keeps 200.
        if (specModeHeight == MeasureSpec.EXACTLY) {
            myHeight = specSizeHeight;
        } else if (specModeHeight == MeasureSpec.AT_MOST) {
            myHeight = Math.min(myHeight, specSizeHeight);
        }

        setMeasuredDimension(widthMeasureSpec, myHeight);
    }

    /**
     * None of these setters calls invalidate, so a change shows only on the next redraw.
     */
    public void setColumnHeight(int columnHeight) {
        this.columnHeight = columnHeight;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setDeadband(float deadband) {

        this.deadband = deadband;
    }

    public void setPrimaryBarColor(int primaryBarColor) {
        this.primaryBarColor = primaryBarColor;
    }

    public void setSecondaryBarColor(int secondaryBarColor) {
        this.secondaryBarColor = secondaryBarColor;
    }
}
