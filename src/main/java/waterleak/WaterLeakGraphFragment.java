/*
 * Each instance draws one tab: it reads high and low samples from the DeviceRegistry singleton and
 * extremes from WldReadingStats, then builds two filled smooth curves on an MPAndroidChart
 * LineChart. onCreate reads the tab arguments. onCreateView binds views, registers with the event
 * bus, and then either shows progress or draws at once. onPostData clears the fetching flag when
 * data arrives. LimitProvider reads this fragment's yAxis and isTemperature to place each curve's
 * fill, so the axis limits must be set before the chart draws.
 */
package waterleak;

import android.animation.ObjectAnimator;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.alerts2.AlertPriority;
import app.geofence10.BaseLocationFragment;
import app.tasks2.TaskRunnable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import dialog.DialogController;

import events.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import stats.WldReadingStats;

import wld.SensorDataLoadedEvent;
import wld.SensorSample;
import wld.DeviceRegistry;
import wld.WldDevice;
import android.graphics.Color;

/**
 * Line chart of high and low readings for one tab, temperature or humidity, chosen by the
 * IS_TEMPERATURE argument. It redraws after a SensorDataLoadedEvent arrives through the event bus.
 */
public class WaterLeakGraphFragment extends BaseLocationFragment {
    public static final int DEFAULT_TAB = 0;
    public FrameLayout chartHolder;
    public LineChart chart;
    public LyricTextView descriptionText;
    /**
     * True while readings are still loading; updateLoadingState uses it to decide whether the
     * progress views are shown, and onPostData clears it.
     */
    public boolean isFetching;
    /**
     * Picks the tab: true plots degrees and false plots humidity, and the flag also picks colours,
     * suffix symbols and the WldReadingStats getters.
     */
    public boolean isTemperature;
    public LyricTextView maxValueText;
    public RelativeLayout minMaxLayout;
    public LyricTextView minValueText;
    public LinearLayout notEnoughDataView;
    public LyricProgressBar progressBar;
    public RelativeLayout progressHolder;
    /**
     * Data sets passed to LineData; each build adds one high set and one low set. The list is
     * created only in onCreate, and only when arguments are present.
     */
    public ArrayList series;
    public LyricTextView trendingDaysText;
    public XAxis xAxis;
    /**
     * The chart's right axis; LimitProvider mode 0 reads its minimum as the floor of the high
     * curve's fill.
     */
    public YAxis yAxis;

    /**
     * Rebuilds the whole chart from current registry data: visibility, axis styling, x labels, day
     * count, y limits, both series, the min and max texts and the draw-in animation.
     */
    public final void updateChart() {
        // Syncs the progress views with isFetching first, so they are correct even when the method
        // returns early.
        updateLoadingState();
        ArrayList currentSeries = this.series;
        // A finished build leaves its high and low sets here; clearing them stops repeated calls
        // from stacking extra curves on the chart.
        if (currentSeries != null && currentSeries.size() >= 2) {
            this.series.clear();
        }
        // With two or fewer readings the not-enough-data view is shown instead of the chart.
        if (WldReadingStats.getReadingCount(this.isTemperature) <= 2) {
            this.notEnoughDataView.setVisibility(View.VISIBLE);
            this.chartHolder.setVisibility(View.GONE);
            this.chart.setVisibility(View.GONE);
            this.minMaxLayout.setVisibility(View.GONE);
            this.trendingDaysText.setVisibility(View.GONE);
            return;
        }
        this.notEnoughDataView.setVisibility(View.GONE);
        this.chartHolder.setVisibility(View.VISIBLE);
        this.chart.setVisibility(View.VISIBLE);
        this.minMaxLayout.setVisibility(View.VISIBLE);
        this.trendingDaysText.setVisibility(View.VISIBLE);
        this.chartHolder.removeAllViews();
        // The chart is view-only: grid background, description and legend are off, and touch and
        // drag are disabled.
        this.chart.setDrawGridBackground(false);
        this.chart.getDescription().mEnabled = false;
        this.chart.setTouchEnabled(false);
        this.chart.setDragEnabled(false);
        this.chart.setScaleEnabled(true);
        this.chart.setPinchZoom(false);
        this.chart.setBackgroundColor(Color.WHITE);
        this.chart.getLegend().mEnabled = false;
        XAxis chartXAxis = this.chart.getXAxis();
        this.xAxis = chartXAxis;
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{0.0f, 0.0f}, 0.0f);
        chartXAxis.mGridDashPathEffect = dashPathEffect;
        XAxis axis = this.xAxis;
        axis.mDrawGridLines = false;
        axis.mPosition = XAxis.XAxisPosition.BOTTOM;
        axis.mTextSize = Utils.convertDpToPixel(9.0f);
        // With granularity 3, the axis steps by at least three entry indexes, so labels fall at
        // indexes such as 0, 3 and 6.
        this.xAxis.mGranularity = 3.0f;
        this.xAxis.mGranularityEnabled = true;
        // One label per HIGH sample, in month-day form, so label i lines up with the entry at x =
        // i in both series.
        ArrayList labels = new ArrayList();
        CircularList labelReadings = (CircularList) DeviceRegistry.instance.getReadings().get(AlertPriority.HIGH);
        if (labelReadings != null) {
            for (int i = 0; i < labelReadings.size(); i++) {
                labels.add(((SensorSample) labelReadings.get(i)).date.format("MMM-dd"));
            }
        }
        // The label list is handed to DialogController, which is installed as the x-axis value
        // formatter.
        this.xAxis.mAxisValueFormatter = new DialogController(this, labels, 16);
        this.yAxis = this.chart.getAxisRight();
        // Number of days covered by the readings, counting the last day in full
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        CalendarDate firstDate;
        CalendarDate lastDate;
        // The temperature branch reads through getReadings() and the other branch reads the
        // readings field directly; both take the first and last HIGH sample.
        if (this.isTemperature) {
            Map readings = DeviceRegistry.instance.getReadings();
            CircularList highReadings = (CircularList) readings.get(AlertPriority.HIGH);
            firstDate = ((SensorSample) highReadings.get(0)).date;
            lastDate = ((SensorSample) highReadings.get(highReadings.size() - 1)).date;
        } else {
            Map readings = DeviceRegistry.instance.readings;
            CircularList highReadings = (CircularList) readings.get(AlertPriority.HIGH);
            firstDate = ((SensorSample) highReadings.get(0)).date;
            lastDate = ((SensorSample) highReadings.get(highReadings.size() - 1)).date;
        }
        // Example: a first sample at midnight on day 1 and a last sample at midnight on day 3 move
        // the end to day 4 and show 3 days; toDays truncates any partial day.
        CalendarDate endDate = new CalendarDate(lastDate);
        endDate.addDays(1);
        int days = (int) timeUnit.toDays(endDate.getMillis() - firstDate.getMillis());
        this.trendingDaysText.setText(String.format(getContext().getString(R.string.no_of_day_trend), new Object[]{String.valueOf(days)}));
        // Limits pad the data by 5 on each side: temperatures from 18 to 26 give an axis from 13
        // to 31 with a range of 18. The range is recomputed after each limit, and the value
        // computed after the minimum is set is the one that holds.
        if (this.isTemperature) {
            YAxis topAxis = this.yAxis;
            float max = WldReadingStats.getMaxTemperature() + 5.0f;
            topAxis.mCustomAxisMax = true;
            topAxis.mAxisMaximum = max;
            topAxis.mAxisRange = Math.abs(topAxis.mAxisMaximum - topAxis.mAxisMinimum);
            YAxis bottomAxis = this.yAxis;
            float min = WldReadingStats.getMinTemperature() - 5.0f;
            bottomAxis.mCustomAxisMin = true;
            bottomAxis.mAxisMinimum = min;
            bottomAxis.mAxisRange = Math.abs(bottomAxis.mAxisMaximum - bottomAxis.mAxisMinimum);
        } else {
            YAxis topAxis = this.yAxis;
            float max = WldReadingStats.getMaxHumidity() + 5.0f;
            topAxis.mCustomAxisMax = true;
            topAxis.mAxisMaximum = max;
            topAxis.mAxisRange = Math.abs(topAxis.mAxisMaximum - topAxis.mAxisMinimum);
            YAxis bottomAxis = this.yAxis;
            float min = WldReadingStats.getMinHumidity() - 5.0f;
            bottomAxis.mCustomAxisMin = true;
            bottomAxis.mAxisMinimum = min;
            bottomAxis.mAxisRange = Math.abs(bottomAxis.mAxisMaximum - bottomAxis.mAxisMinimum);
        }
        // Both axes end up disabled, but the limits stored above still feed LimitProvider.
        YAxis rightAxis = this.yAxis;
        DashPathEffect dashPathEffect2 = new DashPathEffect(new float[]{0.0f, 0.0f}, 0.0f);
        rightAxis.mGridDashPathEffect = dashPathEffect2;
        this.yAxis.mDrawGridLines = false;
        this.yAxis.F = false;
        this.yAxis.E = false;
        this.yAxis.mTextColor = -1;
        this.yAxis.mDrawLabels = false;
        this.chart.getAxisLeft().mEnabled = false;
        this.chart.getAxisRight().mEnabled = false;
        // High series: x is the sample index and y is the high reading in degrees or the high
        // humidity, taken from getReadings().
        boolean temperature = this.isTemperature;
        ArrayList highEntries = new ArrayList();
        CircularList highReadings = (CircularList) DeviceRegistry.instance.getReadings().get(AlertPriority.HIGH);
        for (int i = 0; i < highReadings.size(); i++) {
            highEntries.add(new Entry(i, temperature ? ((SensorSample) highReadings.get(i)).highSample.degrees : ((SensorSample) highReadings.get(i)).highHumidity));
        }
        LineDataSet highSeries = new LineDataSet(highEntries);
        // Smooth curve with intensity 0.2, no point circles and a 2 dp line, filled with the tab's
        // fade drawable and half-alpha colour resource.
        highSeries.mMode = LineDataSet.Mode.CUBIC_BEZIER;
        highSeries.mCubicIntensity = 0.2f;
        highSeries.mDrawCircles = false;
        if (this.isTemperature) {
            highSeries.mFillDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.fade_blue);
            highSeries.setColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.wld_temperature_graph_blue_color_half_alpha));
        } else {
            highSeries.mFillDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.fade_purple);
            highSeries.setColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.wld_humidity_graph_purple_color_half_alpha));
        }
        highSeries.mLineWidth = Utils.convertDpToPixel(2.0f);
        highSeries.mCircleRadius = Utils.convertDpToPixel(9.0f);
        highSeries.mDrawFilled = true;
        highSeries.i = 1.0f;
        highSeries.v = false;
        // The high curve's fill floor comes from this fragment's yAxis, which is why the axis
        // limits are set before this point.
        highSeries.mFillFormatter = new LimitProvider(this, 0);
        this.series.add(highSeries);
        // The low series reads unitReadings rather than getReadings(), after bringing those
        // readings into the device's current temperature unit.
        boolean lowTemperature = this.isTemperature;
        ArrayList lowEntries = new ArrayList();
        DeviceRegistry registry = DeviceRegistry.instance;
        TemperatureUnit temperatureUnit = WldReadingStats.getTemperatureUnit((WldDevice) registry.receiver);
        // Re-convert the cached readings when the display unit has changed
        if (!registry.unitReadings.isEmpty()) {
            // Conversion runs when the HIGH list is empty or its first sample's low reading is in
            // another unit; the HIGH and LOW lists are converted together so they share one unit,
            // and an empty map skips this step.
            if (((CircularList) registry.unitReadings.get(AlertPriority.HIGH)).isEmpty() || temperatureUnit != ((SensorSample) ((CircularList) registry.unitReadings.get(AlertPriority.HIGH)).get(0)).lowSample.unit) {
                registry.convertReadings(temperatureUnit, AlertPriority.HIGH);
                registry.convertReadings(temperatureUnit, AlertPriority.LOW);
            }
        }
        // A missing LOW list leaves the low series empty instead of failing.
        CircularList lowReadings = (CircularList) registry.unitReadings.get(AlertPriority.LOW);
        if (lowReadings != null) {
            for (int i = 0; i < lowReadings.size(); i++) {
                lowEntries.add(new Entry(i, lowTemperature ? ((SensorSample) lowReadings.get(i)).lowSample.degrees : ((SensorSample) lowReadings.get(i)).lowHumidity));
            }
        }
        LineDataSet lowSeries = new LineDataSet(lowEntries);
        lowSeries.mMode = LineDataSet.Mode.CUBIC_BEZIER;
        lowSeries.mCubicIntensity = 0.2f;
        lowSeries.mDrawCircles = false;
        lowSeries.setColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.wld_temperature_low_series_stroke));
        lowSeries.mFillDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.fade_grey);
        lowSeries.mLineWidth = Utils.convertDpToPixel(2.0f);
        lowSeries.mCircleRadius = Utils.convertDpToPixel(9.0f);
        lowSeries.mDrawFilled = true;
        lowSeries.i = 1.0f;
        lowSeries.v = false;
        // Mode 1 puts the low curve's fill at the tab's minimum reading less 5, taken from
        // WldReadingStats.
        lowSeries.mFillFormatter = new LimitProvider(this, 1);
        this.series.add(lowSeries);
        // The texts show the unpadded extremes, followed by a degree or percent symbol from
        // resources.
        if (this.isTemperature) {
            this.maxValueText.setText(WldReadingStats.formatValue(WldReadingStats.getMaxTemperature()) + getString(R.string.degree_symbol));
            this.minValueText.setText(WldReadingStats.formatValue(WldReadingStats.getMinTemperature()) + getString(R.string.degree_symbol));
        } else {
            this.maxValueText.setText(WldReadingStats.formatValue(WldReadingStats.getMaxHumidity()) + getString(R.string.percentage_symbol));
            this.minValueText.setText(WldReadingStats.formatValue(WldReadingStats.getMinHumidity()) + getString(R.string.percentage_symbol));
        }
        LineData lineData = new LineData(this.series);
        this.chart.setData(lineData);
        // Animates the chart animator's phaseX from 0 to 1 over 2500 ms, and its own listener
        // redraws each frame, so the curves draw in from left to right.
        ChartAnimator chartAnimator = this.chart.mAnimator;
        ObjectAnimator animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0.0f, 1.0f});
        animator.setDuration(2500);
        animator.addUpdateListener(chartAnimator.mListener);
        animator.start();
        this.chart.getLegend().mShape = Legend.LegendForm.LINE;
        this.chart.invalidate();
        // Flips each data set's value-label flag; the sets are newly built, so this turns off the
        // per-point numbers they show by default, then redraws.
        if (this.chart.getData() != null) {
            for (Object item : ((LineData) this.chart.getData()).i) {
                DataSet dataSet = (DataSet) item;
                dataSet.mDrawValues = !dataSet.mDrawValues;
            }
            this.chart.invalidate();
        }
        // The holder is hidden again at the end, while the chart view itself stays visible.
        this.chartHolder.setVisibility(View.GONE);
    }

    /**
     * Shows the progress holder, bar and description while isFetching is true and hides all three
     * otherwise; it reads no data, so it can run before the chart is built.
     */
    public final void updateLoadingState() {
        if (this.isFetching) {
            this.progressHolder.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.descriptionText.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.descriptionText.setVisibility(View.GONE);
        this.progressHolder.setVisibility(View.GONE);
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    /**
     * Reads the tab kind and the fetching flag from the arguments and creates the empty series
     * list; without arguments both flags stay false and series stays null.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.series = new ArrayList<>();
            this.isTemperature = arguments.getBoolean("IS_TEMPERATURE", false);
            this.isFetching = arguments.getBoolean("IS_FETCHING", false);
            StringBuilder sb = new StringBuilder(" isTemperatureTab = ");
            sb.append(this.isTemperature);
            Logger2.debug("GRAPH::onCreate::", sb.toString());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_water_leak_graph, viewGroup, false);
        EventBus eventBus = EventBus.INSTANCE;
        // Registers for loaded-data and error events; onDestroyView removes both, so the
        // registrations last as long as the view.
        eventBus.register(SensorDataLoadedEvent.class, this);
        eventBus.register(LyricError.class, this);
        this.chartHolder = (FrameLayout) view.findViewById(R.id.chart_view_holder);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.progress_bar_loading_holder);
        this.progressHolder = relativeLayout;
        // The progress bar and the description are looked up inside the progress holder, not in
        // the root view.
        this.progressBar = (LyricProgressBar) relativeLayout.findViewById(R.id.progressBar);
        this.descriptionText = (LyricTextView) this.progressHolder.findViewById(R.id.text_description);
        this.notEnoughDataView = (LinearLayout) view.findViewById(R.id.fragment_water_leak_attribute_notEnoughData);
        this.chart = (LineChart) view.findViewById(R.id.mpa_chart);
        this.minMaxLayout = (RelativeLayout) view.findViewById(R.id.minmax_layout);
        this.minValueText = (LyricTextView) view.findViewById(R.id.min_value);
        this.maxValueText = (LyricTextView) view.findViewById(R.id.max_value);
        this.trendingDaysText = (LyricTextView) view.findViewById(R.id.trending_days_text);
        // While fetching, only the progress views are shown. The chart waits for a
        // SensorDataLoadedEvent.
        if (this.isFetching) {
            updateLoadingState();
        } else {
            updateChart();
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(SensorDataLoadedEvent.class, this);
        eventBus.unregister(LyricError.class, this);
    }

    /**
     * Only SensorDataLoadedEvent is handled here; every object, LyricError included, is still
     * passed to the superclass.
     */
    @Override
    public final void onPostData(Object obj) {
        if (obj instanceof SensorDataLoadedEvent) {
            // Cleared before the task is posted, so any later updateLoadingState call hides the
            // progress views.
            this.isFetching = false;
            // Nothing is posted once the activity is destroyed; otherwise runOnUiThread runs the
            // task on the main thread.
            if (!isActivityDestroyed()) {
                getActivity().runOnUiThread(new TaskRunnable(28, this));
            }
        }
        super.onPostData(obj);
    }
}
