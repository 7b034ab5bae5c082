package reply;

/**
 * Takes a text reply (app/location2/MultiCallbackHandler implements it).
 */
public interface StringCallback {
    void onStringReply(String reply);
}
