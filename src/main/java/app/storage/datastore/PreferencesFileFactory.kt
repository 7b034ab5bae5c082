package app.storage.datastore

import android.content.Context
import java.io.File

/** Produces the preferences file stored under the app's datastore directory. */
class PreferencesFileFactory(
    private val appContext: Context,
    private val settings: PreferencesSettings,
) : () -> File {
    override fun invoke(): File {
        // A settings name of "app" resolves to filesDir/datastore/app.preferences_pb, so one name
        // always gives one file.
        val fileName = settings.name + ".preferences_pb"
        return File(
            appContext.applicationContext.filesDir, "datastore/" + fileName
        )
    }
}
