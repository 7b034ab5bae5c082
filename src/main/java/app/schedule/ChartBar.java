package app.schedule;

/**
 * One bar of the HVAC runtime chart: its axis label, heating and cooling hours stacked with the
 * no-data amount on top, and the popover title. HvacRuntimeLogic builds the bars, HVACChartView
 * draws them.
 */
public final class ChartBar {

    public final String label;
    public float heatValue;
    public float coolValue;
    /**
     * Height of the no-data part of the bar: 12 when both hours are missing, 1 when one is, 0
     * when both are present.
     */
    public float noDataValue;
    public final String title;
    public boolean heatNoData;
    public boolean coolNoData;
    /**
     * Set on placeholder bars that stand for a period with no report: their no-data part is not
     * drawn.
     */
    public boolean hideNoData;

    public ChartBar(String label, float heatValue, float coolValue, float noDataValue, String title) {
        this.label = label;
        this.heatValue = heatValue;
        this.coolValue = coolValue;
        this.noDataValue = noDataValue;
        this.title = title;
    }
}
