package context;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen with a toolbar that its fragments add their own views to and remove them from.
 */
public interface ToolbarHost {
    Toolbar getToolbar();

    void addToolbarView(View view);

    void removeToolbarView(View view);
}
