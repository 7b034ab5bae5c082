package auth;

/**
 * Told when an IDAAS sign-in, sign-up, password change or sign-out fails, with the HTTP status
 * code (or the auth library's own code) and the reason text.
 */
public interface AuthResultListener {
    void onFailure(int statusCode, String reason);
}
