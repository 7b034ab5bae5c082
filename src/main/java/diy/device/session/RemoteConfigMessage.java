/*
 * Wraps a remote configuration object as a message; it extends Message2 directly, not Payload, so
 * it has no processed-byte count.
 */
package diy.device.session;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;

public final class RemoteConfigMessage extends Message2 {
    private RemoteConfiguration mRemoteConfig;

    public RemoteConfigMessage(RemoteConfiguration remoteConfig) {
        this.mRemoteConfig = remoteConfig;
    }

    public RemoteConfiguration getRemoteConfig() {
        return this.mRemoteConfig;
    }
}
