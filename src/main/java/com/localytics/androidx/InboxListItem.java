package com.localytics.androidx;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of the inbox list: the id of the campaign it shows (d) and the campaign's thumbnail (s).
 * app.dispatch2.EventReceiver clears the thumbnail when the download for the row's campaign ends,
 * so the row loads it again.
 */
public class InboxListItem extends LinearLayout {
    public long d;
    public final ImageView s;

    public InboxListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        s = new ImageView(context);
        addView(s);
    }
}
