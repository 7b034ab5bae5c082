package app.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackProxy implements Drawable.Callback {
    /**
     * This constructor always sets 1, so every callback takes the default branch and forwards to
     * the host Drawable.
     */
    public final int mode;
    public Object target;

    public DrawableCallbackProxy(Drawable drawableHost) {
        this.mode = 1;
        this.target = drawableHost;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // Mode 0 would treat target as a plain Drawable.Callback and ignore invalidation.
        switch (this.mode) {
            case 0:
                return;
            default:
                ((Drawable) this.target).invalidateSelf();
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        // In mode 0 a null target drops the request; the default branch requires target to be a
        // non-null Drawable.
        switch (this.mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.target;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, when);
                    return;
                }
                return;
            default:
                ((Drawable) this.target).scheduleSelf(runnable, when);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.target;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((Drawable) this.target).unscheduleSelf(runnable);
                return;
        }
    }
}
