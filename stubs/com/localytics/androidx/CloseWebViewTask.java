// Stand-in for the analytics SDK's internal CloseWebViewTask (closings posted to the main thread).
package com.localytics.androidx;

import android.app.Dialog;
import android.webkit.WebChromeClient;

/**
 * Kind 2: the in-app dialog is dismissed; 4: the last inbox listener is gone, so the in-app work
 * still posted for it is dropped; 11: the full-screen video ended, so its view is hidden.
 */
public final class CloseWebViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public CloseWebViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Dialog) target).dismiss();
                break;
            case 4:
                ((InAppManager) target).handler.removeCallbacksAndMessages(null);
                break;
            case 11:
                ((WebChromeClient) target).onHideCustomView();
                break;
            default:
                throw new IllegalStateException("No closing of kind " + kind);
        }
    }
}
