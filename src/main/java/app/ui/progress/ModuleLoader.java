package app.ui.progress;

import android.content.Context;

import com.google.android.gms.internal.clearcut.q_2;

public interface ModuleLoader {
    /**
     * Loads a module by ID, taking its versions from the given source.
     */
    q_2 loadModuleVersion(Context context, String moduleId, ModuleVersionSource moduleVersionSource);
}
