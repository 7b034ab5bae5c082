package fusedlocation;

import app.tasks.Task;

/**
 * Runs when a location task completes, with that task.
 */
public interface LocationTaskCallback {
    Object then(Task task);
}
