package app.lyric.compat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Takes over how window insets are applied to a view; returns the insets that are left for the
 * view's children.
 */
public interface OnApplyInsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insetsCompat);
}
