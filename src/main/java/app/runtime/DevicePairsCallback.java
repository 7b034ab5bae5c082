/*
 * Callback contract for loading device pairs, reporting either failure or response.
 */
package app.runtime;

import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePairsResponse;

public interface DevicePairsCallback {
    void onFailure();

    void onPairsLoaded(DevicePairsResponse devicePairsResponse);
}
