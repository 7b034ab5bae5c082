/*
 * Plain data holder for a ghosted view's visibility, enabled flag, size and source and target
 * groups.
 */
package app.ghost;

import android.view.ViewGroup;

public final class GhostViewState{
    public boolean isVisible;
    public ViewGroup sourceGroup;
    public int width;
    public boolean isEnabled;
    public int height;
    public ViewGroup targetGroup;
}
