/*
 * Mutable holder for one TextView reference, assigned by callers; null until set.
 */
package app.obvovik;

import android.widget.TextView;

public final class TextHolder {
    public TextView text;
}
