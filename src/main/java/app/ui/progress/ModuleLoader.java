/*
 * Chooses a version for a module id, taking the local and remote versions from the given
 * ModuleVersionSource.
 */
package app.ui.progress;

import android.content.Context;

import com.google.android.gms.internal.clearcut.ModuleVersionChoice;

public interface ModuleLoader {
    ModuleVersionChoice loadModuleVersion(Context context, String moduleId, ModuleVersionSource moduleVersionSource);
}
