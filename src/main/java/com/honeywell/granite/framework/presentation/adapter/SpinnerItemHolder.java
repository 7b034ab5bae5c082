/*
 * Kept in a row view's tag to cache its text view.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.widget.TextView;

public final class SpinnerItemHolder {
    public TextView text;
}
