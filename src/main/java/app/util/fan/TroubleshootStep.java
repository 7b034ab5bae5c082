package app.util.fan;

/**
 * One numbered step of a troubleshooting list. The text is HTML; a clickable step opens help.
 */
public final class TroubleshootStep {
    public final int number;
    public final String html;
    public final boolean clickable;

    public TroubleshootStep(int number, String html, boolean clickable) {
        this.number = number;
        this.html = html;
        this.clickable = clickable;
    }
}
