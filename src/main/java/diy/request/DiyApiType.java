/*
 * Names the request kinds that DiyApiClient switches on in onComplete, each with a readable label
 * that getReadableName returns.
 */
package diy.request;

import app.error.HasReadableName;

public enum DiyApiType implements HasReadableName {
    ADD_DEVICE("DIY Add Device"),
    GET_WIFI_9K_GET_CHALLENGE("DIY Fetch WIFI 9K Get Challenge"),
    GET_WIFI_9K_GENERATE_CHALLENGE("DIY Fetch WIFI 9K Generate Challenge"),
    GET_TRANSACTION_DETAILS("DIY Fetch Transaction Details");

    private String name;

    DiyApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
