// Stand-in for the settings of the CCT transport backend (package-private in the served
// transport-backend-cct, so not reachable by name), written from app/adapter/ActionDispatcher case 5.
package i4;

import com.google.firebase.encoders.DataEncoder;

/** The encoder that writes a request body as JSON, and the read timeout of an upload in ms. */
public final class d_2 {
    public final DataEncoder a;
    public final int g;

    public d_2(DataEncoder encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }
}
