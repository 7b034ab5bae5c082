package hub;

/** Told the outcome of a deferred step: null when it went through, else the error. */
public interface ErrorListener {
    void onResult(Object error);
}
