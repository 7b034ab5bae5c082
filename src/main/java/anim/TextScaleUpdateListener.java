package anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies each animated value of a text-scale animation to the text view; kind tells which
 * transition made it (2: TextScaleTransition, which scales the text evenly in both directions).
 */
public final class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object transition;
    public final int kind;
    public final TextView textView;

    public TextScaleUpdateListener(Object transition, int kind, TextView textView) {
        this.transition = transition;
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        textView.setScaleX(scale);
        textView.setScaleY(scale);
    }
}
