/*
 * Lists the end-of-life request types, each paired with the name that getReadableName returns.
 */
package eol;

import app.error.HasReadableName;

public enum EolRequestType implements HasReadableName {

    GET_EOL_INFO("EOL Fetch Details");

    private String name;

    private EolRequestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
