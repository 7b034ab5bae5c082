/*
 * Names the two EULA acceptance requests and supplies the readable name reported for each.
 */
package eula;

import app.error.HasReadableName;

public enum EulaAction implements HasReadableName
{
    ACCEPT_EULA("EULA Accept"),
    RE_ACCEPT_EULA("EULA Re Accept");

    /**
     * Set once by the constructor and read through getReadableName.
     */
    private String name;

    EulaAction( final String name )
    {
        this.name = name;
    }

    @Override
    public String getReadableName()
    {
        return this.name;
    }
}
