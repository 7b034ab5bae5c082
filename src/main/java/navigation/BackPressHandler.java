package navigation;

/**
 * A screen that handles the back key itself: onBackPressed returns true when it consumed the
 * press, false to let the activity go back.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
