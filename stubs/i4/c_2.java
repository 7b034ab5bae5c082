// Stand-in for the upload response of the CCT transport backend (package-private in the served
// transport-backend-cct, so not reachable by name), written from app/adapter/ActionDispatcher case 5.
package i4;

import java.net.URL;

/** The HTTP status, the redirect target (null when none) and the wait the server asks for before the next upload. */
public final class c_2 {
    public final int a;
    public final URL b;
    public final long c;

    public c_2(int code, URL redirectUrl, long nextRequestMillis) {
        this.a = code;
        this.b = redirectUrl;
        this.c = nextRequestMillis;
    }
}
