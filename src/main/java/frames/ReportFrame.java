package frames;

/**
 * One page of runtime reports that the runtime screen has loaded. date is the page's end cursor,
 * which the next request sends as its "after" value to get the page that follows.
 */
public final class ReportFrame {
    public final String date;

    public ReportFrame(String date) {
        this.date = date;
    }
}
