/*
 * toString returns a label equal to each constant's name, so AlwaysOn gives "AlwaysOn".
 */
package veldevio;

public enum ScheduleMode {
    Free("Free"),
    AlwaysOn("AlwaysOn");

    private String value;

    ScheduleMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
