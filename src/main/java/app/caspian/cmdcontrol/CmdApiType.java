package app.caspian.cmdcontrol;

import app.error.HasReadableName;

/**
 * The water valve's command calls; CaspianCmdControlManager.onComplete hands the finished one to
 * the callback's onSuccess.
 */
public enum CmdApiType implements HasReadableName {

    CONTROL("Caspian Device Control"),
    PUT_CONFIGURATIONS("Caspian Update Configurations");

    private final String name;

    CmdApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
