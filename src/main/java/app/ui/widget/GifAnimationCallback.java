/*
 * When a GIF animation ends and the view has a completion listener, notifies the listener and
 * restarts the drawable. Without a listener, the animation stays stopped after one run.
 */
package app.ui.widget;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.honeywell.granite.framework.presentation.views.GifImageView;

public final class GifAnimationCallback extends Animatable2.AnimationCallback {

    public final GifImageView view;

    public GifAnimationCallback(GifImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Drawable drawable) {
        super.onAnimationEnd(drawable);
        if (view.animationCompleteListener != null) {
            view.animationCompleteListener.onAnimationEnded();
            view.animatedDrawable.start();
        }
    }
}
