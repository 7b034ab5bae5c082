package app.livestream;

/**
 * LiveStream listener to handle Garmetra sdk Responses
 */
public interface LiveStreamListener {

    /**
     * on connection successfull
     */
    void onConnectionSuccessful();

    /**
     * on Disconnected
     */
    void onDisconnected();

    /**
     * when Connection is broken
     */
    void onConnectionClosed();

    /**
     * when high quality is requested on a network that can't support it
     */
    void onHighQualityUnsupported();

    /**
     * when error state is occurred
     *
     * @param errorState the error state reported by the SDK
     */
    void onErrorState(LiveErrorState errorState);

}
