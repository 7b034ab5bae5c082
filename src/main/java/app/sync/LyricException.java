package app.sync;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Exception thrown if required call parameter values are invalid.
 */
public final class LyricException extends Exception
{
    /**
     * Every instance carries the same fixed error; transient keeps it out of Java serialization.
     */
    public final transient LyricError error = new LyricError("Error", "Invalid Param");
}
