/*
 * A checked exception that wraps an UnsupportedEncodingException as its cause.
 */
package barcode.writer;

import java.io.UnsupportedEncodingException;

public final class EncodingFailure
    extends Exception
{
    public EncodingFailure(UnsupportedEncodingException cause)
    {
        super(cause);
    }
}
