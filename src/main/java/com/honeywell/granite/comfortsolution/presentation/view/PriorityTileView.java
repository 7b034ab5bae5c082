/*
 * A room tile that shows a name, a temperature and a background taken from a TileStyle, plus a
 * motion-detected marker and a fallback marker that can be toggled. Both constructors inflate the
 * tile layout and apply the XML name, temperature and style through the public setters, recycling
 * the attribute array in a finally block. The stored roomState drives isSelected and the text
 * colours chosen by setEnableProperty, so setRoomState should come before setEnableProperty for
 * the colours to match.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import comfort.TileStyle;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import androidx.core.content.ContextCompat;

import app.dashboard.ZwaveCardAttrs;

public class PriorityTileView extends RelativeLayout {

    public RelativeLayout container;

    public ImageView fallbackIndicator;

    public TextView roomNameText;

    public TextView temperatureValue;

    /**
     * Current style: isSelected is true only for SELECTED, and setEnableProperty checks it for
     * DISABLED.
     */
    public TileStyle roomState;

    public PriorityTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PriorityTileView, 0,
                0);

        try {
            readAttributes(styledAttributes);
        } finally {
            styledAttributes.recycle();
        }
    }

    public PriorityTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PriorityTileView, 0,
                0);

        try {
            readAttributes(styledAttributes);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Each view is looked up before the setter that uses it, since the setters dereference those
     * fields. In particular container must be found before setRoomState.
     */
    public final void readAttributes(TypedArray styledAttributes) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.tile_view, this, true);

            // The XML temperature defaults to 0 and is always wrapped as Fahrenheit;
            // Temperature.formatWithDegreeSymbol decides how it is printed.
            Float temperature = styledAttributes.getFloat(1, 0);
            temperatureValue = findViewById(R.id.temperature_value);
            setTemperature(
                    new Temperature(temperature,
                            TemperatureUnit.Fahrenheit));

            String roomName = styledAttributes.getString(0);
            roomNameText = findViewById(R.id.room_name);
            setRoomName(roomName);

            container = findViewById(R.id.tile_view_container);

            int roomStateValue = styledAttributes.getInt(2, 0);
            // Stored in XML as an ordinal into TileStyle and defaulting to the first constant; an
            // out-of-range value throws ArrayIndexOutOfBoundsException.
            setRoomState(TileStyle.values()[roomStateValue]);

            fallbackIndicator = findViewById(R.id.fallback_indicator);
            // Hidden at start; only setFallbackIndicator shows it.
            fallbackIndicator.setVisibility(GONE);
        }
    }

    public String getRoomName() {
        return roomNameText.getText().toString();
    }

    /**
     * Recovers the number by stripping the degree symbol string from the label and parsing the
     * rest. If the label is 72 followed by that symbol the result is 72. A decimal point or any
     * other leftover character makes Integer.parseInt throw NumberFormatException.
     */
    public int getTemperature() {
        String temperatureText = temperatureValue.getText().toString();

        return Integer.parseInt(
                temperatureText.replace(getContext().getString(R.string.degree_symbol), ""));
    }

    @Override
    public final boolean isSelected() {
        return TileStyle.SELECTED == roomState;
    }

    /**
     * DISABLED takes priority over the argument and gives white text. Otherwise false gives ltgray
     * and true gives default_text_color. Only text colours change, not the view's enabled state.
     */
    public void setEnableProperty(boolean isSelected) {
        if (TileStyle.DISABLED == roomState) {
            roomNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            temperatureValue.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (!isSelected) {
            roomNameText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.ltgray));
            temperatureValue.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.ltgray));
        } else {
            roomNameText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.default_text_color));
            temperatureValue.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.default_text_color));
        }

    }

    public void setFallbackIndicator(boolean showFallbackIndicator) {
        if (showFallbackIndicator) {
            fallbackIndicator.setVisibility(VISIBLE);
        } else {
            fallbackIndicator.setVisibility(GONE);
        }
    }

    public void setRoomName(String roomName) {
        roomNameText.setText(roomName);
        roomNameText.setContentDescription(roomName);
    }

    public void setRoomState(TileStyle roomState) {
        this.roomState = roomState;
        // The background resource comes from the style itself. The follow-me indicator is looked
        // up on each call and shown only for MOTION_DETECTED.
        container.setBackgroundResource(roomState.getBackground());
        View followMeIndicator = findViewById(R.id.follow_me_room_indicator);

        int visibility = TileStyle.MOTION_DETECTED == roomState ? VISIBLE : GONE;
        followMeIndicator.setVisibility(visibility);
    }

    public void setTemperature(Temperature temperature) {
        String text = temperature.formatWithDegreeSymbol();
        temperatureValue.setText(text);
        // The displayed string is reused as the content description, so screen readers announce
        // the same value.
        temperatureValue.setContentDescription(text);
    }
}
