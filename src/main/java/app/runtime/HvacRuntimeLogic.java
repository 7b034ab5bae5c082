/*
 * Builds heating and cooling runtime charts for a day, week, month or year and decides whether the
 * back and forward arrows are enabled. Pages of runtime reports enter through addFrame, which
 * stores them in runtimesByDate or runtimesByMonth under keyFormat strings, widens the loaded time
 * bounds and then calls updateView. updateView rebuilds chartEntries and the totals for the
 * current period, hands them to the activity, and compares the loaded bounds with the neighbouring
 * period to set the arrows, asking the activity for more data while older pages remain. The one
 * shared calendar is moved by nearly every step and carries no meaning between calls.
 */
package app.runtime;

import android.annotation.SuppressLint;
import app.deviceflow.LogUtils;
import app.schedule.ChartBar;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;
import app.schedule.Period;
import app.util.sort.MultiComparator;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;
import logging.Logger2;
import frames.ReportFrame;
import runtime2.HvacRuntimeEntry;
import runtimemodel.ForegroundConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chart data and period navigation (day, week, month, year) for HvacRuntimeActivity.
 */
public final class HvacRuntimeLogic {
    public final MultiComparator dateCache = new MultiComparator(5);
    public final HvacRuntimeActivity view;
    public float totalCool;
    public float totalHeat;
    /**
     * Style 2 is DateFormat.MEDIUM; it formats the day title and both ends of the week title.
     */
    public DateFormat dateFormat;
    public SimpleDateFormat monthFormat;
    public SimpleDateFormat monthDayFormat;
    public SimpleDateFormat monthYearFormat;
    public SimpleDateFormat weekdayFormat;
    public SimpleDateFormat shortMonthFormat;
    public SimpleDateFormat shortWeekdayFormat;
    /**
     * Map keys are produced by this pattern, so a lookup matches only when date and time of day
     * agree to the second.
     */
    public SimpleDateFormat keyFormat;
    /**
     * Oldest and newest report times loaded for the day, week and month views; updateView compares
     * them with neighbouring periods to enable the arrows.
     */
    public long earliestTime;
    public long latestTime;
    /**
     * The same bounds for the year view, filled only from yearly pages.
     */
    public long earliestYearTime;
    public long latestYearTime;
    public Calendar calendar;
    public final ArrayList<ChartBar> chartEntries = new ArrayList<>();
    /**
     * Year shown by the year view; it starts at the current year and is set nowhere else in this
     * class.
     */
    public int currentYear;
    /**
     * Time the day view looks up, including its time of day; addFrame sets it to the newest report
     * of the first page so its key matches that entry exactly.
     */
    public long dayStart;
    public int displayMonth;
    public int displayYear;
    /**
     * Entries of the first day/week/month page in key order; computeWeekStart anchors on the last
     * one.
     */
    public final ArrayList<HvacRuntimeEntry> recentRuntimes = new ArrayList<>();
    public final TreeMap<String, HvacRuntimeEntry> runtimesByDate = new TreeMap<>();
    public final ArrayList<HvacRuntimeEntry> pendingRuntimes = new ArrayList<>();
    /**
     * Yearly reports keyed by keyFormat; the year view sums them into month bars.
     */
    public final TreeMap<String, HvacRuntimeEntry> runtimesByMonth = new TreeMap<>();
    public boolean hasRuntimeData = false;
    /**
     * The week view is shown until the activity changes the period.
     */
    public Period period = Period.WEEK;
    public boolean navigationEnabled = true;
    /**
     * Mirrors hasNextPage of the latest yearly page; while true, an empty year view skips
     * rebuilding and a blocked back arrow triggers another fetch.
     */
    public boolean showEmptyYears = true;
    /**
     * Mirrors hasNextPage of the latest day/week/month page and plays the same role for those
     * views.
     */
    public boolean hasData;
    /** Pages loaded for the year view and for the other views, the latest loaded first. */
    public final ArrayList<ReportFrame> yearlyFrames = new ArrayList<>();
    public final ArrayList<ReportFrame> monthlyFrames = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    public HvacRuntimeLogic(HvacRuntimeActivity view) {
        this.view = view;
        calendar = Calendar.getInstance();
        dateFormat = DateFormat.getDateInstance(2);
        monthFormat = new SimpleDateFormat("MMMM");
        monthDayFormat = new SimpleDateFormat("MMMM d");
        monthYearFormat = new SimpleDateFormat("MMMM yyyy");
        weekdayFormat = new SimpleDateFormat("EEEE");
        shortMonthFormat = new SimpleDateFormat("MMM");
        shortWeekdayFormat = new SimpleDateFormat("EEE");
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        keyFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        calendar = Calendar.getInstance();
        // Before any page arrives, all four bounds equal the construction time, so each arrow
        // check compares against now.
        latestTime = calendar.getTimeInMillis();
        earliestTime = calendar.getTimeInMillis();
        latestYearTime = calendar.getTimeInMillis();
        earliestYearTime = calendar.getTimeInMillis();

        currentYear = calendar.get(Calendar.YEAR);
        dayStart = calendar.getTimeInMillis();
        displayMonth = calendar.get(Calendar.MONTH);
        displayYear = currentYear;

        // recentRuntimes is still empty here, so the week starts from the Monday of the current
        // week.
        weekStart = computeWeekStart();
    }

    /**
     * Start of the shown week, set to Monday by computeWeekStart, with the time of day of the
     * calendar it was taken from.
     */
    public long weekStart;

    /**
     * Rebuilds the chart for the current period, passes it to the view, then sets both arrows. A
     * period with no stored report gets an empty list rather than placeholder bars.
     */
    public final void updateView() {
        boolean canGoBack = false;
        boolean canGoForward = false;

        switch (period) {
            case DAY:
                period = Period.DAY;
                calendar.setTimeInMillis(dayStart);
                calendar.getTimeInMillis();

                totalHeat = 0.0F;
                totalCool = 0.0F;
                chartEntries.clear();

                // Formatting dayStart gives the exact key addFrame stored for the newest report,
                // so that report is found; any other time of day misses.
                String dayKey = keyFormat.format(dayStart);

                if (runtimesByDate.containsKey(dayKey)) {
                    HvacRuntimeEntry dayRuntime = runtimesByDate.get(dayKey);
                    totalHeat = dayRuntime.getCoolingHours();
                    totalCool = dayRuntime.getHeatingHours();

                    ChartBar heatCoolBar = new ChartBar(weekdayFormat.format(calendar.getTime()),
                            dayRuntime.getHeatingHours(), dayRuntime.getCoolingHours(), dayRuntime.getStatusCode(),
                            monthDayFormat.format(calendar.getTime()));

                    heatCoolBar.coolNoData = dayRuntime.coolingHours == null;
                    heatCoolBar.heatNoData = dayRuntime.heatingHours == null;
                    chartEntries.add(heatCoolBar);
                }

                this.view.updateDisplay(dateFormat.format(calendar.getTime()), totalHeat, totalCool, chartEntries);
                break;

            case MONTH:
                period = Period.MONTH;
                hasRuntimeData = false;

                totalHeat = 0.0F;
                totalCool = 0.0F;
                chartEntries.clear();

                // set changes only year, month and day and keeps the calendar's time of day, so
                // the keys built below carry that time.
                calendar.set(displayYear, displayMonth, 1);
                int monthYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);

                // One bar per day until the month rolls over, so a 30-day month yields 30 bars;
                // days without a stored report get flagged placeholders with null hours.
                do {
                    String key = keyFormat.format(calendar.getTime());
                    HvacRuntimeEntry monthRuntime;

                    if (runtimesByDate.containsKey(key)) {
                        hasRuntimeData = true;
                        monthRuntime = runtimesByDate.get(key);
                    } else {
                        monthRuntime = new HvacRuntimeEntry(key, null, null);
                        monthRuntime.flagged = true;
                    }

                    totalHeat += monthRuntime.getCoolingHours();
                    totalCool += monthRuntime.getHeatingHours();
                    ChartBar bar = new ChartBar(calendar.get(Calendar.DAY_OF_MONTH) + "", monthRuntime.getHeatingHours(),
                            monthRuntime.getCoolingHours(), monthRuntime.getStatusCode(),
                            monthDayFormat.format(calendar.getTime()));

                    bar.coolNoData = monthRuntime.coolingHours == null;
                    bar.heatNoData = monthRuntime.heatingHours == null;
                    bar.hideNoData = monthRuntime.flagged;
                    chartEntries.add(bar);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } while (monthYear == calendar.get(Calendar.YEAR) && currentMonth == calendar.get(Calendar.MONTH));

                // If no day matched, every bar is a placeholder, and the view receives an empty
                // list instead.
                if (!hasRuntimeData) {
                    chartEntries.clear();
                }

                // The loop left the calendar on the first day of the next month, so it is set back
                // before the title is formatted.
                calendar.set(displayYear, displayMonth, 1);

                this.view.updateDisplay(monthYearFormat.format(calendar.getTime()), totalHeat, totalCool, chartEntries);
                break;

            case WEEK:
                period = Period.WEEK;
                hasRuntimeData = false;

                totalHeat = 0.0F;
                totalCool = 0.0F;
                chartEntries.clear();

                calendar.setTimeInMillis(weekStart);
                long weekStartTime = calendar.getTimeInMillis();
                // The week covers the start day plus six more, seven days in all.
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                long weekEndTime = calendar.getTimeInMillis();

                // Steps by 86,400,000 ms, one day, so the start and six following days make seven
                // iterations.
                for (long timestamp = weekStartTime; timestamp <= weekEndTime; timestamp += 86400000L) {
                    String weekKey = keyFormat.format(timestamp);
                    HvacRuntimeEntry weekRuntime;

                    if (runtimesByDate.containsKey(weekKey)) {
                        hasRuntimeData = true;
                        weekRuntime = runtimesByDate.get(weekKey);
                    } else {
                        weekRuntime = new HvacRuntimeEntry(weekKey, null, null);
                        weekRuntime.flagged = true;
                    }

                    totalHeat += weekRuntime.getCoolingHours();
                    totalCool += weekRuntime.getHeatingHours();
                    calendar.setTimeInMillis(timestamp);

                    ChartBar bar = new ChartBar(shortWeekdayFormat.format(calendar.getTime()),
                            weekRuntime.getHeatingHours(), weekRuntime.getCoolingHours(), weekRuntime.getStatusCode(),
                            monthDayFormat.format(calendar.getTime()));

                    bar.coolNoData = weekRuntime.coolingHours == null;
                    bar.heatNoData = weekRuntime.heatingHours == null;
                    bar.hideNoData = weekRuntime.flagged;
                    chartEntries.add(bar);
                }

                if (!hasRuntimeData) {
                    chartEntries.clear();
                }

                // The title is built from both ends, formatted with dateFormat and joined by " -
                // ".
                calendar.setTimeInMillis(weekStartTime);

                String weekTitle = dateFormat.format(calendar.getTime()) + " - ";
                calendar.setTimeInMillis(weekEndTime);
                weekTitle = weekTitle + dateFormat.format(calendar.getTime());

                this.view.updateDisplay(weekTitle, totalHeat, totalCool, chartEntries);
                break;

            case YEAR:
                period = Period.YEAR;
                TreeMap<String, HvacRuntimeEntry> monthlyData = runtimesByMonth;

                // While no monthly data is stored and more pages may follow, the chart and totals
                // are left as they were. break leaves only this switch, so the arrow checks below
                // still run.
                if (monthlyData.isEmpty() && showEmptyYears) {
                    break;
                }

                hasRuntimeData = false;
                totalHeat = 0.0F;
                totalCool = 0.0F;
                chartEntries.clear();

                int month = 0;

                // Twelve placeholder bars, one per month of currentYear, labelled by short month
                // name with a no-data value of 12; real reports are merged into them below.
                for (; month <= 11; ++month) {
                    calendar.set(currentYear, month, 1);
                    ChartBar emptyBar = new ChartBar(shortMonthFormat.format(calendar.getTime()),
                            0.0F, 0.0F, 12.0F, monthFormat.format(calendar.getTime()));

                    emptyBar.heatNoData = true;
                    emptyBar.coolNoData = true;
                    emptyBar.hideNoData = true;
                    chartEntries.add(emptyBar);
                }

                Iterator<Map.Entry<String, HvacRuntimeEntry>> it = monthlyData.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, HvacRuntimeEntry> entry = it.next();

                    try {
                        // If parsing fails, the calendar keeps its last setting, the first of
                        // December of currentYear after the loop above, and the entry is matched
                        // against that.
                        calendar.setTimeInMillis(keyFormat.parse(entry.getValue().reportDate).getTime());
                    } catch (ParseException e) {
                        Logger2.logException("HVACRuntimeLogic" + e.getMessage(), e);
                    }
                    if (currentYear == calendar.get(Calendar.YEAR)) {
                        hasRuntimeData = true;

                        totalHeat += entry.getValue().getCoolingHours();
                        totalCool += entry.getValue().getHeatingHours();
                        String monthName = shortMonthFormat.format(calendar.getTime());
                        float heatValue = entry.getValue().getHeatingHours();
                        float coolValue = entry.getValue().getCoolingHours();

                        Iterator<ChartBar> chartIt = chartEntries.iterator();

                        while (chartIt.hasNext()) {
                            ChartBar chartEntry = chartIt.next();

                            // Bars are matched by short month name, ignoring case, and values are
                            // added, so several reports in one month sum into one bar that becomes
                            // visible.
                            if (monthName.equalsIgnoreCase(chartEntry.label)) {
                                chartEntry.coolValue += coolValue;
                                chartEntry.heatValue += heatValue;
                                chartEntry.coolNoData = false;
                                chartEntry.heatNoData = false;
                                chartEntry.noDataValue = 0.0F;
                                chartEntry.hideNoData = false;
                                break;
                            }
                        }
                    }
                }

                if (!hasRuntimeData) {
                    chartEntries.clear();
                }

                this.view.updateDisplay(String.valueOf(currentYear), totalHeat, totalCool, chartEntries);
                break;
        }

        // The back arrow is enabled when the oldest loaded report is at or before the start of the
        // previous period: 86,400,000 ms is one day and 604,800,000 ms is seven days.
        switch (period) {
            case DAY:
                canGoBack = earliestTime <= dayStart - 86400000L;
                break;
            case MONTH:
                // For January, displayMonth - 1 is -1, which the lenient calendar rolls to
                // December of the previous year.
                calendar.set(displayYear, displayMonth - 1, 1);
                canGoBack = earliestTime <= calendar.getTimeInMillis();
                break;
            case WEEK:
                canGoBack = earliestTime <= weekStart - 604800000L;
                break;
            case YEAR:
                calendar.set(currentYear - 1, 0, 1);
                canGoBack = earliestYearTime <= calendar.getTimeInMillis();
                break;
        }

        // When older data is not loaded but more pages remain, the activity is asked to fetch, and
        // the arrow stays enabled while it does.
        if (!canGoBack) {
            if ((Period.YEAR == period && showEmptyYears) || (Period.YEAR != period && hasData)) {
                view.fetchRuntimeData();
                canGoBack = true;
            } else {
                // With no further pages, the arrow is still enabled when the oldest report falls
                // on or before the day just before the current period starts.
                switch (period) {
                    case DAY:
                        calendar.setTimeInMillis(dayStart);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        canGoBack = earliestTime <= calendar.getTimeInMillis();
                        break;
                    case MONTH:
                        calendar.set(displayYear, displayMonth, 1);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        canGoBack = earliestTime <= calendar.getTimeInMillis();
                        break;
                    case WEEK:
                        calendar.setTimeInMillis(weekStart);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        canGoBack = earliestTime <= calendar.getTimeInMillis();
                        break;
                    case YEAR:
                        calendar.set(currentYear, 0, 1);
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        canGoBack = earliestYearTime <= calendar.getTimeInMillis();
                        break;
                }
            }
        }

        // The forward arrow is enabled when the newest loaded report reaches the start of the next
        // period; for a day it only has to be later than dayStart.
        switch (period) {
            case DAY:
                canGoForward = latestTime > dayStart;
                break;
            case MONTH:
                calendar.set(displayYear, displayMonth + 1, 1);
                canGoForward = latestTime >= calendar.getTimeInMillis();
                break;
            case WEEK:
                canGoForward = latestTime >= weekStart + 604800000L;
                break;
            case YEAR:
                calendar.set(currentYear + 1, 0, 1);
                canGoForward = latestYearTime >= calendar.getTimeInMillis();
                break;
        }

        view.backArrow.setEnabled(canGoBack);
        view.forwardArrow.setEnabled(canGoForward);
    }

    /**
     * Takes one page of runtime reports: the year view's pages fill runtimesByMonth, the others
     * runtimesByDate, keyed by keyFormat. The page's cursor goes first in its frame list, so the
     * next request asks for the page after it; whether more pages follow sets showEmptyYears or
     * hasData. The first page of the day/week/month views moves the day, week and month shown to
     * its latest report. Then the chart is redrawn.
     */
    public final void addFrame(ForegroundConfig page) {
        boolean yearly = period == Period.YEAR;
        ArrayList<ReportFrame> frames = yearly ? yearlyFrames : monthlyFrames;
        // Read before the insert below, because that insert makes the list non-empty.
        boolean firstPage = frames.isEmpty();
        // The newest page's cursor goes first, so index 0 always holds the cursor for the next
        // request.
        frames.add(0, new ReportFrame(page.endCursor));
        TreeMap<String, HvacRuntimeEntry> received = new TreeMap<>();
        long earliest = Long.MAX_VALUE;
        long latest = Long.MIN_VALUE;
        for (Object item : page.entries) {
            HvacRuntimeEntry entry = (HvacRuntimeEntry) item;
            long time;
            try {
                // Reports whose date does not parse are logged and skipped; they add no key and do
                // not move the bounds.
                time = keyFormat.parse(entry.reportDate).getTime();
            } catch (ParseException e) {
                Logger2.logException("HVACRuntimeLogic" + e.getMessage(), e);
                continue;
            }
            // Reformatting the parsed time gives the key in the exact form updateView builds,
            // whatever the spacing of the raw string.
            received.put(keyFormat.format(time), entry);
            earliest = Math.min(earliest, time);
            latest = Math.max(latest, time);
        }
        (yearly ? runtimesByMonth : runtimesByDate).putAll(received);
        if (yearly) {
            showEmptyYears = page.hasNextPage;
            if (!received.isEmpty()) {
                // The first page replaces the construction-time bounds; later pages only widen
                // them. Example: bounds from first report to last report, then an older page,
                // lower only the earliest bound.
                earliestYearTime = firstPage ? earliest : Math.min(earliestYearTime, earliest);
                latestYearTime = firstPage ? latest : Math.max(latestYearTime, latest);
            }
        } else {
            hasData = page.hasNextPage;
            if (!received.isEmpty()) {
                earliestTime = firstPage ? earliest : Math.min(earliestTime, earliest);
                latestTime = firstPage ? latest : Math.max(latestTime, latest);
                if (firstPage) {
                    recentRuntimes.clear();
                    recentRuntimes.addAll(received.values());
                    // received is sorted by key, and this pattern sorts chronologically, so its
                    // last value is the newest report and matches latest.
                    dayStart = latest;
                    // Must run after recentRuntimes is refilled, because it anchors on that list's
                    // last entry.
                    weekStart = computeWeekStart();
                    calendar.setTimeInMillis(latest);
                    displayMonth = calendar.get(Calendar.MONTH);
                    displayYear = calendar.get(Calendar.YEAR);
                }
            }
        }
        updateView();
    }

    /**
     * Returns the Monday of the week holding the newest first-page report, or of the current week
     * when no report is loaded or its date fails to parse.
     */
    public final long computeWeekStart() {
        Calendar calendar = Calendar.getInstance();

        if (!recentRuntimes.isEmpty()) {
            try {
                calendar.setTimeInMillis(keyFormat.parse(
                        (recentRuntimes.get(recentRuntimes.size() - 1)).reportDate).getTime());
            } catch (Exception exception) {
                LogUtils.logExceptionWithStack(exception, new StringBuilder("HVACRuntimeLogic"), exception);
            }
        }

        // Value 1 is Calendar.SUNDAY. Where the calendar's week starts on Sunday, setting Monday
        // on a Sunday would move forward a day; stepping back to Saturday first gives the Monday
        // six days earlier.
        if (calendar.get(Calendar.DAY_OF_WEEK) < 2) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        calendar.set(Calendar.DAY_OF_WEEK, 2);
        return calendar.getTimeInMillis();
    }
}
