// Stand-in for an outside network library's response event (not served by any registry).
package processing;

/** One finished response: its status code and body. */
public class ResponseEvent {
    public final int statusCode;
    public final byte[] body;

    public ResponseEvent(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
