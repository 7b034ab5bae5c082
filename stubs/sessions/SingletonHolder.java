// Stand-in for Firebase sessions' shared process-wide state (firebase-sessions, not served by any registry), written
// from app/location2/MultiCallbackHandler, which creates the one instance lazily and shares it.
package sessions;

/** The one shared instance (created with its kind by the first caller), read through instance. */
public final class SingletonHolder {
    public static volatile SingletonHolder instance;

    public final int kind;

    public SingletonHolder(int kind) {
        this.kind = kind;
    }
}
