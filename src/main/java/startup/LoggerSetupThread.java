/*
 * Thread that installs the app's logging when run. It builds an AppLogger from the file flag, with
 * console output always on, and writes filler lines. It then hands that logger to the REST client
 * config and fills static slots in several other classes with new instances.
 */
package startup;

import app.auth.AppLogger;
import app.auth.PartitionUpdater;
import app.auth.TextEncoder;
import logging.BleGattLogger;
import app.features.FeatureFlags;
import logging.Logger2;
import app.util.fan.CommonUtils;

import com.honeywell.granite.restclient.base.RestClientConfig;

import support.Preconditions;

public final class LoggerSetupThread extends Thread {
    public final boolean fileEnabled;
    public final boolean consoleEnabled;

    public LoggerSetupThread(boolean fileEnabled) {
        this.fileEnabled = fileEnabled;
        this.consoleEnabled = true;
    }

    @Override
    public void run() {
        Logger2.logger = new AppLogger(this.fileEnabled, this.consoleEnabled);
        Logger2.log("\n\n");
        Logger2.log("........Please ignore this. Its just to empty buffer.........\n\n");
        // Runs after Logger2.logger is assigned, so the REST client receives the logger just
        // built.
        RestClientConfig.getInstance().setLogger(Logger2.logger);
        CommonUtils.pendingRequest = new TextEncoder(25);
        BleGattLogger.sink = new PartitionUpdater(25);
        FeatureFlags.appLogger = new AppLogger(26);
        Preconditions.textEncoder = new TextEncoder(26);
    }
}
