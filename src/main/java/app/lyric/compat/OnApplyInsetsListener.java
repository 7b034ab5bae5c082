package app.lyric.compat;

import android.view.View;

/**
 * Takes over how window insets are applied to a view; returns the insets that are left for the
 * view's children.
 */
public interface OnApplyInsetsListener {
    InsetsCompat onApplyInsets(View view, InsetsCompat insetsCompat);
}
