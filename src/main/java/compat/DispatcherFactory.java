/*
 * Returns a ThreadLocalRandomSource when SdkVersion.sdkInt is null (unreadable or not positive) or
 * at least 34, and a SecureRandomSource otherwise.
 */
package compat;

import compat.platform.SuppressingThrowableStrategy;
import app.random.ThreadLocalRandomSource;
import randomsource.RandomSource;
import randomsource.SecureRandomSource;

public class DispatcherFactory extends SuppressingThrowableStrategy
{
    @Override
    public final RandomSource createStrategy()
    {
        boolean s = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 34;
        return s ? new ThreadLocalRandomSource() : new SecureRandomSource();
    }
}
