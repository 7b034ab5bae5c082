/*
 * Inflates view_set_up_complete into this LinearLayout in its constructor. The animation-callback
 * accessors keep nothing: getMAnimationCallback returns null whatever was passed to either setter.
 */
package com.solnetro.granite.graniteui.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.honeywell.android.lyric.R;

import android.graphics.drawable.Animatable2.AnimationCallback;

public final class DiySetupCompleteView
extends LinearLayout {
    public DiySetupCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views as children of this view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_set_up_complete, this);
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.view_diy_setup_complete);
    }

    public final AnimationCallback getMAnimationCallback() {
        return null;
    }

    public final void setAnimationCallback(AnimationCallback lAnimationCallback) {
    }

    public final void setMAnimationCallback(AnimationCallback animationCallback) {

    }
}
