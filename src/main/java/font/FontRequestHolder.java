package font;

import android.widget.TextView;

/**
 * A font load requested for a text view: target is the view that is given the typeface once it has
 * loaded (app/task2/TaskRunner kind 0 applies it on the view's thread).
 */
public final class FontRequestHolder {
    public final TextView target;

    public FontRequestHolder(TextView target) {
        this.target = target;
    }
}
