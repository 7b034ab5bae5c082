// Stand-in for the upload request of the CCT transport backend (package-private in the served
// transport-backend-cct, so not reachable by name), written from app/adapter/ActionDispatcher case 5.
package i4;

import java.net.URL;

/** One batch upload: where it goes, the body to encode, and the API key header (null for none). */
public final class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL url, Object body, String apiKey) {
        this.a = url;
        this.b = body;
        this.c = apiKey;
    }
}
