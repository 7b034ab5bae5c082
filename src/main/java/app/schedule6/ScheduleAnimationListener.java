/*
 * Animation callbacks for two kinds of target, chosen by the type code. Type 0 drives the edit
 * screen's overlay: it hides the toolbar on start and closes the screen afterwards. Any other type
 * rotates a text scroller that has two text views.
 */
package app.schedule6;

import android.view.animation.Animation;
import android.widget.TextView;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextScrollerView;

import android.view.View;

public final class ScheduleAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final Object target;

    public ScheduleAnimationListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0:
                // Keeps the finished overlay on screen for 2000 ms before the toolbar comes
                // back and the fragment closes. The wait is posted, so the main thread stays free.
                final EditGeofenceFragment fragment = (EditGeofenceFragment) this.target;
                final BaseActivity activity = (BaseActivity) fragment.getActivity();
                fragment.overlayLayout.postDelayed(() -> {
                    activity.showToolbar();
                    fragment.close();
                }, 2000);
                return;
            default:
                LyricTextScrollerView lyricTextScrollerView = (LyricTextScrollerView) this.target;
                int currentIndex = lyricTextScrollerView.currentIndex;
                // Advances to the next item and wraps to 0 after the last one; with 3 items, index
                // 2 goes to 0. An empty list also gives 0, because size minus one is -1.
                if (currentIndex >= lyricTextScrollerView.items.size() - 1) {
                    lyricTextScrollerView.currentIndex = 0;
                } else {
                    lyricTextScrollerView.currentIndex++;
                }
                // The active text view is hidden and refilled with the new item, while the other
                // view is left as it is.
                if (lyricTextScrollerView.activeView.getId() == lyricTextScrollerView.primaryText.getId()) {
                    TextView textView = lyricTextScrollerView.primaryText;
                    textView.setVisibility(View.GONE);
                    lyricTextScrollerView.bindItem(textView, lyricTextScrollerView.currentIndex);
                } else {
                    TextView textView2 = lyricTextScrollerView.secondaryText;
                    textView2.setVisibility(View.GONE);
                    lyricTextScrollerView.bindItem(textView2, lyricTextScrollerView.currentIndex);
                }
                // Schedules the next switch 3000 ms later, which keeps the rotation going.
                lyricTextScrollerView.handler.postDelayed(lyricTextScrollerView.switchTask, 3000L);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                ((BaseActivity) ((EditGeofenceFragment) this.target).getActivity()).hideToolbar();
                return;
            default:
                LyricTextScrollerView lyricTextScrollerView = (LyricTextScrollerView) this.target;
                // Both text views are made visible while the switch animation runs.
                lyricTextScrollerView.primaryText.setVisibility(View.VISIBLE);
                lyricTextScrollerView.secondaryText.setVisibility(View.VISIBLE);
                return;
        }
    }
}
