/*
 * Base for exceptions that record no stack trace, because fillInStackTrace captures nothing.
 * NO_STACK_TRACE gives subclasses an empty array to install.
 */
package barcode.writer;

public abstract class StacklessException
    extends Exception
{
    public static final boolean inTestRun;
    public static final StackTraceElement[] NO_STACK_TRACE;

    static {
        // True only when the surefire test class path system property is set.
        inTestRun = System.getProperty("surefire.test.class.path") != null;
        NO_STACK_TRACE = new StackTraceElement[0];
    }

    @Override
    public final synchronized Throwable fillInStackTrace()
    {
        // No stack trace is recorded.
        return null;
    }
}
