/*
 * Click handler for a clip list entry whose action is picked by mode: mode 0 asks for a download,
 * any other mode reports an error code. The position comes from the clicked view's tag and goes to
 * the CountryClipAdapter's listener; nothing happens when that listener is null.
 */
package app.list2;

import android.view.View;

import app.ui.list.CountryClipAdapter;

import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

public final class ClipClickListener implements View.OnClickListener {
    public final int mode;

    public final CountryClipAdapter clipList;

    public ClipClickListener(final CountryClipAdapter list, final int mode) {
        this.mode = mode;
        clipList = list;
    }

    @Override
    public void onClick(View view) {
        int mode=this.mode;
        final CountryClipAdapter clipList=this.clipList;
        // Example: a listener built with mode 0 calls requestDownload; one built with mode 1, or
        // any other value, calls onErrorCode.
        switch (mode) {
            case 0: {
                // The adapter's listener must be both a ClipCallbackHolder and a
                // ClipListActivity, or the casts throw.
                final ClipCallbackHolder listener = (ClipCallbackHolder) clipList.listener;
                if (listener != null) {
                    // The clicked view's tag must hold an Integer, which is unboxed as the
                    // position; a missing tag fails here.
                    final int position = (int) view.getTag();
                    ((ClipListActivity) listener).requestDownload(position);
                }
            }
            break;

            default: {
                final ClipCallbackHolder listener = (ClipCallbackHolder) clipList.listener;
                if (listener != null) {
                    final int position = (int) view.getTag();
                    ((ClipListActivity) listener).onErrorCode(position);
                }
            }
            break;
        }
    }
}
