/*
 * Supplies the local and remote version numbers of a module by id, as ModuleLoader uses them.
 */
package app.ui.progress;

import android.content.Context;

public interface ModuleVersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean flag);
}
