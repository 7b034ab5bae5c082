/*
 * Full-screen no-connection prompt that also times how long the user stays offline. onCreate
 * stamps the troubleshooting tracker, shows the no-connection message and wires the retry button.
 * It then registers for PostLyricNoNetworkClose on the event bus and as an app lifecycle listener.
 * When that close event arrives, onPostData records a successful retry with the elapsed seconds
 * and finishes, and onDestroy undoes both registrations. The back button sends the user to the
 * home screen instead of closing the prompt.
 */
package com.honeywell.granite.framework.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics7.ErrorKey;
import app.analytics7.ErrorTroubleshootingTracker;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.lifecycle2.AppTrackerHolder;
import app.lifecycle2.LifecycleListener;
import app.deviceflow.LogUtils;
import events.EventBus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.model.settings.PostLyricNoNetworkClose;

import logging.Logger2;

/**
 * This activity displays a dialog which is used to reduce some of the no network dialogs added across
 * various screens which will have a common behavior.
 * This is going to handle simple retry network error scenarios, which can be handled locally without any persistence
 */
public class LyricNoNetworkActivity extends BaseActivity implements LifecycleListener {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final Toolbar getToolbar() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The stamp is taken first, and onPostData measures the offline duration from this
        // timestamp.
        ErrorTroubleshootingTracker.getInstance().markTimestamp();
        try {
            // A failure in the base setup is only logged here; the layout is still built and the
            // listeners are still registered.
            super.onCreate(savedInstanceState);
        } catch (ErrorException ex) {
            Logger2.error(ex.getMessage(), ex);
            if (ex.reason == ErrorType.ModelsCleared) {
                Logger2.warn(LyricNoNetworkActivity.class.getSimpleName(), "Models got cleared");
            }
        }
        setContentView(R.layout.fragment_no_network_dialog);

        Logger2.debug("onCreate()");
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            bundle.getBoolean("isFromCloud");
            LogUtils.requireNullSerializable(bundle.getSerializable("retryListener"));
        }
        ((TextView) findViewById(R.id.message)).setText(getString(R.string.dialog_no_connection_message));

        findViewById(R.id.retry).setOnClickListener(new DispatchingClickListener(
                3,
                LyricNoNetworkActivity.this));

        // This registration is matched by the unregister in onDestroy, as is the lifecycle
        // listener added next.
        EventBus.EventBus.register(PostLyricNoNetworkClose.class, this);
        AppTrackerHolder.INSTANCE.appTracker.listeners.add(this);
    }

    @Override
    public final void onPostData(Object model) {
        if (model instanceof PostLyricNoNetworkClose) {
            ErrorTroubleshootingTracker tracker = ErrorTroubleshootingTracker.getInstance();
            tracker.setRetryResult(true);
            // seconds spent without network
            int duration = (int) ((System.currentTimeMillis() - tracker.timestamp) / 1000L);
            tracker.tags.put(ErrorKey.DURATION, String.valueOf(duration));
            tracker.tagEvent();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.EventBus.unregister(PostLyricNoNetworkClose.class, this);
        AppTrackerHolder.INSTANCE.appTracker.listeners.remove(this);
    }

    @Override
    public final void onBackPressed() {
        // Starting the home launcher as a new task leaves the user on the home screen without
        // finishing this activity, so the prompt stays in its task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }


    @Override
    public final void onForeground() {
        //Not required to do anything
    }

    @Override
    public final void onBackground() {
        //Not required to do anything
    }

    @Override
    public final void onModelCleared() {
        //Not required to do anything
    }
}
