package app.ui.layout;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean z = true;
        // Only a positive top system inset counts as having insets.
        boolean z2 = insets.getSystemWindowInsetTop() > 0;
        // The layout keeps the insets and whether to draw the status bar background behind them.
        drawerLayout.setChildInsets(insets, z2);
        // Drawing is skipped only when there is neither a top inset nor a background.
        if (z2 || drawerLayout.getBackground() != null) {
            z = false;
        }
        drawerLayout.setWillNotDraw(z);
        drawerLayout.requestLayout();
        // Consumed here, so children do not receive the system window insets.
        return insets.consumeSystemWindowInsets();
    }
}
