/*
 * Builds a SwitchCompat whose track and thumb drawables are loaded from resources and tinted with
 * the app's colour state lists, so their colours change with the view's drawable state.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.honeywell.android.lyric.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;


/**
 * SwitchCompat with tinted track and thumb drawables
 */
public class LyricSwitch extends SwitchCompat {
    public LyricSwitch(Context context, AttributeSet attrs) {
        // Passes the theme's switchStyle as the default style so styled attributes still apply
        // when the view is inflated from XML.
        this(context, attrs, R.attr.switchStyle);
    }

    public LyricSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Tint the track
        Resources resources = getResources();
        Drawable track = ResourcesCompat.getDrawable(resources, R.drawable.abc_switch_track_mtrl_alpha, null);
        // getDrawable can return null; in that case the track from the style is kept.
        if (track != null) {
            // mutate gives this switch its own drawable state, so the tint does not change other
            // users of the same cached resource drawable.
            DrawableCompat.setTintList(track.mutate(), ResourcesCompat.getColorStateList(getResources(), R.color.switch_track_tint, null));
            setTrackDrawable(track);
        }

        // Tint the thumb
        Drawable thumb = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_switch_thumb_material, null);
        if (thumb != null) {
            // The thumb follows the same mutate-then-tint steps as the track, with its own colour
            // list.
            DrawableCompat.setTintList(thumb.mutate(), ResourcesCompat.getColorStateList(getResources(), R.color.switch_thumb_tint, null));
            setThumbDrawable(thumb);
        }
    }

}
