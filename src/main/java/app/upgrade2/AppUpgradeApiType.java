/*
 * Labels the three app-upgrade requests with readable names that AppUpgradeClient stores in
 * mApiType to route each response.
 */
package app.upgrade2;

import app.error.HasReadableName;

public enum AppUpgradeApiType implements HasReadableName {

    GET_APP_UPGRADE_CONTENT_DATA("App Upgrade App Content Data"),
    POST_APP_META_DATA("App Upgrade Post Meta Data"),
    GET_APP_UPGRADE_INFO("App Upgrade Fetch Info");

    private String name;

    AppUpgradeApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
