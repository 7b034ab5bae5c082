package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;

/**
 * Generic overlay that will cover its parent and display an icon and message to the user
 */
public class Overlay extends RelativeLayout {
    public static final int DEFAULT_STYLE = 0;

    public ImageView iconView;
    public LyricTextView textView;

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Overlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setIcon(Drawable backgroundDrawable) {
        // Null is ignored and the current icon stays.
        if (backgroundDrawable != null) {
            iconView.setBackground(backgroundDrawable);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the text cannot be cleared through this method.
        if (text != null && !text.isEmpty()) {
            textView.setText(text);
        }
    }

    /**
     * Null never removes the click listener; a placeholder is installed instead, so the overlay
     * keeps consuming taps.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (listener != null) {
            super.setOnClickListener(listener);
        } else {
            // We will still dispatch an empty click to prevent any event from
            // propagating through the views and register a Tap on the view
            super.setOnClickListener(new DispatchingClickListener(8, this));
        }
    }

    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, which is why the RelativeLayout cast
        // holds.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.generic_overlay, this, true);
        iconView = rootView.findViewById(R.id.overlay_icon);
        textView = rootView.findViewById(R.id.overlay_text);

        // To prevent any event passing through the view hierarchy down to any
        // underlying view, we will set a NULL clickListener. If the Parent
        // activity registers a clickListener, we will use theirs.
        setOnClickListener(null);
    }
}
