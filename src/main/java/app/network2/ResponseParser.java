/*
 * Turns raw response bytes into a parsed object, with the result type chosen by the implementer.
 */
package app.network2;

public interface ResponseParser {
    Object getParsedResponse(byte[] bArr);
}
