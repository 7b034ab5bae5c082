// Stand-in for DataStore's single-process file store (datastore-core keeps it internal, not public API): the
// store's state, which a finished read/write job moves to a FinalState, and the paths of the files that stores hold.
package app.flow;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FileDataStore {
    public static final Set<String> activeFiles = new LinkedHashSet<>();
    public static final Object activeFilesLock = new Object();

    public final File file;
    public final MutableStateFlow<Object> state = StateFlowKt.MutableStateFlow(null);

    public FileDataStore(File file) {
        this.file = file;
        // One store per file: the path stays taken until the store's job ends (ResultCallback kind 0).
        synchronized (activeFilesLock) {
            activeFiles.add(file.getAbsolutePath());
        }
    }
}
