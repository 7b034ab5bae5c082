/*
 * Draws a round thermostat dial and turns touch gestures on it into rotation of its temperature
 * scale. setThermostat copies a device's mode, unit, setpoint and limits into the shared
 * DialState, then fills in default limits, the step size and the labelled window before it
 * requests a redraw. onDraw paints the glow, sector, labels, ticks, selected value, knob and
 * pointer. It rotates them by the controller's velocity angle and records the dial center in the
 * controller. onTouchEvent reads that center to measure drag angles and tap positions, and writes
 * the resulting angle back into the controller for the next draw.
 */
package com.honeywell.granite.comfortsolution.presentation.view.dialpad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.model.DeviceType2;

import app.lyric.util.AppHelper;

import app.thermostat.model.ThermostatMode;

import mapping.ModeMapper;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import dial.DialConstants;
import dial.DialController;
import dial.DialGlowTask;
import dial.DialPoint;
import dial.DialState;
import dial.PermissionUtils;
import comfort.TemperatureSelectionListener;

import app.card.SortableCard;

import devicecache.DeviceRegistry;

import thermostat.ThermostatDevice;

import java.lang.ref.WeakReference;

/**
 * A custom view whose paints and radii are static or shared through PermissionUtils, so every dial
 * instance draws with the values set by the most recently constructed one.
 */
public class ThermostatDial extends View {
    /**
     * These paints are static, so the constructor below overwrites colors, sizes and typefaces for
     * all existing dials each time a new one is built.
     */
    public static final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint primaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint secondaryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the gesture state: center point, anchor, current rotation angle (velocity), dragging
     * flag, handler and posted tasks. The constructor hands it this view so the touch code can
     * reach the dial back through controller.dial.
     */
    public final DialController controller = new DialController(this);
    public ThermostatDevice thermostat;
    public float lastCenterX;
    public boolean showGlow;
    /**
     * Circle on which every temperature label is laid out, built lazily in onDraw and rebuilt only
     * when the horizontal center moves.
     */
    public Path tickPath = null;
    /**
     * Single state object shared with the controller. setThermostat assigns it to
     * controller.dialState so both sides read the same mode, value and limits.
     */
    public final DialState dialState = new DialState();

    /**
     * Resolves the dial radii from integer dp resources into pixels under a lock on
     * PermissionUtils, then styles the shared paints from this context's colors and fonts.
     */
    public ThermostatDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the shared dial dimensions are converted from the integer resources
        synchronized (PermissionUtils.class) {
            // Only the most recently built dial's context is kept, and weakly. onDraw reads the
            // glow colors through the view's own context.
            PermissionUtils.contextRef = new WeakReference<>(context);
            final Resources res = context.getResources();
            int glowRadiusPx = res.getInteger(R.integer.glow_radius_px);
            int ribbonRadiusPx = res.getInteger(R.integer.white_ribbon_radius_px);
            int outerRadiusPx = res.getInteger(R.integer.outer_dial_radius_px);
            int innerTickRadiusPx = res.getInteger(R.integer.inner_tick_radius_px);
            int innerDialRadiusPx = res.getInteger(R.integer.inner_dial_radius_px);
            PermissionUtils.glowRadius = AppHelper.dpToPx(context, glowRadiusPx);
            PermissionUtils.ribbonRadius = AppHelper.dpToPx(context, ribbonRadiusPx);
            PermissionUtils.outerRadius = AppHelper.dpToPx(context, outerRadiusPx);
            PermissionUtils.innerTickRadius = AppHelper.dpToPx(context, innerTickRadiusPx);
            PermissionUtils.innerDialRadius = AppHelper.dpToPx(context, innerDialRadiusPx);
            PermissionUtils.shadowRadius = AppHelper.dpToPx(context, 8);
        }
        // Ribbon, knob, ticks and pointer all take the same white, and the tick stroke is a fixed
        // 2 px rather than dp-scaled.
        final int whiteColor = ContextCompat.getColor(context, R.color.white);
        ribbonPaint.setColor(whiteColor);
        dialPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
        knobPaint.setColor(whiteColor);
        tickPaint.setColor(whiteColor);
        tickPaint.setStrokeWidth(2);
        pointerPaint.setColor(whiteColor);
        pointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        primaryTextPaint.setColor(whiteColor);
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        primaryTextPaint.setTextSize(AppHelper.dpToPx(context, 24));
        primaryTextPaint.setTypeface(TypefaceLoader.getTypeface(context, HoneywellFont.HONEYWELL_SANS_LIGHT));

        labelPaint.setColor(whiteColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(AppHelper.dpToPx(context, 24));

        Typeface plain = TypefaceLoader.getTypeface(context, HoneywellFont.HONEYWELL_SANS_BOOK);
        labelPaint.setTypeface(plain);

        float[] hsv = new float[3];
        Color.colorToHSV(whiteColor, hsv);
        // Keeps white's hue, saturation and value but sets alpha to 60 of 255, about 24 percent
        // opacity, for the text used when the dial is disabled.
        int mutedWhite = Color.HSVToColor(60, hsv);

        secondaryTextPaint.setColor(mutedWhite);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setTextSize(AppHelper.dpToPx(context,24));
        secondaryTextPaint.setTypeface(plain);

        secondaryLabelPaint.setColor(mutedWhite);
        secondaryLabelPaint.setTextAlign(Paint.Align.CENTER);
        secondaryLabelPaint.setTextSize(AppHelper.dpToPx(context, 24));
        secondaryLabelPaint.setTypeface(plain);
    }

    /**
     * Skips all work when none of setpoint, unit, mode or stored value differ from the incoming
     * device, so repeated pushes of the same data cause no redraw. Otherwise it rebuilds the range
     * and labels and calls invalidate.
     */
    public void setThermostat(ThermostatDevice thermostat) {
        DialState state = this.dialState;
        float target = thermostat.getSelectedSetpoint().degrees;
        float setpoint = state.setpoint;
        boolean targetChanged = target != setpoint;
        boolean unitChanged = thermostat.temperatureUnit != state.temperatureUnit;
        boolean modeChanged = thermostat.systemMode != state.systemMode;
        // False only when the stored value already equals the stored setpoint and the device's
        // selected setpoint equals that value. For example, state value 21, setpoint 21 and device
        // 21 gives false, while a device at 22 gives true.
        boolean valueChanged = !(Float.compare(state.value, setpoint) == 0
                && Float.compare(thermostat.getSelectedSetpoint().degrees, state.value) == 0);
        boolean showPointer = targetChanged || unitChanged || modeChanged || valueChanged;
        if (showPointer) {
            this.thermostat = thermostat;
            state.active = thermostat.active;
            state.systemMode = thermostat.systemMode;
            state.temperatureUnit = thermostat.temperatureUnit;
            state.setpoint = thermostat.getSelectedSetpoint().degrees;

            // fall back to default limits when the device reports none
            float min = thermostat.getHighSetpoint().degrees;
            // A zero limit counts as unreported. With Heat in Celsius the fallbacks below give a
            // 4.5 to 32 range, and with Cool in Fahrenheit they give 50 to 99.
            if (min == 0.0f) {
                switch (ModeMapper.toMode(thermostat.systemMode)) {
                    case Heat:
                        min = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 4.5f : 40.0f;
                        break;
                    case Cool:
                        min = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 10.0f : 50.0f;
                        break;
                    case Off:
                        if (ThermostatMode.Heat == null || ThermostatMode.AutoHeat == null) {
                            min = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 4.5f : 40.0f;
                        } else if (ThermostatMode.Cool == null || ThermostatMode.AutoCool == null) {
                            min = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 10.0f : 50.0f;
                        } else {
                            min = thermostat.getSetpointLimit();
                        }
                        break;
                    default:
                        min = thermostat.getSetpointLimit();
                        break;
                }
            }
            state.minValue = min;

            float max = thermostat.getBaseSetpoint().degrees;
            if (max == 0.0f) {
                switch (ModeMapper.toMode(thermostat.systemMode)) {
                    case Heat:
                        max = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 32.0f : 90.0f;
                        break;
                    case Cool:
                        max = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 37.0f : 99.0f;
                        break;
                    case Off:
                        if (ThermostatMode.Heat == null || ThermostatMode.AutoHeat == null) {
                            max = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 32.0f : 90.0f;
                        } else if (ThermostatMode.Cool == null || ThermostatMode.AutoCool == null) {
                            max = thermostat.temperatureUnit == TemperatureUnit.Celsius ? 37.0f : 99.0f;
                        } else {
                            max = thermostat.getSetpointLimit();
                        }
                        break;
                    default:
                        max = thermostat.getSetpointLimit();
                        break;
                }
            }
            state.maxValue = max;

            // If the lower limit exceeds the upper one, the upper limit becomes the lower plus 10.
            // For example, min 40 and max 30 become 40 to 50.
            float minValue = state.minValue;
            if (minValue > max) {
                state.maxValue = 10.0f + minValue;
            }
            // keep the setpoint inside the range, otherwise center it
            float current = state.setpoint;
            if (current < minValue || current > state.maxValue) {
                // Uses the midpoint of the range, floored. For example, limits 10 and 32 give 21,
                // and limits 4.5 and 32 give floor(18.25) = 18, which centers a setpoint of 35
                // that falls outside them.
                state.setpoint = (float) Math.floor((state.maxValue - minValue) / 2.0f + minValue);
            }
            float value = state.setpoint;
            state.value = value;

            float increment;
            // Half-degree steps apply only to non-Fahrenheit units on device types other than
            // Blackbeard. Fahrenheit or that device type steps by whole degrees.
            if (thermostat.temperatureUnit != TemperatureUnit.Fahrenheit && thermostat.deviceType != DeviceType2.Blackbeard) {
                increment = 0.5f;
            } else {
                increment = 1.0f;
            }
            state.step = increment;
            // The labelled window spans 17 steps either side of the value. For example, value 21
            // with step 0.5 gives 12.5 to 29.5, and value 72 with step 1 gives 55 to 89.
            float span = 17 * increment;
            state.glowStart = value - span;
            state.glowEnd = value + span;

            controller.dialState = dialState;
            final String modeLabel = String.valueOf(dialState.getEffectiveMode());
            String pointerLabel = String.valueOf(dialState.value);
            // Accessibility text is the mode's string form, a comma and the float value, such as
            // the mode followed by ",21.0".
            String pointerDescription = modeLabel + ',' + pointerLabel;
            setContentDescription(pointerDescription);

            if (controller.velocity == 999.0f) {
                controller.velocity = 0;
            }

            invalidate();
        }
    }

    public void setShowGlow(boolean showGlow) {
        this.showGlow = showGlow;
    }

    public void setOnTemperatureChangedListener(TemperatureSelectionListener listener) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Derives the layout from the canvas width and the shared glow radius. It rebuilds the
        // gradients, the tick path and the controller's center point only when the horizontal
        // center changes, then stores that center at the end.
        float centerX = canvas.getWidth() / 2.0f;
        final Context context = getContext();
        // the dial's center sits one glow radius below the top edge
        float centerY = PermissionUtils.glowRadius;
        DialController controller = this.controller;

        // if our center is different or this is the first time we have been drawn,
        // set new initial point
        if (controller.lastPoint == null || lastCenterX != centerX) {
            // The touch handler measures distances and angles from lastPoint, so it has to hold
            // the current dial center before any gesture is handled.
            controller.lastPoint = new DialPoint(centerX, centerY);
        }

        // if we have a different center x position, the shared glow gradients
        // may belong to another dial, so recreate them
        if (PermissionUtils.warmGlow == null || centerX != lastCenterX) {
            synchronized (PermissionUtils.class) {
                float glowRadius = PermissionUtils.glowRadius;
                // The first color is 0, fully transparent, so the gradient fades from clear at the
                // center to solid at 84 percent of the glow radius and then to the transparent
                // variant at the rim.
                int[] colors = new int[3];
                colors[0] = 0;
                colors[1] = ContextCompat.getColor(context, R.color.glow_warming_orange);
                colors[2] = ContextCompat.getColor(context, R.color.transparent_glow_warming_orange);
                float[] stops = {0.0f, 0.84f, 1.0f};
                PermissionUtils.warmGlow = new RadialGradient(centerX, centerY, glowRadius, colors, stops,
                        Shader.TileMode.CLAMP);
            }
        }
        if (PermissionUtils.coolGlow == null || centerX != lastCenterX) {
            synchronized (PermissionUtils.class) {
                float glowRadius = PermissionUtils.glowRadius;
                int[] colors = new int[3];
                colors[0] = 0;
                colors[1] = ContextCompat.getColor(context, R.color.glow_cooling_blue);
                colors[2] = ContextCompat.getColor(context, R.color.transparent_glow_cooling_blue);
                float[] stops = {0.0f, 0.84f, 1.0f};
                PermissionUtils.coolGlow = new RadialGradient(centerX, centerY, glowRadius, colors, stops,
                        Shader.TileMode.CLAMP);
            }
        }

        Paint currentRingPaint, currentTextPaint;
        Shader glowShader = null;
        int innerCircleColor;

        // Color defaults
        if (isEnabled()) {
            currentTextPaint = primaryTextPaint;
            currentRingPaint = labelPaint;
            ThermostatMode mode;
            // The registry's current receiver is cast first to SortableCard and then to
            // ThermostatDevice, so it must be a ThermostatDevice when non-null. In Auto mode on
            // that device type, the colors follow Cool when the heat setpoint exceeds the cool low
            // setpoint and Heat otherwise.
            final SortableCard currentDevice = (SortableCard) DeviceRegistry.instance.receiver;
            if (currentDevice != null && ((ThermostatDevice) currentDevice).deviceType == DeviceType2.Blackbeard) {
                mode = dialState.getEffectiveMode();
                if (mode == ThermostatMode.Auto) {
                    if (thermostat.heatSetpoint.degrees > thermostat.coolLowSetpoint.degrees) {
                        mode = ThermostatMode.Cool;
                    } else {
                        mode = ThermostatMode.Heat;
                    }
                }
            } else {
                mode = dialState.getEffectiveMode();
            }
            // Only Cool and Heat get a colored inner area and, when showGlow is set, a glow
            // shader. Every other mode draws grey with no glow.
            switch (mode) {
                case Cool: {
                    innerCircleColor = ContextCompat.getColor(context, R.color.cooling_blue);
                    if (showGlow) {
                        glowShader = PermissionUtils.coolGlow;
                    }
                    dialPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
                }
                break;
                case Heat: {
                    innerCircleColor = ContextCompat.getColor(context, R.color.warming_orange);
                    if (showGlow) {
                        glowShader = PermissionUtils.warmGlow;
                    }
                    dialPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
                }
                break;
                default: {
                    dialPaint.setColor(ContextCompat.getColor(context, R.color.grey));
                    innerCircleColor = ContextCompat.getColor(context, R.color.dark_grey);
                }
            }
        } else {
            // A disabled dial uses the muted text paints, a light grey ring and the lighter grey
            // inner fill, and it never draws a glow because glowShader stays null.
            currentTextPaint = secondaryTextPaint;
            currentRingPaint = secondaryLabelPaint;
            dialPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
            innerCircleColor = ContextCompat.getColor(context, R.color.lighter_grey);
        }

        innerPaint.setColor(innerCircleColor);

        // draw glow
        if (glowShader != null) {
            glowPaint.setShader(glowShader);
            canvas.drawCircle(centerX, centerY, PermissionUtils.glowRadius, glowPaint);
            canvas.drawCircle(centerX, centerY, PermissionUtils.ribbonRadius, ribbonPaint);
        }

        // draw outer thin circle
        canvas.drawCircle(centerX, centerY, PermissionUtils.outerRadius, dialPaint);

        // draw the active sector of the dial at the current offset
        canvas.save();

        float offsetAngle = controller.velocity;
        if (ThermostatMode.Off != dialState.getEffectiveMode() && dialState.active) {
            float left = centerX - PermissionUtils.outerRadius;
            float top = centerY - PermissionUtils.outerRadius;
            float right = centerX + PermissionUtils.outerRadius;
            float bottom = centerY + PermissionUtils.outerRadius;
            RectF bounds = new RectF(left, top, right, bottom);

            // draw the inner area up to the temperature tick
            canvas.rotate(-90, centerX, centerY);
            // After the -90 degree rotation, arc angle 0 points straight up, so the wedge is
            // centered on the current offset angle and spans sweepAngle degrees. Passing true for
            // useCenter fills it as a pie slice to the center.
            canvas.drawArc(bounds,
                    offsetAngle - DialConstants.halfSweepAngle,
                    DialConstants.sweepAngle,
                    true,
                    innerPaint);
            canvas.restore();
        }
        // end drawing inner ring rotation

        // draw the temperature labels and ticks around the dial, rotated by the current offset
        canvas.save();
        // The label path starts at its rightmost point, so rotating by -90 plus the offset puts
        // the first label, glowStart, at the top and turns the whole scale with the dial.
        canvas.rotate(-90 + offsetAngle, centerX, centerY);

        // value step between two labels
        float increment = dialState.step;

        if (tickPath == null || lastCenterX != centerX) {
            tickPath = new Path();
            // The radius sits one third of the way from the inner tick radius out to the outer
            // radius. For example, outer 150 and inner 120 give 150 - 20 = 130.
            float radius = PermissionUtils.outerRadius
                    - (PermissionUtils.outerRadius - PermissionUtils.innerTickRadius) * 2.0f / 3.0f;
            tickPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }

        // step through the range of possible temperature values
        for (float value = dialState.glowStart; value <= dialState.glowEnd; value += increment) {
            // only values inside the allowed range get a label
            if (value >= dialState.minValue && value <= dialState.maxValue) {
                // draw the temperature value as text
                String label = Float.compare(dialState.step, 1.0f) == 0
                        ? Integer.toString((int) value)
                        : Float.toString(value);
                // Each loop pass rotates by two half sweeps, with a tick drawn at the midpoint
                // between labels. With step 0.5 and value 21 the loop covers 12.5 to 29.5, which
                // is 35 positions; ticks appear at all of them, but text appears only inside
                // minValue to maxValue. A step of exactly 1 prints integers such as 72, while
                // other steps print floats such as 21.5 or 21.0.
                canvas.drawTextOnPath(label, tickPath, 0, 0, currentTextPaint);
            }

            // next, move to the next tick position
            canvas.rotate(DialConstants.halfSweepAngle, centerX, centerY);
            // draw the tick after the rotation; the tick occurs between the temp values
            // the +2 lengthens the tick slightly past the outer circle
            canvas.drawLine(centerX, centerY, PermissionUtils.outerRadius + centerX + 2, centerY, tickPaint);
            // advance another half step
            canvas.rotate(DialConstants.halfSweepAngle, centerX, centerY);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // restore the last rotated state
        canvas.restore();

        // draw the selected value
        canvas.save();
        // A +90 rotation moves the path start to the bottom of the circle, so the selected value
        // is written there on the same tick path, offset by the current angle.
        canvas.rotate(90 + offsetAngle, centerX, centerY);
        Paint textPaint;
        // The primary light-weight paint is used while the dial is dragged or turned to a positive
        // angle. Otherwise the book-weight label paint is used, so the two typefaces tell a moving
        // dial from a resting one.
        if (offsetAngle > 0 || controller.dragging) {
            textPaint = currentTextPaint;
        } else {
            textPaint = currentRingPaint;
        }
        String selectedLabel = Float.compare(dialState.step, 1.0f) == 0
                ? Integer.toString((int) dialState.value)
                : Float.toString(dialState.value);
        canvas.drawTextOnPath(selectedLabel, tickPath, 0, 0, textPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.restore();

        canvas.save();

        // The white knob at the tick radius covers the center of the sector wedge, and the inner
        // circle, painted with the mode color, is drawn on top of it.
        canvas.drawCircle(centerX, centerY, PermissionUtils.innerTickRadius, knobPaint);
        canvas.drawCircle(centerX, centerY, PermissionUtils.innerDialRadius, innerPaint);

        Path pointer = new Path();
        pointer.setFillType(Path.FillType.EVEN_ODD);
        // A small triangle pointing up: its tip is shadowRadius above the knob edge and its base
        // is shadowRadius wide, sitting on the knob edge.
        pointer.moveTo(centerX, centerY - (PermissionUtils.innerTickRadius + PermissionUtils.shadowRadius));
        pointer.lineTo(PermissionUtils.shadowRadius / 2 + centerX, centerY - PermissionUtils.innerTickRadius);
        pointer.lineTo(centerX - PermissionUtils.shadowRadius / 2, centerY - PermissionUtils.innerTickRadius);
        pointer.close();

        canvas.drawPath(pointer, pointerPaint);

        // while released but still offset, keep returning the dial
        if (controller.anchorPoint == null && controller.velocity != 0) {
            // While no finger anchors the dial and the angle is non-zero, each frame posts
            // decayTask again 100 ms later, so the posting repeats until velocity reaches zero.
            controller.handler.postDelayed(controller.decayTask, 100);
        }
        // Stored last so that every center comparison earlier in this method sees the previous
        // frame's value.
        lastCenterX = centerX;
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // performClick runs on every ACTION_UP before any filtering, even when the touch is
            // later rejected.
            performClick();
        }
        DialController controller = this.controller;
        ThermostatDial dial = controller.dial;
        // only heating and cooling can be adjusted
        boolean adjustable;
        if (dial.isEnabled()) {
            DialState state = dial.dialState;
            adjustable = state.getEffectiveMode() == ThermostatMode.Cool || state.getEffectiveMode() == ThermostatMode.Heat;
        } else {
            adjustable = false;
        }
        if (adjustable) {
            float x = event.getX();
            float y = event.getY();
            DialPoint touchPoint = controller.firstPoint;
            touchPoint.set(x, y);
            // The inside test compares the distance from the dial center (lastPoint) with the
            // outer radius. The result is also stored in controller.animating.
            boolean inside = touchPoint.subtract(controller.lastPoint).length() < PermissionUtils.outerRadius;
            controller.animating = inside;
            if (inside) {
                dial.setShowGlow(true);
                Handler handler = controller.handler;
                DialGlowTask glowTask = controller.hideGlowTask;
                // Removing the pending task before posting it again means each accepted touch
                // pushes the hideGlowTask run one second from now.
                handler.removeCallbacks(glowTask);
                handler.postDelayed(glowTask, 1000L);
                int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
                if (maskedAction != MotionEvent.ACTION_DOWN) {
                    if (maskedAction != MotionEvent.ACTION_UP) {
                        if (maskedAction != MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        // A move with no anchor, or with angleOffset equal to -1.0, falls through
                        // to the assignments at the end of this branch and starts a new grab at
                        // this point instead of rotating.
                        if (controller.anchorPoint != null && controller.angleOffset != -1.0f) {
                            if (controller.lastPoint != null) {
                                DialPoint movePoint = controller.currentPoint;
                                movePoint.set(x, y);
                                PointF from = controller.anchorPoint.subtract(controller.lastPoint);
                                PointF to = movePoint.subtract(controller.lastPoint);
                                // angle between the anchor and the current touch, seen from the center
                                float cos = (to.y * from.y + to.x * from.x) / (to.length() * from.length());
                                // The cosine is clamped to the range -1 to 1 because rounding can
                                // push the ratio slightly outside it, and acos then returns NaN. A
                                // ratio of 0.5 gives 60 degrees.
                                if (cos > 1.0f) {
                                    cos = 1.0f;
                                }
                                float angle = (float) Math.acos(cos < -1.0f ? -1.0f : cos) * 180.0f / (float) Math.PI;
                                // The sign comes from the cross product of the two vectors. With the anchor
                                // straight up and the touch to the right, the angle is 90 and the
                                // delta is +90.
                                float delta = from.x * to.y - from.y * to.x < 0 ? angle * -1.0f : angle;
                                // The new angle is the angle at grab time plus the swept delta, so
                                // rotateBy receives the negated delta. For example, angleOffset 10
                                // and delta 25 give velocity 35 and rotateBy(-25).
                                float offset = controller.velocity = controller.angleOffset + delta;
                                // Once the angle moves more than one degree from zero the gesture
                                // counts as a drag, and it stays one until release resets the
                                // flag.
                                controller.dragging = controller.dragging || Math.abs(offset) > 1.0f;
                                if (controller.rotateBy(controller.angleOffset - controller.velocity, false)) {
                                    dial.invalidate();
                                    return true;
                                }
                            }
                            return true;
                        }
                        // The anchor and the angle at grab time are saved so that later moves
                        // measure their sweep from this point and add it to angleOffset.
                        controller.anchorPoint = new DialPoint(x, y);
                        controller.angleOffset = controller.velocity;
                        controller.dragging = false;
                        return true;
                    }
                    // a tap without dragging snaps the dial towards the tapped tick
                    if (!controller.dragging) {
                        // On a tap, lastPoint is the dial center and anchorPoint is where the
                        // finger went down. Taps outside the ring or inside the knob are ignored.
                        double dx = Math.pow(controller.lastPoint.x - controller.anchorPoint.x, 2.0);
                        float distance = (int) Math.sqrt(Math.pow(controller.lastPoint.y - controller.anchorPoint.y, 2.0) + dx);
                        if (distance > PermissionUtils.outerRadius || distance < PermissionUtils.innerTickRadius) {
                            return true;
                        }
                        // The angle is measured from the upward vertical through the center,
                        // ranging from 0 to 180 degrees, and the side is chosen afterwards from x.
                        float angle = (float) Math.toDegrees(
                                (float) Math.acos((controller.lastPoint.y - controller.anchorPoint.y) / distance));
                        float step = DialConstants.halfSweepAngle;
                        if (angle > step) {
                            // The angle is cut to whole half steps, and odd counts are raised to
                            // the next even one, so the dial snaps to a label position. With a
                            // half step h, 2.5h snaps to 2h and 3.5h to 4h, and a tap left of
                            // center makes the result negative. Angles within one half step leave
                            // velocity unchanged.
                            int steps = (int) (angle / step);
                            float snapped = controller.velocity = (steps % 2 != 0 ? steps + 1 : steps) * step;
                            if (controller.lastPoint.x < controller.anchorPoint.x) {
                                controller.velocity = snapped * -1.0f;
                            }
                        }
                    }
                    // Clearing the anchor marks the finger as lifted, which lets onDraw start
                    // posting the decay task.
                    controller.anchorPoint = null;
                    if (controller.rotateBy(controller.angleOffset - controller.velocity, true)) {
                        if (!controller.dragging) {
                            controller.velocity *= -1.0f;
                        } else {
                            float offset = controller.velocity;
                            float step = DialConstants.halfSweepAngle;
                            int steps = (int) (offset / step);
                            // After a drag the leftover angle is taken past the nearest even
                            // number of half steps, rounding odd counts away from zero. With half
                            // step h, 3.5h leaves -0.5h, 2.5h leaves 0.5h and -3.5h leaves 0.5h.
                            controller.velocity = offset - (steps % 2 != 0 ? steps + (steps > 0 ? 1 : -1) : steps) * step;
                        }
                        dial.invalidate();
                    }
                    controller.dragging = false;
                    return true;
                }
                // A press saves its own point as the anchor and the current angle as the base for
                // later moves, but it keeps the dragging flag from before.
                controller.anchorPoint = new DialPoint(x, y);
                controller.angleOffset = controller.velocity;
                return true;
            }
        }
        return false;
    }
}
