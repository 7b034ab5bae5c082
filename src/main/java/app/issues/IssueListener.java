package app.issues;

/**
 * The screen that a system-issue list reports a picked issue to (ActionClickListener, action 5):
 * the picked DeviceAlert opens in the issue detail screen.
 */
public interface IssueListener {
}
