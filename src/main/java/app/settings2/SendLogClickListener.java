/*
 * Handles taps that send diagnostic logs from SendLogFragment, with the action code choosing what
 * is sent. With 0 it uploads the logs when the app reports a connection and otherwise emails the
 * zipped logs; any other value emails the geofence log. Files are shared through a FileProvider
 * URI whose authority is the app package name followed by ".fileprovider".
 */
package app.settings2;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.context.AppContext;
import logging.Logger2;
import support.Preconditions;

import java.io.File;

public final class SendLogClickListener implements View.OnClickListener {
    /**
     * 0 sends the general logs, and any other value sends the geofence log file.
     */
    public final int action;
    public final SendLogFragment fragment;

    public SendLogClickListener(SendLogFragment sendLogFragment, int action) {
        this.action = action;
        this.fragment = sendLogFragment;
    }

    @Override
    public final void onClick(View view) {
        AppContext appContext = AppContext.INSTANCE;
        int action = this.action;
        SendLogFragment sendLogFragment = this.fragment;
        switch (action) {
            case 0:
                int ignoredMode = SendLogFragment.DEFAULT_MODE;
                Preconditions.checkNotNullParameter(sendLogFragment, "this$0");
                if (appContext.connected) {
                    sendLogFragment.uploadLogs();
                } else {
                    // The zip is looked up at zips/logs.zip under the app's internal files
                    // directory.
                    File zipDir = new File(sendLogFragment.requireActivity().getFilesDir(), "zips");
                    File zipFile = new File(zipDir, "logs.zip");
                    if (!zipFile.exists() || !zipFile.canRead()) {
                        Logger2.logWarning("SendLogFragment", "No files to attach");
                    }
                    // FileProvider.getUriForFile needs the authority to match a provider declared
                    // for the app and the file to lie in a path that provider shares; otherwise it
                    // throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(appContext.getContext(), appContext.getContext().getPackageName() + ".fileprovider", zipFile);
                    Preconditions.checkNotNullExpressionValue(uri, "uri");
                    sendLogFragment.sendLogsByEmail(uri);
                }
                return;
            default:
                int ignoredModeValue = SendLogFragment.DEFAULT_MODE;
                Preconditions.checkNotNullParameter(sendLogFragment, "this$0");
                // geofencelog.json is looked up directly in the internal files directory.
                File geofenceLog = new File(sendLogFragment.requireActivity().getFilesDir(), "geofencelog.json");
                if (!geofenceLog.exists() || !geofenceLog.canRead()) {
                    Logger2.logWarning("SendLogFragment", "No files to attach");
                }
                Uri geofenceLogUri = FileProvider.getUriForFile(appContext.getContext(), appContext.getContext().getPackageName() + ".fileprovider", geofenceLog);
                Preconditions.checkNotNullExpressionValue(geofenceLogUri, "uri");
                sendLogFragment.sendLogsByEmail(geofenceLogUri);
                return;
        }
    }
}
