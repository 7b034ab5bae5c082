/*
 * Thread that installs logging like LoggerSetupThread but writes no filler lines. When asked to,
 * it first starts a LogCleanupThread. It then builds an AppLogger from the file flag, with console
 * output always on. That logger goes to the REST client config, and new instances fill the same
 * static slots in other classes.
 */
package startup;

import app.auth.AppLogger;
import app.auth.PartitionUpdater;
import app.auth.TextEncoder;
import logging.BleGattLogger;
import app.features.FeatureFlags;
import logging.Logger2;
import app.ui.progress.LogCleanupThread;
import app.util.fan.CommonUtils;

import com.honeywell.granite.restclient.base.RestClientConfig;

import support.Preconditions;

public final class RemoteLoggerSetupThread extends Thread {
    public final boolean startRemote;
    public final boolean fileEnabled;
    public final boolean consoleEnabled;

    public RemoteLoggerSetupThread(boolean remote, boolean fileEnabled) {
        this.startRemote = remote;
        this.fileEnabled = fileEnabled;
        this.consoleEnabled = true;
    }

    @Override
    public void run() {
        // The cleanup runs on its own thread, so it proceeds alongside the logger setup below
        // rather than before it.
        if (this.startRemote) {
            new LogCleanupThread(2).start();
        }
        Logger2.logger = new AppLogger(this.fileEnabled, this.consoleEnabled);
        // Reads Logger2.logger after it is set, so the REST client shares that same logger.
        RestClientConfig.getInstance().setLogger(Logger2.logger);
        CommonUtils.pendingRequest = new TextEncoder(25);
        BleGattLogger.sink = new PartitionUpdater(25);
        FeatureFlags.appLogger = new AppLogger(26);
        Preconditions.textEncoder = new TextEncoder(26);
    }
}
