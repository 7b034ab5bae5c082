/*
 * One listener class serves several pagers, choosing its behavior by an integer kind and casting
 * target to the matching type. Kinds 0 to 3 and 6 forward the selected page to a fragment's pager
 * or to a graph screen. Kind 4 moves a flipper's dots and restarts its auto-scroll timer, and kind
 * 5 re-lays out a pager. Any other kind updates the dot indicators of an install broadcasting view
 * while scrolling. target must match the kind, or the casts throw ClassCastException.
 */
package app.schedule6;

import android.content.Context;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.adapter.Listener;
import com.honeywell.granite.framework.presentation.views.LyricViewFlipper;
import com.honeywell.granite.framework.presentation.views.LyricViewPager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.solnetro.granite.graniteui.presentation.view.InstallDeviceBroadcastingView;

import app.analytics.device.AmplitudeEventBase;
import app.card.SortableCard;
import app.device.json.GraphViewedEvent;
import app.device.json.GraphViewedKey;
import app.device.json.SensorTypeLabel;
import app.schedule11.CreateScheduleTriageFragment;
import app.schedule11.ScheduleOptionsFragment;
import app.schedule8.ScheduleTriageFragment;

import diagnostics.ExceptionLogger;

import app.analytics10.SolutionCardViewedEvent;

import org.json.JSONException;

import app.thermostat.events.ThermostatScheduleEvent;

import waterleak.WaterLeakGraphScreen;

/**
 * Page change handling shared by several pagers; the kind selects the target.
 */
public final class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * Expected targets: 0 ViewScheduleFragment, 1 ScheduleTriageFragment, 2
     * CreateScheduleTriageFragment, 3 ScheduleOptionsFragment, 4 LyricViewFlipper, 5
     * LyricViewPager, 6 WaterLeakGraphScreen, anything else InstallDeviceBroadcastingView.
     */
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for kind 5, which requests a layout on each page selection.
     */
    public PageChangeListener(LyricViewPager target) {
        this.kind = 5;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the default kind reacts to scrolling, and it runs on every scroll callback, not
        // only when the pager settles.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return;
            default: {
                InstallDeviceBroadcastingView broadcastingView = (InstallDeviceBroadcastingView) this.target;
                // Position is stored in pageCount while currentPage bounds the reset loop. With
                // currentPage 3 and position 1, dots 0 to 2 become unselected and then dot 1 is
                // selected.
                broadcastingView.pageCount = position;
                int count = broadcastingView.currentPage;

                // currentPage must not exceed the pageIndicators length, and position must be a
                // valid index, or the array access throws.
                for (int index = 0; index < count; ++index) {
                    ImageView indicator = broadcastingView.pageIndicators[index];
                    if (indicator != null) {
                        Context context = broadcastingView.getMContext();
                        // Throws NullPointerException if the view has no context.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                        indicator.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_unselected));
                    }
                }

                ImageView selectedIndicator = broadcastingView.pageIndicators[position];
                if (selectedIndicator != null) {
                    Context context = broadcastingView.getMContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                    selectedIndicator.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_selected));
                }
                return;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 and 3 also record the chosen day routine for analytics before moving the
                // pager.
                ThermostatScheduleEvent.getInstance().setDayRoutineSelection(position);
                ((ViewScheduleFragment) target).viewPager.setCurrentItem(position);
                return;
            case 1:
                ((ScheduleTriageFragment) target).pager.setCurrentItem(position);
                return;
            case 2:
                ((CreateScheduleTriageFragment) target).pager.setCurrentItem(position);
                return;
            case 3:
                ThermostatScheduleEvent.getInstance().setDayRoutineSelection(position);
                ((ScheduleOptionsFragment) target).pagerView.setCurrentItem(position);
                return;
            case 4: {
                LyricViewFlipper flipper = (LyricViewFlipper) target;
                int defaultIndex = LyricViewFlipper.DEFAULT_INDEX;
                ImageView[] dots = flipper.dots;
                // With no dots, or a position past the last dot, the listener and the timer are
                // skipped as well.
                if (dots != null && position < dots.length) {
                    LyricViewFlipper.selectPageIndicator(flipper, position);
                    Listener pageListener = flipper.pageListener;
                    if (pageListener != null) {
                        pageListener.onAction();
                    }

                    if (flipper.autoScrollEnabled) {
                        DelayedTaskScheduler timer = flipper.timer;
                        if (timer != null) {
                            // Cancels and then reschedules the same-tagged task, so auto-scroll
                            // waits a full interval after a manual page change.
                            timer.cancel("LyricImageFlipperView");
                            flipper.timer.schedule(flipper.intervalMillis, "LyricImageFlipperView");
                        }
                    }
                }
                return;
            }
            case 5:
                ((LyricViewPager) target).requestLayout();
                return;
            case 6: {
                WaterLeakGraphScreen graphScreen = (WaterLeakGraphScreen) target;
                graphScreen.graphPager.setCurrentItem(position);
                // Analytics fire only when the graph changes. selectedGraph is updated afterwards,
                // so selecting the same page again sends nothing.
                if (graphScreen.selectedGraph != position) {
                    // Creates the shared event instance on first use.
                    if (GraphViewedEvent.instance == null) {
                        GraphViewedEvent.instance = new GraphViewedEvent();
                    }

                    AmplitudeEventBase event = GraphViewedEvent.instance;
                    SortableCard device = graphScreen.device;
                    try {
                        // Position 0 is logged as the temperature graph and any other position as
                        // humidity.
                        event.userProperties.put(GraphViewedKey.GRAPH_VIEWED.toString(),
                                position == 0 ? SensorTypeLabel.TEMP.toString() : SensorTypeLabel.HUM.toString());
                    } catch (JSONException exception) {
                        // A JSON failure is logged, and the event is still sent without that
                        // property.
                        ExceptionLogger.logFailure(exception, new StringBuilder("toJson():"), exception);
                    }
                    event.putDeviceInfo(device.getDeviceId(), CardType.LeakDetector.getValue());
                    event.trackEventWithProperties(event.userProperties);
                    graphScreen.selectedGraph = position;
                }

                // Position 0 selects temperature and 1 selects humidity. Positions above 1 still
                // send analytics but call neither handler.
                if (position != 0) {
                    if (position == 1) {
                        SolutionCardViewedEvent.getInstance().humidityGraphViewed = true;
                        graphScreen.onHumidityGraphSelected();
                    }
                } else {
                    SolutionCardViewedEvent.getInstance().temperatureGraphViewed = true;
                    graphScreen.onTemperatureGraphSelected();
                }
                return;
            }
            default:
                return;
        }
    }
}
