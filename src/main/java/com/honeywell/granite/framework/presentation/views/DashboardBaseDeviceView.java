/*
 * A dashboard card for one device, inflated from a layout, with a name line, up to three more text
 * lines and a body that shows one of three views: a caller-supplied sub view container, a mode
 * status label or an alert label. showSubLayout, showModeStatus and showAlert each make their own
 * view visible and hide the other two, so the latest of these calls decides what is on screen.
 * initViews, run from both constructors, looks up every child view and starts in the sub view
 * state. The status and alert labels are colored by mutating their background GradientDrawable,
 * with the stroke width read from a dimension resource.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.honeywell.android.lyric.R;

import colors.ColorResolver;
import compat.ColorResources;

public class DashboardBaseDeviceView extends RelativeLayout {
    public final Context context;

    public TextView deviceNameView;
    public TextView modeStatusView;
    public TextView deviceAlertView;
    public FrameLayout subLayoutContainer;
    public TextView headerLabel;
    public View headerLabelDivider;
    public View oduHeaderTop;

    public TextView secondaryTextView;
    public TextView tertiaryTextView;
    public TextView quaternaryTextView;

    public DashboardBaseDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DashboardBaseDeviceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * @param view that is displayed to the user
     */
    public final void setSubView(View view) {
        // A null view is ignored and leaves the current child in place; otherwise the container
        // ends with the given view as its only child. This does not change which of the three body
        // views is visible.
        if (view != null) {
            if (subLayoutContainer.getChildCount() > 0) {
                subLayoutContainer.removeAllViews();
            }
            subLayoutContainer.addView(view);
        }
    }

    public final void showOduHeaderTop() {
        // No method here hides this header again, so it stays visible once shown.
        oduHeaderTop.setVisibility(VISIBLE);
    }

    public final void initViews() {
        // Inflating with attachToRoot true makes the layout's children part of this view; every
        // field used by the other methods is set in this method, so it has to run before any of
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_dashboard_device, this, true);
        deviceNameView = findViewById(R.id.dashboard_device_name);
        secondaryTextView = findViewById(R.id.dashboard_device_secondary_text);
        tertiaryTextView = findViewById(R.id.dashboard_device_tertiary_text);
        quaternaryTextView = findViewById(R.id.dashboard_device_quaternary_text);
        modeStatusView = findViewById(R.id.device_mode_status_view);
        deviceAlertView = findViewById(R.id.device_alert_view);
        subLayoutContainer = findViewById(R.id.sub_layout_container);
        headerLabel = findViewById(R.id.dashboard_header_label);
        headerLabelDivider = findViewById(R.id.dashboard_header_label_divider);
        oduHeaderTop = findViewById(R.id.odu_header_top);

        deviceAlertView.setVisibility(GONE);
        showSubLayout();
    }

    /**
     * @param color   color that is used to color the border of the alert view and the background of alert text view
     * @param message message to be shown is shown in alert text view
     */
    public final void showAlert(@ColorInt int color, String message) {
        deviceAlertView.setText(message);
        deviceAlertView.setVisibility(VISIBLE);
        subLayoutContainer.setVisibility(GONE);
        modeStatusView.setVisibility(GONE);

        // mutate gives this label its own copy of the drawable state, so recoloring does not
        // spread to other views sharing the same background; the background must be a
        // GradientDrawable or the cast throws.
        GradientDrawable background = (GradientDrawable) deviceAlertView.getBackground().mutate();
        int strokeWidth = (int) context.getResources().getDimension(R.dimen.dashboard_stroke_width);
        background.setStroke(strokeWidth, color);
        // Stroke and fill take the same color, so the alert shows as one solid colored block.
        background.setColor(color);
    }

    /**
     * @param message is used to show a error message in alert
     */
    public final void showAlertError(String message) {
        Object lock = ColorResources.lock;
        // The destructive text color is resolved from resources and handed to showAlert, which
        // uses it for both border and fill.
        @ColorInt int c = ColorResolver.getColor(context, R.color.destructive_text_color_normal);
        showAlert(c, message);
    }

    public final void showModeStatus(@ColorInt int color, String message, @ColorInt int borderColor) {
        // Unlike showAlert, only the stroke is recolored; the fill keeps whatever the drawable
        // already has, and the color argument goes to the text instead.
        GradientDrawable background = (GradientDrawable) modeStatusView.getBackground().mutate();
        int strokeWidth = (int) context.getResources().getDimension(R.dimen.dashboard_stroke_width);
        background.setStroke(strokeWidth, borderColor);
        modeStatusView.setTextColor(color);
        modeStatusView.setText(message);
        modeStatusView.setVisibility(VISIBLE);
        subLayoutContainer.setVisibility(GONE);
        deviceAlertView.setVisibility(GONE);
    }

    public final void showInactiveModeStatus(String text) {
        Object lock = ColorResources.lock;
        // The inactive look uses the small text color for the text and the inactive text color for
        // the border.
        @ColorInt int textColor = ColorResolver.getColor(context, R.color.small_text_color);
        @ColorInt int borderColor = ColorResolver.getColor(context, R.color.default_text_color_inactive);
        showModeStatus(textColor, text, borderColor);
    }

    public TextView getDeviceAlertView() {
        return deviceAlertView;
    }

    /**
     * Show and hide views initially
     */
    public final void showSubLayout() {
        subLayoutContainer.setVisibility(VISIBLE);
        modeStatusView.setVisibility(GONE);
        deviceAlertView.setVisibility(GONE);
    }


    public void setDeviceName(String deviceName) {
        deviceNameView.setText(deviceName);
    }

    public void setQuaternaryTextVisibility(int visibility) {
        quaternaryTextView.setVisibility(visibility);
    }

    public void setQuaternaryViewText(String quaternaryText) {
        quaternaryTextView.setText(quaternaryText);
    }

    public void setSecondaryText(String secondaryText) {
        // TextUtils.isEmpty treats null and an empty string alike, hiding the line in both cases.
        if (TextUtils.isEmpty(secondaryText)) {
            secondaryTextView.setVisibility(View.GONE);
        } else {
            secondaryTextView.setText(secondaryText);
            secondaryTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTertiaryText(String tertiaryText) {
        // The argument must be non-null: calling isEmpty on null throws a NullPointerException,
        // unlike the null handling in setSecondaryText.
        if (tertiaryText.isEmpty()) {
            tertiaryTextView.setVisibility(View.GONE);
        } else {
            tertiaryTextView.setText(tertiaryText);
            tertiaryTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTertiaryTextVisibility(int visibility) {
        // An empty string passed to setTertiaryText hides the line without clearing its text, so
        // making it visible here shows the last non-empty text.
        tertiaryTextView.setVisibility(visibility);
    }
}
