/*
 * Holds the AppUpgradeNotifier that getValue attaches as its response listener.
 */
package app.appupdate;

public final class LogicHolder {

    public final AppUpgradeNotifier logic;

    public LogicHolder(AppUpgradeNotifier logic) {
        this.logic = logic;
    }

}
