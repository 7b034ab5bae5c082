/*
 * Turns dashboard ViewPager movement into analytics. onPageScrollStateChanged arms swipePending
 * when a drag starts, and the next onPageScrolled call uses it up. That call counts the swipe as
 * forward or backward on the fragment and tags direction and time-on-slide events. onPageSelected
 * sends a viewed-widget event when the selection changes, then records the page and refreshes the
 * dots. State is shared through the fragment: its swipe counters, currentPage and the extras map
 * that DashboardPagerAdapter fills.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import analytics.events.DashboardSwipedEvent;
import analytics.events.DashboardSlide;
import analytics.events.SwipeKey;

import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;
import app.analytics6.TaggedEvent;
import app.analytics.events.ViewedWidgetEvent;
import app.analytics.events.WidgetKindAttr;
import app.analytics.events.WidgetPlacementKey;

import support.Preconditions;

import java.util.HashMap;

import org.json.JSONException;

/**
 * reports dashboard page swipes and page selections to analytics
 */
public final class DashboardPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * fragment is the dashboard whose swipe counters, page count, extras, currentPage and
     * page dots this listener reads and updates.
     */
    public final DashboardFragment fragment;

    /**
     * Set when a drag begins and cleared after one onPageScrolled report, so each drag gives at
     * most one swipe event.
     */
    public boolean swipePending;

    /**
     * True right after a drag armed the listener. Any following state change resets it, so a
     * second dragging state in a row does not arm again.
     */
    public boolean dragged;

    public DashboardPageChangeListener(DashboardFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public final void onPageScrolled(int i, float f11, int i2) {
        // Reports nothing unless a drag armed it, or when the adapter reports one page or none
        // (getCount() returns the fragment's pageCount).
        if (!swipePending || fragment.weatherViewPager.getAdapter().getCount() <= 1) {
            return;
        }
        DashboardFragment dashboardFragment = fragment;
        int seconds;


        // f11 is the offset inside the current page, from 0 up to but not including 1. An offset
        // under 0.5 counts as forward, so 0.2 is forward and 0.7 backward.
        if (0.5f > f11) {
            dashboardFragment.forwardSwipeCount += 1;

            TaggedEvent directionEvent = DashboardSwipedEvent.getInstance();
            String direction = DashboardSlide.SWIPED_FORWORD_DIRECTION.toString();
            directionEvent.tags.put(SwipeKey.SWIPED_DIRECTION, direction);
            directionEvent.tagEvent();
            TaggedEvent durationEvent = DashboardSwipedEvent.getInstance();
            // Whole seconds since the event's timestamp, truncated. For example, 2500 ms ago gives
            // 2.
            seconds = (int) ((System.currentTimeMillis() - durationEvent.timestamp) / 1000L);
            durationEvent.tags.put(SwipeKey.DURATION_ON_STARTING_SLIDE, String.valueOf(seconds));
            durationEvent.tagEvent();

        } else {
            dashboardFragment.backwardSwipeCount += 1;
            TaggedEvent directionEvent = DashboardSwipedEvent.getInstance();
            String direction = DashboardSlide.SWIPED_BACKWORD_DIRECTION.toString();
            directionEvent.tags.put(SwipeKey.SWIPED_DIRECTION, direction);
            directionEvent.tagEvent();
            TaggedEvent durationEvent = DashboardSwipedEvent.getInstance();
            seconds = (int) ((System.currentTimeMillis() - durationEvent.timestamp) / 1000L);
            durationEvent.tags.put(SwipeKey.DURATION_ON_ENDING_SLIDE, String.valueOf(seconds));
            durationEvent.tagEvent();
            // Only the backward branch restarts the timestamp, so forward durations keep counting
            // from the last mark.
            DashboardSwipedEvent.getInstance().markTimestamp();
        }

        // Later scroll callbacks of the same drag report nothing until the next drag arms the flag
        // again.
        swipePending = false;

    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        boolean z = dragged;
        // State 1 is ViewPager's dragging state. Idle and settling states only clear dragged.
        if (!z && i == 1) {
            swipePending = true;
            dragged = true;
        } else {
            dragged = false;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        HashMap<Integer, WidgetKindAttr> hashMap;
        AmplitudeEventBase amplitudeEventBase;
        // Reselecting the current index sends nothing. extras is keyed by position + 1, so page
        // 0 looks up key 1.
        if (fragment.currentPage != i) {
            hashMap = fragment.extras;
            if (hashMap.containsKey(i + 1)) {
                amplitudeEventBase = ViewedWidgetEvent.INSTANCE;
                WidgetPlacementKey widgetPlacementKey = WidgetPlacementKey.WIDGET_POSITION;
                try {
                    // A JSONException from put is logged and the event is still sent, just without
                    // this property.
                    amplitudeEventBase.userProperties.put(widgetPlacementKey.toString(), i + 1);
                } catch (JSONException e2) {
                    LogUtils.logJsonError(e2,new StringBuilder("toJson():"),e2);
                }
                amplitudeEventBase = ViewedWidgetEvent.INSTANCE;
                WidgetKindAttr widgetKindAttr = hashMap.get(i + 1);
                WidgetPlacementKey widgetPlacementKey2 = WidgetPlacementKey.WIDGET_TYPE;
                // Checks, under the label menuName, that the widget kind stored for this key is
                // not null.
                Preconditions.checkNotNull(widgetKindAttr, "menuName");
                try {
                    amplitudeEventBase.userProperties.put(widgetPlacementKey2.toString(), widgetKindAttr.toString());
                } catch (JSONException e22) {
                    LogUtils.logJsonError(e22,new StringBuilder("toJson():"),e22);
                }
                amplitudeEventBase = ViewedWidgetEvent.INSTANCE;
                // Sends the singleton's own userProperties, so the position and type set just
                // above go with this event.
                amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
            }
        }
        // Runs on every selection, even when no event was sent, so currentPage and the dots always
        // follow the pager.
        fragment.currentPage = i;
        fragment.updatePageDots(i);
    }
}
