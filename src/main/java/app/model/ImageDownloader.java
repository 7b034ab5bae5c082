/*
 * Shows a message's content from the local file named by the message's html_url entry, and asks
 * LocalyticsManager's messaging handler to fetch it when the file is missing. load picks one of
 * three outcomes: it hands the cached URL to the handler, queues a request while attempts remain,
 * or hides the progress bar and shows the error view. The public Object fields must already hold
 * objects of the types that load and setContext cast them to.
 */
package app.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.diy3.JsonUtils;

import com.localytics.androidx.MessageHandler;
import com.localytics.androidx.j4_2;
import com.localytics.androidx.m1_2;
import com.localytics.androidx.LocalyticsManager;
import com.localytics.androidx.o1_2;
import com.localytics.androidx.q1_2;
import com.localytics.androidx.r4_2;

import java.io.File;

public final class ImageDownloader {
    public Object reader;
    public Object message;
    public Object errorView;
    public Object handler;
    public Object config;
    public Object progressBar;
    public Object sink;
    public String errorText;
    public boolean initialized;
    public Object pending;

    public ImageDownloader(j4_2 config) {
        this.config = config;
    }

    public final boolean isFileCached() {
        String url = (String) ((m1_2) this.message).w.get("html_url");
        // Checks only the URL's path part against the local file system.
        return (new File(Uri.parse(url).getPath())).exists();
    }

    public final void load(final int attempts) {
        final String url = (String) ((m1_2) this.message).w.get("html_url");
        if (!TextUtils.isEmpty(url)) {
            // Cached: posts message code 2 with the URL to the handler and leaves the progress bar
            // alone.
            if (isFileCached()) {
                ((Handler) this.handler).obtainMessage(2, url).sendToTarget();
            } else if (attempts > 0) {
                ((ProgressBar) this.progressBar).setVisibility(View.VISIBLE);
                // Queues message code 212, carrying the message and a callback built from this
                // downloader, the URL and the attempt count.
                Object[] args = new Object[]{this.message, new c.d_2(this, url, attempts, 13)};
                LocalyticsManager manager = LocalyticsManager.instance;
                MessageHandler messagingHandler = manager.getMessagingHandler();
                messagingHandler.queueMessage(messagingHandler.obtainMessage(212, args));
            } else {
                ((ProgressBar) this.progressBar).setVisibility(View.GONE);
                JsonUtils.logMessage(this.errorText);
                ((q1_2) this.errorView).setVisibility(View.VISIBLE);
            }
        } else {
            ((ProgressBar) this.progressBar).setVisibility(8);
            JsonUtils.logMessage(this.errorText);
            ((q1_2) this.errorView).setVisibility(0);
        }

    }

    public final void setContext(Context context, o1_2 listener) {
        // Built only once. Later calls keep the first listener and replace only the context.
        if (this.reader == null) {
            this.reader = new r4_2(LocalyticsManager.instance, listener, (j4_2) this.config);
        }

        ((r4_2) this.reader).c = context;
        this.initialized = true;
    }

}
