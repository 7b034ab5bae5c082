package drag;

/**
 * The screen whose device list app.inputmode.switchmap.DashboardItemTouchHelper reorders by drag:
 * it is handed the drag's result when a drag completes.
 */
public interface DragListener {
}
