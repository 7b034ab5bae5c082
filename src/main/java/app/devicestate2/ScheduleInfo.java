package app.devicestate2;

import java.util.Date;

public final class ScheduleInfo {
    public final int type;
    public final int index;
    public String title;
    public String subtitle;
    public Date date;
    public String startTime;
    public String endTime;
    public int count;
    public String label;
    public String description;
    public boolean enabled;
    public boolean selected;
    public boolean expanded;

    /**
     * Only type and index are fixed here. Every other field keeps its default until a caller
     * assigns it.
     */
    public ScheduleInfo(int type, int index) {
        this.type = type;
        this.index = index;
    }
}
