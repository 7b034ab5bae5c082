/*
 * Background task that looks up advertising info for the Context passed as the first parameter and
 * stores its id on the owner's j field once the task finishes. Its only constructor sets mode 1.
 * doInBackground returns null without a lookup when the context is null or when the analytics
 * handler's t call returns true. onPostExecute then writes either the id or null.
 */
package app.signalr;

import android.content.Context;
import android.os.AsyncTask;

import app.diy3.JsonUtils;
import app.lyric.util2.LyricUtils;

import com.localytics.androidx.d_2;
import com.localytics.androidx.Analytics;
import com.localytics.androidx.AdInfo;
import com.localytics.androidx.LocalyticsManager;
import com.localytics.androidx.r4_2;

public final class LocalyticsInfoTask extends AsyncTask {

    /**
     * Selects the branch in both callbacks; the constructor sets 1.
     */
    public final int mode;
    public final Object owner;

    public LocalyticsInfoTask(r4_2 owner) {
        super();
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch(this.mode) {
            case 0: {
                JsonUtils.fail(this.owner);
                throw null;
            }
            default: {
                Analytics analytics;
                AdInfo info = null;
                // params must be a Context array; only its first element is read.
                Context context = ((Context[]) params)[0];
                if(context != null) {
                    analytics = LocalyticsManager.instance.getCoreHandler();
                    if(!analytics.t(new d_2(analytics, 9))) {
                        info = LyricUtils.getAdvertisingInfo(context);
                    }
                }

                return info;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        AdInfo info;
        switch(this.mode) {
            case 1: {
                info = (AdInfo)result;
                // A null result, a set enabled flag or a null id all clear owner.j, so no earlier value
                // survives.
                if(info != null && !info.enabled && info.id != null) {
                    ((r4_2)this.owner).j = info.id;

                }
                else {
                    ((r4_2)this.owner).j = null;
                }

                return;
            }
            default: {
                super.onPostExecute(result);
            }
        }
    }
}
