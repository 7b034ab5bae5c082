/*
 * Wraps a single MessageChannel as the final serverConfig field of one environment's settings.
 */
package app.environment;

import app.messaging.MessageChannel;

public final class EnvironmentSettings {

    public final MessageChannel serverConfig;

    public EnvironmentSettings(MessageChannel serverConfig) {

        this.serverConfig = serverConfig;
    }
}
