package app.tasks;

/**
 * Told when a task was canceled.
 */
public interface OnCanceledListener {
    void onCancel();
}
