/*
 * Holds one shared instance, created at class load, whose stack trace is set to the empty array.
 */
package barcode.writer;

public final class PreallocatedException
    extends StacklessException
{
    public static final PreallocatedException INSTANCE;

    static {
        PreallocatedException instance = new PreallocatedException();
        INSTANCE = instance;
        instance.setStackTrace(NO_STACK_TRACE);
    }
}
